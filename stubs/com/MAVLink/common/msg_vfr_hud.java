// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_vfr_hud extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_VFR_HUD = 74;
    public float airspeed, groundspeed;
    public int throttle;

    public msg_vfr_hud() {
        super(MAVLINK_MSG_ID_VFR_HUD, 20,
                "float airspeed, float groundspeed, int16_t heading, uint16_t throttle, float alt, "
                + "float climb");
    }
}
