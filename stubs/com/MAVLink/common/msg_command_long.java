// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_command_long extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_COMMAND_LONG = 76;
    public short target_system, target_component;
    public int command;
    public float param1, param2, param3;

    public msg_command_long() {
        super(MAVLINK_MSG_ID_COMMAND_LONG, 152,
                "uint8_t target_system, uint8_t target_component, uint16_t command, uint8_t confirmation, "
                + "float param1, float param2, float param3, float param4, float param5, float param6, "
                + "float param7");
    }
}
