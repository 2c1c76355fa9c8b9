// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_optical_flow extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_OPTICAL_FLOW = 100;
    public short flow_x, flow_y;
    public float flow_comp_m_x, flow_comp_m_y;
    public short quality;
    public float ground_distance;

    public msg_optical_flow() {
        super(MAVLINK_MSG_ID_OPTICAL_FLOW, 175,
                "uint64_t time_usec, uint8_t sensor_id, int16_t flow_x, int16_t flow_y, "
                + "float flow_comp_m_x, float flow_comp_m_y, uint8_t quality, float ground_distance");
    }
}
