// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_statustext extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_STATUSTEXT = 253;
    public short severity;
    public byte[] text = new byte[50];

    public msg_statustext() {
        super(MAVLINK_MSG_ID_STATUSTEXT, 83,
                "uint8_t severity, char[50] text");
    }
}
