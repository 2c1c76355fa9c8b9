// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_mission_request_int extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_MISSION_REQUEST_INT = 51;
    public short target_system, target_component;
    public int seq;
    public short mission_type;

    public msg_mission_request_int() {
        super(MAVLINK_MSG_ID_MISSION_REQUEST_INT, 196,
                "uint8_t target_system, uint8_t target_component, uint16_t seq | uint8_t mission_type");
    }
}
