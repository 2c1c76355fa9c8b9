/*
 * Turns RTP datagrams carrying H.264 or H.265 video into Annex-B access units and hands each one
 * to a callback. processRtpPacket strips the RTP header and sends the payload to the parser for
 * the chosen codec. That parser caches parameter sets, joins fragmentation units in fuBuffer and
 * writes each finished NAL into reusableFrameBuffer behind a 4-byte start code. The two key-frame
 * emitters put the cached parameter sets before an IRAP or IDR NAL and open the gate that lets
 * non-key NALs through. All state lives in the instance, so packets must arrive in order from one
 * thread.
 */
package com.example.zyhkgcsandroid.video;

import java.io.ByteArrayOutputStream;

/**
 * RTP packet parser — supports H.264 (RFC 6184) and H.265 (RFC 7798) payloads,
 * including FU reassembly, emitting Annex-B frames.
 */
public class RtpParser {

    /**
     * data points into an internal buffer that is overwritten on the next emission, so the
     * receiver must use or copy the bytes before returning.
     */
    public interface FrameCallback {
        void onFrame(byte[] data, int offset, int length, long ptsUs, boolean isKeyFrame);
    }

    /**
     * Fixed at construction; it picks processH264Payload or processH265Payload for every packet.
     */
    public enum CodecType { H264, H265 }

    // Annex-B start code (00 00 00 01)
    private static final byte[] NAL_PREFIX = {0x00, 0x00, 0x00, 0x01};

    private final CodecType   codecType;
    /**
     * May be null; every emission checks it, so a null callback still parses and caches but
     * outputs nothing.
     */
    private final FrameCallback callback;

    // FU-A / H.265 FU reassembly state
    private final ByteArrayOutputStream fuBuffer = new ByteArrayOutputStream(512 * 1024);
    /**
     * Only a start fragment sets this to true; continuation fragments that arrive while it is
     * false are dropped without notice.
     */
    private boolean isAssemblingFu      = false;
    /**
     * Taken from the start fragment, so the whole reassembled NAL carries the start packet's
     * key-frame flag and timestamp.
     */
    private boolean currentFuIsKeyFrame = false;
    private long    currentFuPtsUs      = 0;
    /**
     * Sequence number of the last accepted fragment; -1 means no fragment is pending.
     */
    private int     lastFuSeq           = -1;

    /**
     * Until a key frame has been emitted, non-key NALs are discarded so the decoder always starts
     * from a key frame.
     */
    private boolean hasReceivedFirstKeyFrame = false;

    // Parameter sets cached from the stream
    private byte[] cachedSps, cachedPps, cachedVps;

    // Pre-allocated buffer — avoids GC pressure during decoding
    private final byte[] reusableFrameBuffer = new byte[1024 * 1024];

    public RtpParser(CodecType codecType, FrameCallback callback) {
        this.codecType = codecType;
        this.callback  = callback;
    }

    /** Call when the stream restarts to reset accumulated state. */
    public void reset() {
        // Cached VPS/SPS/PPS are kept, so the first key frame after a restart still gets parameter
        // sets even if the stream does not resend them.
        hasReceivedFirstKeyFrame = false;
        isAssemblingFu = false;
        fuBuffer.reset();
        lastFuSeq = -1;
    }

    /**
     * Process one UDP datagram from the wire.
     *
     * @param rtpPacket full UDP datagram bytes
     * @param rtpLen    number of valid bytes
     */
    public void processRtpPacket(byte[] rtpPacket, int offset, int rtpLen) {
        // 12 bytes is the fixed RTP header; payload offsets below rely on it being present.
        if (rtpLen < 12) return;  // too short for a valid RTP header

        // ── RTP header parsing ──────────────────────────────────────────────
        int version = (rtpPacket[offset] >> 6) & 0x03;
        if (version != 2) return;

        // Byte 0 holds version (bits 7-6), padding, extension (bit 4) and CSRC count (bits 3-0).
        int extension = (rtpPacket[offset] >> 4) & 0x01;
        int cc        =  rtpPacket[offset] & 0x0F;
        int seqNum    = ((rtpPacket[offset + 2] & 0xFF) << 8)
                      |  (rtpPacket[offset + 3] & 0xFF);

        long  rtpTs = ((rtpPacket[offset+4] & 0xFFL) << 24)
                    | ((rtpPacket[offset+5] & 0xFFL) << 16)
                    | ((rtpPacket[offset+6] & 0xFFL) <<  8)
                    |  (rtpPacket[offset+7] & 0xFFL);
        // The 32-bit timestamp is treated as a 90 kHz count, so 90000 becomes 1,000,000 µs; the
        // product fits easily in a long.
        long  ptsUs = (rtpTs * 1000L) / 90L;  // 90 kHz clock → µs

        // Each CSRC entry is 4 bytes, placed straight after the fixed header.
        int payloadStart = offset + 12 + cc * 4;  // skip CSRC list
        // An extension header is 4 bytes (profile id, then a length in 32-bit words) followed by
        // that many words. For example, cc=2 and extLen=1 give a payload start of 12+8+4+4 = 28.
        if (extension == 1 && payloadStart + 4 <= offset + rtpLen) {
            int extLen = ((rtpPacket[payloadStart + 2] & 0xFF) << 8)
                       |  (rtpPacket[payloadStart + 3] & 0xFF);
            payloadStart += 4 + extLen * 4;
        }

        int payloadLen = (offset + rtpLen) - payloadStart;
        // Also catches an extension length that runs past the end of the datagram.
        if (payloadLen <= 0) return;

        if (codecType == CodecType.H264) {
            processH264Payload(rtpPacket, payloadStart, payloadLen, seqNum, ptsUs);
        } else {
            processH265Payload(rtpPacket, payloadStart, payloadLen, seqNum, ptsUs);
        }
    }

    // ── H.264 (RFC 6184) ────────────────────────────────────────────────────

    private void processH264Payload(byte[] payload, int offset, int length,
                                     int seqNum, long ptsUs) {
        if (length < 1) return;

        byte nalByte  = payload[offset];
        int  nalType  = nalByte & 0x1F;

        // SPS and PPS are cached for later key frames and also sent on their own with isKeyFrame
        // false, even before the first key frame.
        if (nalType == 7) {            // SPS — single-NAL
            cachedSps = new byte[length];
            System.arraycopy(payload, offset, cachedSps, 0, length);
            // Any single-NAL packet ends a pending fragmented NAL, because its fragments can no
            // longer be completed in order.
            isAssemblingFu = false;
            fuBuffer.reset();
            // SPS is also forwarded immediately as its own frame
            System.arraycopy(NAL_PREFIX, 0, reusableFrameBuffer, 0, 4);
            System.arraycopy(payload, offset, reusableFrameBuffer, 4, length);
            if (callback != null) callback.onFrame(reusableFrameBuffer, 0, 4 + length, ptsUs, false);
        } else if (nalType == 8) {     // PPS — single-NAL
            cachedPps = new byte[length];
            System.arraycopy(payload, offset, cachedPps, 0, length);
            isAssemblingFu = false;
            fuBuffer.reset();
            // PPS is also forwarded immediately as its own frame
            System.arraycopy(NAL_PREFIX, 0, reusableFrameBuffer, 0, 4);
            System.arraycopy(payload, offset, reusableFrameBuffer, 4, length);
            if (callback != null) callback.onFrame(reusableFrameBuffer, 0, 4 + length, ptsUs, false);
        } else if (nalType == 5) {     // IDR — single-NAL
            isAssemblingFu = false;
            fuBuffer.reset();
            emitKeyFrame(payload, offset, length, ptsUs);
        } else if (nalType >= 1 && nalType <= 23) {  // other single-NAL slices
            isAssemblingFu = false;
            fuBuffer.reset();
            if (!hasReceivedFirstKeyFrame) return;
            System.arraycopy(NAL_PREFIX, 0, reusableFrameBuffer, 0, 4);
            System.arraycopy(payload, offset, reusableFrameBuffer, 4, length);
            if (callback != null) callback.onFrame(reusableFrameBuffer, 0, 4 + length, ptsUs, false);
        } else if (nalType == 24) { // STAP-A (H.264 Single-time Aggregation Packet)
            isAssemblingFu = false;
            fuBuffer.reset();
            int p = offset + 1;
            int limit = offset + length;
            while (p + 2 <= limit) {
                int size = ((payload[p] & 0xFF) << 8) | (payload[p + 1] & 0xFF);
                p += 2;
                // A truncated last unit ends the loop; units already handled are kept.
                if (p + size > limit) break;
                int aggregatedNalType = payload[p] & 0x1F;
                // Parameter sets inside an aggregate are only cached, not sent on their own as the
                // single-NAL branch does.
                if (aggregatedNalType == 7) {
                    cachedSps = new byte[size];
                    System.arraycopy(payload, p, cachedSps, 0, size);
                } else if (aggregatedNalType == 8) {
                    cachedPps = new byte[size];
                    System.arraycopy(payload, p, cachedPps, 0, size);
                } else if (aggregatedNalType == 5) {
                    emitKeyFrame(payload, p, size, ptsUs);
                } else {
                    if (hasReceivedFirstKeyFrame) {
                        System.arraycopy(NAL_PREFIX, 0, reusableFrameBuffer, 0, 4);
                        System.arraycopy(payload, p, reusableFrameBuffer, 4, size);
                        if (callback != null) callback.onFrame(reusableFrameBuffer, 0, 4 + size, ptsUs, false);
                    }
                }
                p += size;
            }
        } else if (nalType == 28) { // FU-A
            // An FU-A needs at least the FU indicator and FU header bytes.
            if (length < 2) return;
            int fuHeader   = payload[offset + 1] & 0xFF;
            boolean startBit = (fuHeader & 0x80) != 0;
            boolean endBit   = (fuHeader & 0x40) != 0;
            int  realNalType = fuHeader & 0x1F;

            if (startBit) {
                fuBuffer.reset();
                // Reconstruct NAL header: NRI bits + real type
                fuBuffer.write((nalByte & 0xE0) | realNalType);
                fuBuffer.write(payload, offset + 2, length - 2);
                isAssemblingFu      = true;
                currentFuIsKeyFrame = (realNalType == 5);
                currentFuPtsUs      = ptsUs;
                lastFuSeq           = seqNum;
            } else if (isAssemblingFu) {
                // Sequence numbers wrap at 16 bits, so after 65535 the expected next value is 0;
                // any other number means a lost fragment.
                if (seqNum != ((lastFuSeq + 1) & 0xFFFF)) {
                    isAssemblingFu = false;
                    fuBuffer.reset();
                    return;  // sequence gap — drop the incomplete NAL
                }
                lastFuSeq = seqNum;
                // Keeps 4 bytes free for the start code so the non-key copy below fits. A key
                // frame may still be too large once parameter sets are added, which emitKeyFrame
                // checks.
                if (fuBuffer.size() + (length - 2) > reusableFrameBuffer.length - 4) {
                    isAssemblingFu = false;
                    fuBuffer.reset();
                    return;  // NAL would not fit the frame buffer — drop it
                }
                fuBuffer.write(payload, offset + 2, length - 2);

                if (endBit) {
                    isAssemblingFu = false;
                    // Copied out of fuBuffer because emitKeyFrame and the non-key path both write
                    // into reusableFrameBuffer.
                    byte[] assembled = fuBuffer.toByteArray();
                    fuBuffer.reset();
                    if (currentFuIsKeyFrame) {
                        emitKeyFrame(assembled, 0, assembled.length, currentFuPtsUs);
                    } else if (hasReceivedFirstKeyFrame) {
                        System.arraycopy(NAL_PREFIX, 0, reusableFrameBuffer, 0, 4);
                        System.arraycopy(assembled, 0, reusableFrameBuffer, 4, assembled.length);
                        if (callback != null) callback.onFrame(reusableFrameBuffer, 0, 4 + assembled.length, currentFuPtsUs, false);
                    }
                }
            }
        }
    }

    /** Prepend cached parameter sets and emit the IDR with Annex-B prefixes. */
    private void emitKeyFrame(byte[] nal, int nalOff, int nalLen, long ptsUs) {
        // Set before the size check, so a key frame too large to emit still opens the gate for
        // later slices.
        hasReceivedFirstKeyFrame = true;
        int total = (cachedSps != null ? 4 + cachedSps.length : 0)
                  + (cachedPps != null ? 4 + cachedPps.length : 0)
                  + 4 + nalLen;
        // An access unit over 1 MiB is dropped without a callback.
        if (total > reusableFrameBuffer.length) return;

        int off = 0;
        if (cachedSps != null) {
            System.arraycopy(NAL_PREFIX, 0, reusableFrameBuffer, off, 4); off += 4;
            System.arraycopy(cachedSps, 0, reusableFrameBuffer, off, cachedSps.length); off += cachedSps.length;
        }
        if (cachedPps != null) {
            System.arraycopy(NAL_PREFIX, 0, reusableFrameBuffer, off, 4); off += 4;
            System.arraycopy(cachedPps, 0, reusableFrameBuffer, off, cachedPps.length); off += cachedPps.length;
        }
        System.arraycopy(NAL_PREFIX, 0, reusableFrameBuffer, off, 4); off += 4;
        System.arraycopy(nal, nalOff, reusableFrameBuffer, off, nalLen);
        // The layout is [start code, SPS][start code, PPS] start code, NAL; a missing parameter
        // set is left out without a gap.
        if (callback != null) callback.onFrame(reusableFrameBuffer, 0, total, ptsUs, true);
    }

    // ── H.265 (RFC 7798) ────────────────────────────────────────────────────

    private void processH265Payload(byte[] payload, int offset, int length,
                                     int seqNum, long ptsUs) {
        // H.265 NAL headers are 2 bytes, so anything shorter cannot be classified.
        if (length < 2) return;

        // The type is bits 6-1 of the first header byte; 0x40 gives 32 (VPS) and 0x26 gives 19
        // (IDR_W_RADL).
        int nalType = (payload[offset] >> 1) & 0x3F;

        // H.265 parameter sets are only cached, and fuBuffer is left as is; the next start
        // fragment clears it.
        if (nalType == 32) {            // VPS
            cachedVps = new byte[length];
            System.arraycopy(payload, offset, cachedVps, 0, length);
            isAssemblingFu = false;
        } else if (nalType == 33) {     // SPS
            cachedSps = new byte[length];
            System.arraycopy(payload, offset, cachedSps, 0, length);
            isAssemblingFu = false;
        } else if (nalType == 34) {     // PPS
            cachedPps = new byte[length];
            System.arraycopy(payload, offset, cachedPps, 0, length);
            isAssemblingFu = false;
        } else if (nalType >= 16 && nalType <= 21) {    // IRAP (BLA/IDR/CRA)
            isAssemblingFu = false;
            emitHevcKeyFrame(payload, offset, length, ptsUs);
        } else if (nalType == 48) {     // AP (aggregation packet)
            isAssemblingFu = false;
            // Skips the AP's own 2-byte payload header.
            int p = offset + 2;
            int limit = offset + length;
            // AP layout: the 2-byte payload header, then repeated pairs of a 2-byte big-endian size
            // and a NAL of that size. Each NAL is handled as if it had come in its own packet.
            while (p + 2 <= limit) {
                int size = ((payload[p] & 0xFF) << 8) | (payload[p + 1] & 0xFF);
                p += 2;
                if (p + size > limit) break;
                // Each unit recurses with the AP's sequence number and timestamp, so cached sets,
                // key frames and gating apply as for a separate packet.
                processH265Payload(payload, p, size, seqNum, ptsUs);
                p += size;
            }
        } else if (nalType == 49) {     // FU
            // An FU needs the 2-byte payload header plus the 1-byte FU header.
            if (length < 3) return;
            int fuHeader   = payload[offset + 2] & 0xFF;
            boolean start  = (fuHeader & 0x80) != 0;
            boolean end    = (fuHeader & 0x40) != 0;
            int realType   = fuHeader & 0x3F;

            if (start) {
                fuBuffer.reset();
                // Reconstruct 2-byte H.265 NAL header
                int nalHdr0 = (payload[offset] & 0x81) | (realType << 1);
                int nalHdr1 = payload[offset + 1] & 0xFF;
                fuBuffer.write(nalHdr0);
                fuBuffer.write(nalHdr1);
                fuBuffer.write(payload, offset + 3, length - 3);
                isAssemblingFu      = true;
                // The same IRAP range as the single-NAL check decides whether the joined NAL goes
                // out with parameter sets.
                currentFuIsKeyFrame = (realType >= 16 && realType <= 21);
                currentFuPtsUs      = ptsUs;
                lastFuSeq           = seqNum;
            } else if (isAssemblingFu) {
                // On a gap the partial NAL is thrown away; nothing more joins until a new start
                // fragment.
                if (seqNum != ((lastFuSeq + 1) & 0xFFFF)) {
                    isAssemblingFu = false;
                    fuBuffer.reset();
                    return;
                }
                lastFuSeq = seqNum;
                // The same 4-byte start-code reserve as the H.264 path; key frames are checked
                // again with their parameter sets.
                if (fuBuffer.size() + (length - 3) > reusableFrameBuffer.length - 4) {
                    isAssemblingFu = false;
                    fuBuffer.reset();
                    return;  // NAL would not fit the frame buffer — drop it
                }
                fuBuffer.write(payload, offset + 3, length - 3);

                if (end) {
                    isAssemblingFu = false;
                    byte[] assembled = fuBuffer.toByteArray();
                    fuBuffer.reset();
                    if (currentFuIsKeyFrame) {
                        emitHevcKeyFrame(assembled, 0, assembled.length, currentFuPtsUs);
                    } else if (hasReceivedFirstKeyFrame) {
                        System.arraycopy(NAL_PREFIX, 0, reusableFrameBuffer, 0, 4);
                        System.arraycopy(assembled, 0, reusableFrameBuffer, 4, assembled.length);
                        if (callback != null) callback.onFrame(reusableFrameBuffer, 0, 4 + assembled.length, currentFuPtsUs, false);
                    }
                }
            }
        } else {
            // Non-keyframe single-NAL (TRAIL_R, etc.)
            if (hasReceivedFirstKeyFrame) {
                isAssemblingFu = false;
                System.arraycopy(NAL_PREFIX, 0, reusableFrameBuffer, 0, 4);
                System.arraycopy(payload, offset, reusableFrameBuffer, 4, length);
                if (callback != null) callback.onFrame(reusableFrameBuffer, 0, 4 + length, ptsUs, false);
            }
        }
    }

    /**
     * Works like emitKeyFrame but puts the cached VPS before SPS and PPS, and drops the unit
     * without a callback if the total passes 1 MiB.
     */
    private void emitHevcKeyFrame(byte[] nal, int nalOff, int nalLen, long ptsUs) {
        hasReceivedFirstKeyFrame = true;
        int total = (cachedVps != null ? 4 + cachedVps.length : 0)
                  + (cachedSps != null ? 4 + cachedSps.length : 0)
                  + (cachedPps != null ? 4 + cachedPps.length : 0)
                  + 4 + nalLen;
        if (total > reusableFrameBuffer.length) return;

        int off = 0;
        // Array order sets the output order VPS, SPS, PPS; null entries are skipped.
        for (byte[] ps : new byte[][]{cachedVps, cachedSps, cachedPps}) {
            if (ps != null) {
                System.arraycopy(NAL_PREFIX, 0, reusableFrameBuffer, off, 4); off += 4;
                System.arraycopy(ps, 0, reusableFrameBuffer, off, ps.length); off += ps.length;
            }
        }
        System.arraycopy(NAL_PREFIX, 0, reusableFrameBuffer, off, 4); off += 4;
        System.arraycopy(nal, nalOff, reusableFrameBuffer, off, nalLen);
        if (callback != null) callback.onFrame(reusableFrameBuffer, 0, total, ptsUs, true);
    }
}
