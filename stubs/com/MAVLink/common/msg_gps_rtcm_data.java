// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_gps_rtcm_data extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_GPS_RTCM_DATA = 233;
    public short flags, len;
    public short[] data = new short[180];

    public msg_gps_rtcm_data() {
        super(MAVLINK_MSG_ID_GPS_RTCM_DATA, 35,
                "uint8_t flags, uint8_t len, uint8_t[180] data");
    }
}
