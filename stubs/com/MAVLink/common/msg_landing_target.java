// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_landing_target extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_LANDING_TARGET = 149;
    public short target_num;
    public float angle_x, angle_y, distance, size_x, size_y;
    public short position_valid;

    public msg_landing_target() {
        super(MAVLINK_MSG_ID_LANDING_TARGET, 200,
                "uint64_t time_usec, uint8_t target_num, uint8_t frame, float angle_x, float angle_y, "
                + "float distance, float size_x, float size_y | float x, float y, float z, float[4] q, "
                + "uint8_t type, uint8_t position_valid");
    }
}
