// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_param_request_read extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_PARAM_REQUEST_READ = 20;
    public short target_system, target_component;
    public byte[] param_id = new byte[16];
    public short param_index;

    public msg_param_request_read() {
        super(MAVLINK_MSG_ID_PARAM_REQUEST_READ, 214,
                "uint8_t target_system, uint8_t target_component, char[16] param_id, int16_t param_index");
    }
}
