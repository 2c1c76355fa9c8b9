// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_attitude extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_ATTITUDE = 30;
    public float roll, pitch, yaw;

    public msg_attitude() {
        super(MAVLINK_MSG_ID_ATTITUDE, 39,
                "uint32_t time_boot_ms, float roll, float pitch, float yaw, float rollspeed, "
                + "float pitchspeed, float yawspeed");
    }
}
