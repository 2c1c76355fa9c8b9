// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_high_latency2 extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_HIGH_LATENCY2 = 235;
    /**
     * Only failure_flags is declared here, while the library class declares a public field for
     * every field in the list below.
     */
    public int failure_flags;

    public msg_high_latency2() {
        super(MAVLINK_MSG_ID_HIGH_LATENCY2, 179,
                "uint32_t timestamp, uint8_t type, uint8_t autopilot, uint16_t custom_mode, "
                + "int32_t latitude, int32_t longitude, int16_t altitude, int16_t target_altitude, "
                + "uint8_t heading, uint8_t target_heading, uint16_t target_distance, uint8_t throttle, "
                + "uint8_t airspeed, uint8_t airspeed_sp, uint8_t groundspeed, uint8_t windspeed, "
                + "uint8_t wind_heading, uint8_t eph, uint8_t epv, int8_t temperature_air, "
                + "int8_t climb_rate, int8_t battery, uint16_t wp_num, uint16_t failure_flags, "
                + "int8_t custom0, int8_t custom1, int8_t custom2");
    }
}
