// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_named_value_float extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_NAMED_VALUE_FLOAT = 251;
    public byte[] name = new byte[10];
    public float value;

    public msg_named_value_float() {
        super(MAVLINK_MSG_ID_NAMED_VALUE_FLOAT, 170,
                "uint32_t time_boot_ms, char[10] name, float value");
    }
}
