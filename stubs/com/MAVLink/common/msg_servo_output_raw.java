// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_servo_output_raw extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_SERVO_OUTPUT_RAW = 36;
    /**
     * In this stub, time_usec and port have no field, though the library class declares both.
     */
    public int servo1_raw, servo2_raw, servo3_raw, servo4_raw, servo5_raw, servo6_raw, servo7_raw, servo8_raw,
            servo9_raw, servo10_raw, servo11_raw, servo12_raw, servo13_raw, servo14_raw, servo15_raw, servo16_raw;

    public msg_servo_output_raw() {
        super(MAVLINK_MSG_ID_SERVO_OUTPUT_RAW, 222,
                "uint32_t time_usec, uint8_t port, uint16_t servo1_raw, uint16_t servo2_raw, "
                + "uint16_t servo3_raw, uint16_t servo4_raw, uint16_t servo5_raw, uint16_t servo6_raw, "
                + "uint16_t servo7_raw, uint16_t servo8_raw | uint16_t servo9_raw, uint16_t servo10_raw, "
                + "uint16_t servo11_raw, uint16_t servo12_raw, uint16_t servo13_raw, uint16_t servo14_raw, "
                + "uint16_t servo15_raw, uint16_t servo16_raw");
    }
}
