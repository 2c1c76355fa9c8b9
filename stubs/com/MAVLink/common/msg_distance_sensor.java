// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_distance_sensor extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_DISTANCE_SENSOR = 132;
    public int current_distance;
    public short id, orientation;

    public msg_distance_sensor() {
        super(MAVLINK_MSG_ID_DISTANCE_SENSOR, 85,
                "uint32_t time_boot_ms, uint16_t min_distance, uint16_t max_distance, "
                + "uint16_t current_distance, uint8_t type, uint8_t id, uint8_t orientation, "
                + "uint8_t covariance");
    }
}
