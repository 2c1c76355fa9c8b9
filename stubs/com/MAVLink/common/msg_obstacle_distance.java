// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_obstacle_distance extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_OBSTACLE_DISTANCE = 330;

    public msg_obstacle_distance() {
        super(MAVLINK_MSG_ID_OBSTACLE_DISTANCE, 23,
                "uint64_t time_usec, uint8_t sensor_type, uint16_t[72] distances, uint8_t increment, "
                + "uint16_t min_distance, uint16_t max_distance");
    }
}
