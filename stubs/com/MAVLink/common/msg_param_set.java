// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_param_set extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_PARAM_SET = 23;
    public short target_system, target_component;
    public byte[] param_id = new byte[16];
    public float param_value;
    public short param_type;

    public msg_param_set() {
        super(MAVLINK_MSG_ID_PARAM_SET, 168,
                "uint8_t target_system, uint8_t target_component, char[16] param_id, float param_value, "
                + "uint8_t param_type");
    }
}
