// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_global_position_int extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_GLOBAL_POSITION_INT = 33;
    public int lat, lon, alt, relative_alt;

    public msg_global_position_int() {
        super(MAVLINK_MSG_ID_GLOBAL_POSITION_INT, 104,
                "uint32_t time_boot_ms, int32_t lat, int32_t lon, int32_t alt, int32_t relative_alt, "
                + "int16_t vx, int16_t vy, int16_t vz, uint16_t hdg");
    }
}
