// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

/**
 * Unlike the library's generated class, this stub has no constructor taking a MAVLinkPacket and no
 * pack or unpack of its own.
 */
public class msg_mission_item extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_MISSION_ITEM = 39;
    public short target_system, target_component;
    public int seq;
    public short frame;
    public int command;
    public short current, autocontinue;
    public float param1, param2, param3, param4, x, y, z;
    public short mission_type;

    public msg_mission_item() {
        super(MAVLINK_MSG_ID_MISSION_ITEM, 254,
                "uint8_t target_system, uint8_t target_component, uint16_t seq, uint8_t frame, "
                + "uint16_t command, uint8_t current, uint8_t autocontinue, float param1, float param2, "
                + "float param3, float param4, float x, float y, float z | uint8_t mission_type");
    }
}
