// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.minimal;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_heartbeat extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_HEARTBEAT = 0;
    public short type, autopilot, base_mode;
    public long custom_mode;
    public short system_status;
    public short mavlink_version = 3;

    public msg_heartbeat() {
        super(MAVLINK_MSG_ID_HEARTBEAT, 50,
                "uint8_t type, uint8_t autopilot, uint8_t base_mode, uint32_t custom_mode, "
                + "uint8_t system_status, uint8_t mavlink_version");
    }
}
