// Stands in for the MAVLink Java library (generated classes), written from the project's callers.
package com.MAVLink;

import com.MAVLink.Messages.MAVLinkMessage;

import java.util.Arrays;

public class ExtendedParser {
    /** Parses the one frame in buf[off, off + len); null if too short, of an unknown id or with a bad CRC. */
    public MAVLinkPacket parsePacket(byte[] buf, int off, int len) {
        byte[] frame = Arrays.copyOfRange(buf, off, off + len);
        return MAVLinkMessage.decode(frame) == null ? null : new MAVLinkPacket(frame);
    }
}
