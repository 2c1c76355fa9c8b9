// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_mission_request extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_MISSION_REQUEST = 40;
    public short target_system, target_component;
    public int seq;
    public short mission_type;

    public msg_mission_request() {
        super(MAVLINK_MSG_ID_MISSION_REQUEST, 230,
                "uint8_t target_system, uint8_t target_component, uint16_t seq | uint8_t mission_type");
    }
}
