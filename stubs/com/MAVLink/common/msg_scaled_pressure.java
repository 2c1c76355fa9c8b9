// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_scaled_pressure extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_SCALED_PRESSURE = 29;
    public short temperature;

    public msg_scaled_pressure() {
        super(MAVLINK_MSG_ID_SCALED_PRESSURE, 115,
                "uint32_t time_boot_ms, float press_abs, float press_diff, int16_t temperature");
    }
}
