// Stands in for the MAVLink Java library (generated message class), written from the project's callers.
package com.MAVLink.common;

import com.MAVLink.Messages.MAVLinkMessage;

public class msg_request_data_stream extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_REQUEST_DATA_STREAM = 66;
    public short target_system, target_component, req_stream_id;
    public int req_message_rate;
    public short start_stop;

    public msg_request_data_stream() {
        super(MAVLINK_MSG_ID_REQUEST_DATA_STREAM, 148,
                "uint8_t target_system, uint8_t target_component, uint8_t req_stream_id, "
                + "uint16_t req_message_rate, uint8_t start_stop");
    }
}
