// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_param_value extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_PARAM_VALUE = 22;
    public byte[] param_id = new byte[16];
    public float param_value;
    public short param_type;
    public int param_index;

    public msg_param_value() {
        super(MAVLINK_MSG_ID_PARAM_VALUE, 220,
                "char[16] param_id, float param_value, uint8_t param_type, uint16_t param_count, "
                + "uint16_t param_index");
    }
}
