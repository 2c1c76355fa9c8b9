// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.ardupilotmega;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_data16 extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_DATA16 = 169;
    public short type, len;
    public short[] data = new short[16];

    public msg_data16() {
        super(MAVLINK_MSG_ID_DATA16, 234,
                "uint8_t type, uint8_t len, uint8_t[16] data");
    }
}
