// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_gps_raw_int extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_GPS_RAW_INT = 24;
    public short fix_type;
    public int eph, epv, cog;
    public short satellites_visible;

    public msg_gps_raw_int() {
        super(MAVLINK_MSG_ID_GPS_RAW_INT, 24,
                "uint64_t time_usec, uint8_t fix_type, int32_t lat, int32_t lon, int32_t alt, "
                + "uint16_t eph, uint16_t epv, uint16_t vel, uint16_t cog, uint8_t satellites_visible");
    }
}
