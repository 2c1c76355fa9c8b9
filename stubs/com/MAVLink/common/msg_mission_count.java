// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_mission_count extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_MISSION_COUNT = 44;
    public short target_system, target_component;
    public int count;
    public short mission_type;

    public msg_mission_count() {
        super(MAVLINK_MSG_ID_MISSION_COUNT, 221,
                "uint8_t target_system, uint8_t target_component, uint16_t count | uint8_t mission_type");
    }
}
