// Stands in for the MAVLink Java library (generated classes), written from the project's callers.
package com.MAVLink;

import com.MAVLink.Messages.MAVLinkMessage;

/** One whole MAVLink 1 or 2 frame. */
public class MAVLinkPacket {
    public int seq;
    private final byte[] frame;

    public MAVLinkPacket(byte[] frame) {
        this.frame = frame;
        seq = frame[frame[0] == (byte) 0xFD ? 4 : 2] & 0xFF;
    }

    /** The typed msg_* object with this frame's seq, sysid and compid, or null. */
    public MAVLinkMessage unpack() {
        return MAVLinkMessage.decode(frame);
    }

    public byte[] encodePacket() {
        return frame.clone();
    }
}
