// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.ardupilotmega;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_ekf_status_report extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_EKF_STATUS_REPORT = 193;
    public int flags;

    public msg_ekf_status_report() {
        super(MAVLINK_MSG_ID_EKF_STATUS_REPORT, 71,
                "uint16_t flags, float velocity_variance, float pos_horiz_variance, "
                + "float pos_vert_variance, float compass_variance, float terrain_alt_variance");
    }
}
