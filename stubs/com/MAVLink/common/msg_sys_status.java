// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_sys_status extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_SYS_STATUS = 1;
    /**
     * In this stub, voltage_battery, battery_remaining and errors_comm have no field, unlike the
     * library class.
     */
    public long onboard_control_sensors_present, onboard_control_sensors_enabled, onboard_control_sensors_health;
    public int load;
    public short current_battery;
    public int drop_rate_comm, errors_count1, errors_count2, errors_count3, errors_count4;

    public msg_sys_status() {
        super(MAVLINK_MSG_ID_SYS_STATUS, 124,
                "uint32_t onboard_control_sensors_present, uint32_t onboard_control_sensors_enabled, "
                + "uint32_t onboard_control_sensors_health, uint16_t load, uint16_t voltage_battery, "
                + "int16_t current_battery, int8_t battery_remaining, uint16_t drop_rate_comm, "
                + "uint16_t errors_comm, uint16_t errors_count1, uint16_t errors_count2, "
                + "uint16_t errors_count3, uint16_t errors_count4");
    }
}
