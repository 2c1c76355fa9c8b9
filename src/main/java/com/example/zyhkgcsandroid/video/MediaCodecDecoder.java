/*
 * Decodes H.264 or H.265 access units with MediaCodec onto a Surface. Parameter sets come from
 * init or are picked out of the stream by decodeFrame. reconfigureCodec runs from setSurface,
 * init, or decodeFrame when nothing is configured: it tears down any existing codec, builds a
 * format with the cached sets as codec-specific data, then starts the codec and an output drain
 * thread. decodeFrame queues input on the caller's thread without taking the lock. Meanwhile the
 * drain thread renders output buffers, reports the first rendered frame once per start, and
 * records size changes. The two threads coordinate through the atomic flags.
 */
package com.example.zyhkgcsandroid.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MediaCodec decoder wrapper rendering to a Surface: the default decoder of the stream's type, or a
 * software one of that type when hardware decoding is off.
 */
public class MediaCodecDecoder {
    private static final String TAG = "MediaCodecDecoder";

    public interface FrameRenderCallback {
        void onFirstFrameRendered();
    }

    private MediaCodec mediaCodec;
    private Surface surface;
    private RtpParser.CodecType codecType = RtpParser.CodecType.H264;
    /**
     * These are only the starting size. The drain thread overwrites them on an output format
     * change, so a later reconfigure uses the last size it saw.
     */
    private int videoWidth = 1920;
    private int videoHeight = 1080;
    
    private FrameRenderCallback frameRenderCallback;
    private boolean useHardwareDecode = true;

    /**
     * init overwrites these with any non-null values, while stream extraction fills only empty
     * ones. The H.265 path replaces them with copies that carry start codes.
     */
    private byte[] cachedSps = null;
    private byte[] cachedPps = null;
    private byte[] cachedVps = null;

    /**
     * True between a successful configure and start and the next stop. It is also cleared when
     * queueing input throws IllegalStateException, so the next frame rebuilds the codec.
     */
    private final AtomicBoolean isConfigured = new AtomicBoolean(false);
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    private final AtomicBoolean firstFrameRendered = new AtomicBoolean(false);
    private Thread outputDrainThread;

    public void setFrameRenderCallback(FrameRenderCallback callback) {
        this.frameRenderCallback = callback;
    }

    /** Takes effect at the next (re)configure. */
    public void setHardwareDecode(boolean useHardwareDecode) {
        this.useHardwareDecode = useHardwareDecode;
    }

    /**
     * A valid surface rebuilds the codec only if there is something to configure with, meaning
     * cached parameter sets or a codec that was already running.
     */
    public synchronized void setSurface(Surface surface) {
        this.surface = surface;
        if (surface == null || !surface.isValid()) {
            stop();
        } else if (cachedSps != null || isConfigured.get()) {
            reconfigureCodec();
        }
    }

    /**
     * Null arguments keep the earlier cached values, so a reconnect that announces no parameter
     * sets still configures with the old ones.
     */
    public synchronized void init(RtpParser.CodecType codecType, byte[] sps, byte[] pps, byte[] vps) {
        this.codecType = codecType;
        if (sps != null) cachedSps = sps;
        if (pps != null) cachedPps = pps;
        if (vps != null) cachedVps = vps;

        if (surface != null && surface.isValid()) {
            reconfigureCodec();
        }
    }

    public synchronized void flush() {
        if (mediaCodec != null && isConfigured.get()) {
            try {
                mediaCodec.flush();
                Log.i(TAG, "MediaCodec buffer flushed");
            } catch (Exception e) {
                // Ignore state mismatch
            }
        }
    }

    /**
     * isRunning is cleared first so the drain loop exits; its join is bounded to 300 ms. The codec
     * is released after that, because a drain thread that is still running stops at its
     * IllegalStateException.
     */
    public synchronized void stop() {
        isRunning.set(false);
        firstFrameRendered.set(false);
        if (outputDrainThread != null) {
            outputDrainThread.interrupt();
            try {
                outputDrainThread.join(300);
            } catch (Exception ignored) {}
            outputDrainThread = null;
        }
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (Exception ignored) {}
            try {
                mediaCodec.release();
                Log.i(TAG, "MediaCodec hardware instance released successfully");
            } catch (Exception ignored) {}
            mediaCodec = null;
        }
        isConfigured.set(false);
    }

    private synchronized void reconfigureCodec() {
        if (surface == null || !surface.isValid()) return;
        // Every configure starts from a new codec instance; the old one and its drain thread are
        // shut down first.
        stop();

        try {
            String mimeType = (codecType == RtpParser.CodecType.H265) ? "video/hevc" : "video/avc";
            // If no software decoder of the type is listed, the name is null and the platform's
            // default decoder is used instead.
            String softwareName = useHardwareDecode ? null : softwareDecoderName(mimeType);
            mediaCodec = softwareName != null ? MediaCodec.createByCodecName(softwareName) : MediaCodec.createDecoderByType(mimeType);
            MediaFormat format = MediaFormat.createVideoFormat(mimeType, videoWidth, videoHeight);

            // For H.264, the SPS goes into csd-0 and the PPS into csd-1, each with a start code
            // added if it has none.
            if (codecType == RtpParser.CodecType.H264) {
                if (cachedSps != null) {
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(ensureStartCode(cachedSps)));
                }
                if (cachedPps != null) {
                    format.setByteBuffer("csd-1", ByteBuffer.wrap(ensureStartCode(cachedPps)));
                }
            } else {
                // H.265 parameter sets
                if (cachedVps != null || cachedSps != null) {
                    // For H.265, VPS, SPS and PPS are joined in that order into one csd-0, each
                    // first given an Annex B start code if it lacks one. For example, 24 + 40 + 8
                    // bytes without start codes give an 84-byte buffer.
                    cachedVps = ensureStartCode(cachedVps);
                    cachedSps = ensureStartCode(cachedSps);
                    cachedPps = ensureStartCode(cachedPps);
                    int totalLen = (cachedVps != null ? cachedVps.length : 0) +
                                   (cachedSps != null ? cachedSps.length : 0) +
                                   (cachedPps != null ? cachedPps.length : 0);
                    if (totalLen > 0) {
                        byte[] csd0 = new byte[totalLen];
                        int offset = 0;
                        if (cachedVps != null) {
                            System.arraycopy(cachedVps, 0, csd0, offset, cachedVps.length);
                            offset += cachedVps.length;
                        }
                        if (cachedSps != null) {
                            System.arraycopy(cachedSps, 0, csd0, offset, cachedSps.length);
                            offset += cachedSps.length;
                        }
                        if (cachedPps != null) {
                            System.arraycopy(cachedPps, 0, csd0, offset, cachedPps.length);
                        }
                        format.setByteBuffer("csd-0", ByteBuffer.wrap(csd0));
                    }
                }
            }

            // Low latency hint (Android 11+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                format.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);
            }

            // A null crypto and flags of 0 configure a decoder whose output goes straight to the
            // surface.
            mediaCodec.configure(format, surface, null, 0);
            mediaCodec.start();

            isConfigured.set(true);
            isRunning.set(true);

            // Started only after isRunning is true; otherwise the loop would end at its first
            // check.
            startOutputDrainThread();
            Log.i(TAG, "MediaCodec started successfully for " + mimeType);
        } catch (Exception e) {
            Log.e(TAG, "Failed to create/configure MediaCodec: " + e.getMessage());
            // A failed configure leaves isConfigured false, so the next decodeFrame tries again if
            // its conditions hold.
            stop();
        }
    }

    /** Android's own software decoder of the type: c2.android.*, or OMX.google.* before Android 10. */
    private static String softwareDecoderName(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            String name = info.getName();
            // Returns the first matching decoder in the list order.
            if (!info.isEncoder() && (name.startsWith("c2.android.") || name.startsWith("OMX.google."))
                    && Arrays.asList(info.getSupportedTypes()).contains(mimeType)) return name;
        }
        return null;
    }

    /**
     * Runs on the packet thread without the lock. Each access unit is expected to begin with a
     * 4-byte start code, which extractParameterSets relies on.
     */
    public void decodeFrame(byte[] data, int offset, int length, long timestampUs, boolean isKeyFrame) {
        // Cache parameter sets found in the stream
        extractParameterSets(data, offset, length);

        if (!isConfigured.get() || mediaCodec == null || !isRunning.get()) {
            // While nothing is configured, every frame tries again once the surface is valid and
            // there is either a cached SPS or a key frame.
            if (surface != null && surface.isValid() && (cachedSps != null || isKeyFrame)) {
                reconfigureCodec();
            }
            if (!isConfigured.get() || mediaCodec == null) {
                return;
            }
        }

        try {
            // If no input buffer frees up within 10 ms, the frame is dropped.
            int inputIndex = mediaCodec.dequeueInputBuffer(10000); // 10ms max wait
            if (inputIndex >= 0) {
                ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputIndex);
                if (inputBuffer != null) {
                    inputBuffer.clear();
                    inputBuffer.put(data, offset, length);
                    // A non-positive timestamp is replaced by the monotonic clock in microseconds,
                    // for example 5,000,000,000 ns becomes 5,000,000 µs.
                    long pts = (timestampUs > 0) ? timestampUs : (System.nanoTime() / 1000);
                    // Every frame is queued with flags 0; the key-frame flag is not passed to the
                    // codec.
                    mediaCodec.queueInputBuffer(inputIndex, 0, length, pts, 0);
                }
            }
        } catch (IllegalStateException e) {
            // The codec is in the wrong state, so it is marked unconfigured and the next frame
            // rebuilds it.
            isConfigured.set(false);
        } catch (Exception e) {
            Log.e(TAG, "decodeFrame error: " + e.getMessage());
        }
    }

    private void startOutputDrainThread() {
        outputDrainThread = new Thread(() -> {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (isRunning.get()) {
                try {
                    MediaCodec codec = mediaCodec;
                    if (codec == null) break;
                    // Waits up to 5 ms for one output buffer, then drains the rest without
                    // waiting. Each buffer is rendered to the surface on release.
                    int outIndex = codec.dequeueOutputBuffer(info, 5000);
                    while (outIndex >= 0) {
                        codec.releaseOutputBuffer(outIndex, true);
                        // The compare-and-set lets the callback fire once per start; stop resets
                        // the flag.
                        if (!firstFrameRendered.getAndSet(true)) {
                            if (frameRenderCallback != null) {
                                frameRenderCallback.onFirstFrameRendered();
                            }
                        }
                        outIndex = codec.dequeueOutputBuffer(info, 0);
                    }
                    if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat newFormat = codec.getOutputFormat();
                        if (newFormat.containsKey("width") && newFormat.containsKey("height")) {
                            videoWidth = newFormat.getInteger("width");
                            videoHeight = newFormat.getInteger("height");
                        }
                    }
                } catch (IllegalStateException e) {
                    // The codec was stopped or released under the loop, so the thread ends.
                    break;
                } catch (Exception e) {
                    // Any other failure pauses for 1 ms before retrying, and an interrupt during
                    // that pause ends the thread.
                    try { Thread.sleep(1); } catch (InterruptedException ex) { break; }
                }
            }
        }, "MediaCodec-Output-Drain");
        outputDrainThread.setPriority(Thread.MAX_PRIORITY);
        outputDrainThread.start();
    }

    /**
     * Returns null, empty, or already prefixed (3- or 4-byte) input unchanged. Otherwise it copies
     * the data after a 00 00 00 01 prefix, so a 10-byte NAL becomes 14 bytes.
     */
    private byte[] ensureStartCode(byte[] nal) {
        if (nal == null || nal.length == 0) return nal;
        if (nal.length >= 4 && nal[0] == 0 && nal[1] == 0 && nal[2] == 0 && nal[3] == 1) return nal;
        if (nal.length >= 3 && nal[0] == 0 && nal[1] == 0 && nal[2] == 1) return nal;
        byte[] result = new byte[nal.length + 4];
        result[3] = 1;
        System.arraycopy(nal, 0, result, 4, nal.length);
        return result;
    }

    /**
     * Reads the NAL header at offset 4, just past a 4-byte start code, and caches only the first
     * SPS, PPS or VPS seen. In H.264, header 0x67 & 0x1F gives 7, an SPS. In H.265, header 0x40 >>
     * 1 & 0x3F gives 32, a VPS. The whole unit, start code included, is cached.
     */
    private void extractParameterSets(byte[] data, int offset, int length) {
        if (length < 5) return;
        if (codecType == RtpParser.CodecType.H264) {
            int nalType = data[offset + 4] & 0x1F;
            if (nalType == 7 && cachedSps == null) {
                cachedSps = new byte[length];
                System.arraycopy(data, offset, cachedSps, 0, length);
            } else if (nalType == 8 && cachedPps == null) {
                cachedPps = new byte[length];
                System.arraycopy(data, offset, cachedPps, 0, length);
            }
        } else if (codecType == RtpParser.CodecType.H265) {
            int nalType = (data[offset + 4] >> 1) & 0x3F;
            if (nalType == 32 && cachedVps == null) {
                cachedVps = new byte[length];
                System.arraycopy(data, offset, cachedVps, 0, length);
            } else if (nalType == 33 && cachedSps == null) {
                cachedSps = new byte[length];
                System.arraycopy(data, offset, cachedSps, 0, length);
            } else if (nalType == 34 && cachedPps == null) {
                cachedPps = new byte[length];
                System.arraycopy(data, offset, cachedPps, 0, length);
            }
        }
    }
}
