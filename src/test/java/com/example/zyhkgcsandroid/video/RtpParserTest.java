/*
 * Feeds hand-built RTP packets to an RtpParser and checks the frames its callback hands back. Each
 * callback copies the frame bytes and records the key flag and timestamp in three parallel lists,
 * so index i in frames, keyFrames and pts describes the same frame. JUnit makes a new instance for
 * each test method, so the lists start empty every time. The H.264 tests share the parser field.
 * The H.265 test builds its own parser, which records bytes only. Together the cases cover FU-A
 * reassembly with parameter sets, a lost fragment, sequence wraparound, and H.265 aggregation
 * packets.
 */
package com.example.zyhkgcsandroid.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RtpParserTest {

    private final List<byte[]> frames = new ArrayList<>();
    private final List<Boolean> keyFrames = new ArrayList<>();
    private final List<Long> pts = new ArrayList<>();
    /**
     * Only data[off, off + len) belongs to the frame, so only that range is copied. The copy also
     * keeps a recorded frame from changing if the parser reuses its buffer.
     */
    private final RtpParser parser = new RtpParser(RtpParser.CodecType.H264, (data, off, len, ptsUs, key) -> {
        frames.add(Arrays.copyOfRange(data, off, off + len));
        keyFrames.add(key);
        pts.add(ptsUs);
    });

    /**
     * Builds a 12-byte header: 0x80 is version 2 with no padding, extension or CSRCs. Byte 1 has
     * the marker clear and payload type 96. Sequence and timestamp are big-endian and the SSRC
     * stays zero. Payload ints are cut to bytes, so values such as 0xce need no cast.
     */
    private static byte[] rtp(int seq, long ts, int... payload) {
        byte[] p = new byte[12 + payload.length];
        p[0] = (byte) 0x80;
        p[1] = 96;
        p[2] = (byte) (seq >> 8);
        p[3] = (byte) seq;
        p[4] = (byte) (ts >> 24);
        p[5] = (byte) (ts >> 16);
        p[6] = (byte) (ts >> 8);
        p[7] = (byte) ts;
        for (int i = 0; i < payload.length; i++) p[12 + i] = (byte) payload[i];
        return p;
    }

    private void feed(byte[] packet) {
        parser.processRtpPacket(packet, 0, packet.length);
    }

    @Test
    public void fuASequenceBecomesOneAnnexBKeyFrameWithParameterSets() {
        feed(rtp(1, 90000, 0x67, 0x42, 0x00, 0x1f));  // SPS
        feed(rtp(2, 90000, 0x68, 0xce, 0x3c, 0x80));  // PPS
        // IDR (type 5, NRI 3) split in three FU-A fragments: indicator 0x7C, headers S / - / E
        feed(rtp(3, 180000, 0x7c, 0x85, 1, 2, 3));
        feed(rtp(4, 180000, 0x7c, 0x05, 4, 5));
        feed(rtp(5, 180000, 0x7c, 0x45, 6));

        // Three frames are expected, but only the last is checked.
        assertEquals(3, frames.size());
        // The rebuilt NAL header takes F and NRI from the indicator and the type from the FU
        // header: (0x7c & 0xE0) | (0x85 & 0x1F) = 0x60 | 5 = 0x65.
        byte[] expected = {0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1f, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80,
                0, 0, 0, 1, 0x65, 1, 2, 3, 4, 5, 6};
        assertArrayEquals(expected, frames.get(2));
        assertTrue(keyFrames.get(2));
        // The timestamp is taken whole, not relative to the first packet: 180000 ticks at 90 kHz
        // is 2 s, or 2,000,000 µs.
        assertEquals(2_000_000L, (long) pts.get(2));
    }

    @Test
    public void lostFragmentDropsTheFrameAndSlicesWaitForAKeyFrame() {
        feed(rtp(1, 0, 0x41, 9, 9));                      // P slice before any IDR: dropped
        feed(rtp(2, 0, 0x7c, 0x85, 1));
        feed(rtp(4, 0, 0x7c, 0x45, 2));            // seq 3 lost
        // Neither the P slice without a prior IDR nor the IDR missing its middle fragment may
        // produce a frame.
        assertEquals(0, frames.size());

        // Sequence 0 must count as the successor of 65535, so the gap check has to work modulo
        // 2^16.
        feed(rtp(65535, 0, 0x7c, 0x85, 1));
        feed(rtp(0, 0, 0x7c, 0x45, 2));            // sequence wraps
        feed(rtp(1, 0, 0x41, 9));
        assertEquals(2, frames.size());
        // No SPS or PPS were fed in this test, so the IDR carries only its own NAL. Once it
        // arrives, the following P slice is let through.
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x65, 1, 2}, frames.get(0));
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x41, 9}, frames.get(1));
    }

    @Test
    public void hevcAggregationPacketsCacheParameterSetsAndSplitIntoNals() {
        RtpParser hevc = new RtpParser(RtpParser.CodecType.H265, (data, off, len, ptsUs, key) -> frames.add(Arrays.copyOfRange(data, off, off + len)));
        // AP (type 48) holding VPS, SPS and PPS, each behind a 2-byte size; then an IDR (type 19)
        byte[] ap = rtp(1, 0, 0x60, 0x01, 0, 3, 0x40, 0x01, 0x0c, 0, 3, 0x42, 0x01, 0x01, 0, 3, 0x44, 0x01, 0xc1);
        byte[] idr = rtp(2, 0, 0x26, 0x01, 0xaf);
        byte[] slices = rtp(3, 0, 0x60, 0x01, 0, 3, 0x02, 0x01, 7, 0, 3, 0x02, 0x01, 8);   // two TRAIL_R
        for (byte[] packet : new byte[][]{ap, idr, slices}) hevc.processRtpPacket(packet, 0, packet.length);

        // The first AP produces no frame of its own: its VPS, SPS and PPS are expected in front of
        // the IDR. The second AP splits into one frame per slice.
        assertEquals(3, frames.size());
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x40, 0x01, 0x0c, 0, 0, 0, 1, 0x42, 0x01, 0x01, 0, 0, 0, 1, 0x44, 0x01, (byte) 0xc1,
                0, 0, 0, 1, 0x26, 0x01, (byte) 0xaf}, frames.get(0));
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x02, 0x01, 7}, frames.get(1));
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x02, 0x01, 8}, frames.get(2));
    }
}
