// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.ardupilotmega;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_rangefinder extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_RANGEFINDER = 173;
    public float distance;

    public msg_rangefinder() {
        super(MAVLINK_MSG_ID_RANGEFINDER, 83,
                "float distance, float voltage");
    }
}
