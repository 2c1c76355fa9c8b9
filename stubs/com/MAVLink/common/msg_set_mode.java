// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_set_mode extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_SET_MODE = 11;
    public short target_system, base_mode;
    public long custom_mode;

    public msg_set_mode() {
        super(MAVLINK_MSG_ID_SET_MODE, 89,
                "uint8_t target_system, uint8_t base_mode, uint32_t custom_mode");
    }
}
