// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_autopilot_version extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_AUTOPILOT_VERSION = 148;
    public long capabilities;

    public msg_autopilot_version() {
        super(MAVLINK_MSG_ID_AUTOPILOT_VERSION, 178,
                "uint64_t capabilities, uint32_t flight_sw_version, uint32_t middleware_sw_version, "
                + "uint32_t os_sw_version, uint32_t board_version, uint8_t[8] flight_custom_version, "
                + "uint8_t[8] middleware_custom_version, uint8_t[8] os_custom_version, uint16_t vendor_id, "
                + "uint16_t product_id, uint64_t uid");
    }
}
