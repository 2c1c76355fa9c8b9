// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_battery_status extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_BATTERY_STATUS = 147;
    public short id, temperature;
    public int[] voltages = new int[10];
    public short current_battery;
    public int current_consumed, energy_consumed;
    public byte battery_remaining;
    public int time_remaining;
    public int[] voltages_ext = new int[4];

    public msg_battery_status() {
        // Unlike the library's class, battery_function, type and charge_state have no field here:
        // they are packed as zero and skipped on decode.
        super(MAVLINK_MSG_ID_BATTERY_STATUS, 154,
                "uint8_t id, uint8_t battery_function, uint8_t type, int16_t temperature, "
                + "uint16_t[10] voltages, int16_t current_battery, int32_t current_consumed, "
                + "int32_t energy_consumed, int8_t battery_remaining | int32_t time_remaining, "
                + "uint8_t charge_state, uint16_t[4] voltages_ext");
    }
}
