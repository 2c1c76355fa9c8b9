// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_power_status extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_POWER_STATUS = 125;
    public int Vcc, Vservo;

    public msg_power_status() {
        super(MAVLINK_MSG_ID_POWER_STATUS, 203,
                "uint16_t Vcc, uint16_t Vservo, uint16_t flags");
    }
}
