// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.ardupilotmega;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_esc_telemetry_5_to_8 extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8 = 11031;
    public int[] voltage = new int[4];
    public int[] current = new int[4];
    public int[] rpm = new int[4];
    public int[] count = new int[4];
    public short[] temperature = new short[4];

    public msg_esc_telemetry_5_to_8() {
        super(MAVLINK_MSG_ID_ESC_TELEMETRY_5_TO_8, 133,
                "uint8_t[4] temperature, uint16_t[4] voltage, uint16_t[4] current, "
                + "uint16_t[4] totalcurrent, uint16_t[4] rpm, uint16_t[4] count");
    }
}
