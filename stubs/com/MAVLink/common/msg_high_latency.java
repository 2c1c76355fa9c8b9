// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_high_latency extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_HIGH_LATENCY = 234;
    /**
     * This stub declares only these five of the listed fields, while the library class has a
     * public field for every field in the list.
     */
    public byte throttle;
    public short airspeed, airspeed_sp, groundspeed, failsafe;

    public msg_high_latency() {
        super(MAVLINK_MSG_ID_HIGH_LATENCY, 150,
                "uint8_t base_mode, uint32_t custom_mode, uint8_t landed_state, int16_t roll, "
                + "int16_t pitch, uint16_t heading, int8_t throttle, int16_t heading_sp, int32_t latitude, "
                + "int32_t longitude, int16_t altitude_amsl, int16_t altitude_sp, uint8_t airspeed, "
                + "uint8_t airspeed_sp, uint8_t groundspeed, int8_t climb_rate, uint8_t gps_nsat, "
                + "uint8_t gps_fix_type, uint8_t battery_remaining, int8_t temperature, "
                + "int8_t temperature_air, uint8_t failsafe, uint8_t wp_num, uint16_t wp_distance");
    }
}
