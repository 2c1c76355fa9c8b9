// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_set_position_target_global_int extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_SET_POSITION_TARGET_GLOBAL_INT = 86;
    /**
     * Here time_boot_ms, afx, afy and afz have no field, while the library class declares them.
     */
    public short target_system, target_component, coordinate_frame;
    public int type_mask, lat_int, lon_int;
    public float alt, vx, vy, vz, yaw, yaw_rate;

    public msg_set_position_target_global_int() {
        super(MAVLINK_MSG_ID_SET_POSITION_TARGET_GLOBAL_INT, 5,
                "uint32_t time_boot_ms, uint8_t target_system, uint8_t target_component, "
                + "uint8_t coordinate_frame, uint16_t type_mask, int32_t lat_int, int32_t lon_int, "
                + "float alt, float vx, float vy, float vz, float afx, float afy, float afz, float yaw, "
                + "float yaw_rate");
    }
}
