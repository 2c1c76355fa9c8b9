// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_mission_ack extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_MISSION_ACK = 47;
    public short target_system, target_component, type, mission_type;

    public msg_mission_ack() {
        super(MAVLINK_MSG_ID_MISSION_ACK, 153,
                "uint8_t target_system, uint8_t target_component, uint8_t type | uint8_t mission_type");
    }
}
