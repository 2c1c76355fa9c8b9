/*
 * Plays an RTSP video stream onto a Surface and reconnects by itself after errors or disconnects.
 * start records the URL and flags, then connectInternal builds an RtspConnection whose listener,
 * once connected, creates an RtpParser that hands each assembled access unit to the
 * MediaCodecDecoder and to an optional static raw-frame listener. Connection events are posted to
 * the main thread for the PlayerCallback. Errors and disconnects post connectInternal again on the
 * main handler, but only while playing and auto-reconnect are both set. Static fields hold the
 * last negotiated codec and an active flag written by whichever instance last called start or
 * stop.
 */
package com.example.zyhkgcsandroid.video;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * RTSP player facade class with automatic reconnection capabilities.
 */
public class LowLatencyRtspPlayer {
    private static final String TAG = "LowLatencyRtspPlayer";

    /**
     * Gets every assembled access unit in the same buffer the decoder is given, so it must copy
     * anything it keeps; anything it throws is logged and dropped.
     */
    public interface RawFrameListener {
        void onRawFrame(RtpParser.CodecType codecType, byte[] data, int offset, int length, boolean isKeyFrame);
    }

    public interface PlayerCallback {
        void onPrepared();
        void onFirstFrameRendered();
        void onError(String error);
        void onDisconnected();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RtspConnection rtspConnection;
    private RtpParser rtpParser;
    private final MediaCodecDecoder decoder = new MediaCodecDecoder();

    private PlayerCallback playerCallback;
    private String currentUrl;
    private Surface currentSurface;
    private boolean useTcp = false;
    private boolean useHardwareDecode = true;

    private final AtomicBoolean isPlaying = new AtomicBoolean(false);
    private final AtomicBoolean isAutoReconnect = new AtomicBoolean(true);
    /**
     * Makes sure onFirstFrameRendered is posted once per connection attempt; start and
     * scheduleReconnect reset it.
     */
    private volatile boolean firstFrameNotified = false;

    // Global Registries / Static listeners
    private static volatile RawFrameListener globalFrameListener;
    private static volatile RtpParser.CodecType currentCodecType = RtpParser.CodecType.H264;
    /**
     * Shared by all instances: the most recent start sets it and the most recent stop clears it,
     * whichever instance makes the call.
     */
    private static final AtomicBoolean isAnyPlayerActive = new AtomicBoolean(false);

    public static void setGlobalFrameListener(RawFrameListener listener) {
        globalFrameListener = listener;
    }

    public static RawFrameListener getGlobalFrameListener() {
        return globalFrameListener;
    }

    public static RtpParser.CodecType getCurrentCodecType() {
        return currentCodecType;
    }

    public static boolean isPlayerActive() {
        return isAnyPlayerActive.get();
    }

    public LowLatencyRtspPlayer() {
        // The decoder calls this from its drain thread, so the flag is checked there and only the
        // user callback is moved to the main thread.
        decoder.setFrameRenderCallback(() -> {
            if (!firstFrameNotified) {
                firstFrameNotified = true;
                mainHandler.post(() -> {
                    if (playerCallback != null) {
                        playerCallback.onFirstFrameRendered();
                    }
                });
            }
        });
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    public void setUseTcp(boolean useTcp) {
        this.useTcp = useTcp;
    }

    /**
     * The decoder applies this only at its next configure, not to a codec that is already running.
     */
    public void setHardwareDecode(boolean useHardwareDecode) {
        this.useHardwareDecode = useHardwareDecode;
        decoder.setHardwareDecode(useHardwareDecode);
    }

    /**
     * A null or invalid surface stops the decoder, while a valid one rebuilds it if parameter sets
     * are already cached.
     */
    public void setSurface(Surface surface) {
        this.currentSurface = surface;
        decoder.setSurface(surface);
    }

    public void start(String rtspUrl) {
        this.currentUrl = rtspUrl;
        isAutoReconnect.set(true);
        isPlaying.set(true);
        isAnyPlayerActive.set(true);
        firstFrameNotified = false;
        // Cancels a queued retry so it cannot open a second connection right after this one.
        mainHandler.removeCallbacks(reconnectRunnable); // Clear any active pending tasks
        connectInternal();
    }

    public void stop() {
        // Auto-reconnect is cleared before the connection closes, so the error or disconnect
        // events it raises while closing do not schedule a retry.
        isAutoReconnect.set(false);
        isPlaying.set(false);
        isAnyPlayerActive.set(false);
        mainHandler.removeCallbacks(reconnectRunnable);

        if (rtspConnection != null) {
            rtspConnection.stop();
            rtspConnection = null;
        }
        decoder.stop();
    }

    public void release() {
        stop();
        decoder.setSurface(null);
    }

    public boolean isPlaying() {
        return isPlaying.get();
    }

    /**
     * One fixed Runnable instance lets removeCallbacks find and cancel a retry that is still
     * pending.
     */
    private final Runnable reconnectRunnable = this::connectInternal;

    /**
     * Does nothing after stop or without a URL; otherwise it stops the previous connection before
     * replacing it, so only one connection delivers packets at a time.
     */
    private synchronized void connectInternal() {
        if (!isPlaying.get() || currentUrl == null || currentUrl.isEmpty()) {
            return;
        }

        if (rtspConnection != null) {
            rtspConnection.stop();
        }

        rtspConnection = new RtspConnection(currentUrl, useTcp, new RtspConnection.RtspListener() {
            @Override
            public void onConnected(RtpParser.CodecType codecType, byte[] sps, byte[] pps, byte[] vps) {
                currentCodecType = codecType;
                // A new parser on every connect means no reassembly state carries over from an
                // earlier session.
                rtpParser = new RtpParser(codecType, (accessUnit, offset, length, timestampUs, isKeyFrame) -> {
                    // Feed the decoder
                    decoder.decodeFrame(accessUnit, offset, length, timestampUs, isKeyFrame);
                    
                    // Feed Secondary/Raw Listener
                    RawFrameListener listener = globalFrameListener;
                    if (listener != null) {
                        try {
                            listener.onRawFrame(codecType, accessUnit, offset, length, isKeyFrame);
                        } catch (Throwable t) {
                            Log.w(TAG, "Error in RawFrameListener", t);
                        }
                    }
                });

                // The parser is assigned before the decoder is set up, and onRtpPacket drops
                // packets until it exists.
                decoder.init(codecType, sps, pps, vps);

                mainHandler.post(() -> {
                    if (playerCallback != null) {
                        playerCallback.onPrepared();
                    }
                });
            }

            @Override
            public void onRtpPacket(byte[] buffer, int offset, int length) {
                if (rtpParser != null) {
                    rtpParser.processRtpPacket(buffer, offset, length);
                }
            }

            @Override
            public void onError(String message) {
                Log.e(TAG, "RTSP error: " + message);
                // The error is reported on the main thread, then a retry is set for 1500 ms, which
                // replaces any retry already pending.
                mainHandler.post(() -> {
                    if (playerCallback != null) {
                        playerCallback.onError(message);
                    }
                });
                // Retry after 1.5 seconds
                scheduleReconnect(1500); 
            }

            @Override
            public void onDisconnected() {
                mainHandler.post(() -> {
                    if (playerCallback != null) {
                        playerCallback.onDisconnected();
                    }
                });
                
                // The 1000 ms retry also replaces any pending one, so an error followed by a
                // disconnect leads to a single retry.
                Log.i(TAG, "RTSP stream disconnected, scheduled reconnect in 1s...");
                // Auto-recovery delay of 1 second
                scheduleReconnect(1000);
            }
        });

        rtspConnection.start();
    }

    private synchronized void scheduleReconnect(long delayMs) {
        // The pending retry is removed first, even when no new one is scheduled because the player
        // was stopped.
        mainHandler.removeCallbacks(reconnectRunnable);
        if (isPlaying.get() && isAutoReconnect.get()) {
            // Cleared here so the next connection reports its own first rendered frame.
            firstFrameNotified = false;
            mainHandler.postDelayed(reconnectRunnable, delayMs);
        }
    }
}
