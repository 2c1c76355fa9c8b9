package com.example.zyhkgcsandroid.Utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.rtmp.RtmpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.example.zyhkgcsandroid.R;
import com.example.zyhkgcsandroid.video.LowLatencyRtspPlayer;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class EmptyControlVideo extends FrameLayout {
    
    // Playback event callback
    public interface VideoCallback {
        /**
         * Has a default body so implementers may skip it; only the RTSP path calls it.
         */
        default void onDisconnected(String url) {}
        void onPlayError(String url, Object... objects);
        void onPrepared(String url, Object... objects);
        void onFirstFrameRendered();
    }

    private static final String TAG = "EmptyControlVideo";
    /**
     * The delayed mask is posted through this same handler, so removeCallbacks on it can cancel
     * the mask.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Atomic because isInPlayingState may read it from any thread while player callbacks write it.
     */
    private final AtomicBoolean isPlayingState = new AtomicBoolean(false);

    private TextureView textureView;
    private SurfaceView surfaceView;
    /**
     * Shared by the texture listener and startPlayLogic; the listener releases it and sets it to
     * null when the texture is destroyed.
     */
    private Surface surface;
    private TextView disconnectedMaskView; // Local stream loss status indicator

    private ExoPlayer exoPlayer;
    private LowLatencyRtspPlayer rtspPlayer;

    private String currentUrl;
    private boolean useTcp = true;
    private boolean useHardwareDecode = true;
    private VideoCallback videoCallback;
    private boolean maskRequested; // a mask is pending or shown, until recovery or release

    // Shows the disconnect mask and turns the video grayscale
    private final Runnable showDisconnectedMaskRunnable = () -> {
        if (disconnectedMaskView != null) {
            disconnectedMaskView.setText(R.string.video_stream_disconnected);
            disconnectedMaskView.setVisibility(View.VISIBLE);
        }
        if (textureView != null) {
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0f); // Saturation 0 to achieve grayscale
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            // The layer paint's color filter is applied when the hardware layer is composited, so
            // the whole video turns gray; setLayerType(LAYER_TYPE_NONE, null) removes it.
            textureView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            textureView.invalidate();
        }
    };

    public EmptyControlVideo(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EmptyControlVideo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyControlVideo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The TextureView is added before the mask, so the mask draws on top of the video.
     */
    private void initView(Context context) {
        // Black background behind the video
        setBackgroundColor(Color.BLACK);

        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
                // A player that already exists gets the new Surface here; otherwise startPlayLogic
                // passes the stored Surface to the next player.
                surface = new Surface(surfaceTexture);
                Log.i(TAG, "TextureView onSurfaceTextureAvailable");
                // After releasePlayersOnMain at most one of the two players is set, so the else-if
                // picks the live one.
                if (rtspPlayer != null) {
                    rtspPlayer.setSurface(surface);
                } else if (exoPlayer != null) {
                    exoPlayer.setVideoSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {}

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                Log.i(TAG, "TextureView onSurfaceTextureDestroyed");
                if (rtspPlayer != null) {
                    rtspPlayer.setSurface(null);
                }
                if (exoPlayer != null) {
                    exoPlayer.clearVideoSurface();
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets TextureView release the SurfaceTexture itself; only the
                // Surface wrapper is released above.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {}
        });

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(textureView, lp);

        // Overlay opaque local text-only label
        disconnectedMaskView = new TextView(context);
        disconnectedMaskView.setText(R.string.video_stream_disconnected);
        disconnectedMaskView.setTextColor(Color.parseColor("#E0E0E0"));
        disconnectedMaskView.setTextSize(13f);
        disconnectedMaskView.setBackgroundColor(Color.argb(215, 0, 0, 0)); // 215 means ~84% opaque, clearly opaque but with subtle video peek
        disconnectedMaskView.setGravity(Gravity.CENTER);
        disconnectedMaskView.setVisibility(View.GONE);
        LayoutParams maskLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(disconnectedMaskView, maskLp);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        if (surfaceView != null) {
            surfaceView.setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    /**
     * Stored so the next RTSP player uses it, and forwarded to a live RTSP player; ExoPlayer never
     * reads it.
     */
    public void setUseTcp(boolean useTcp) {
        this.useTcp = useTcp;
        if (rtspPlayer != null) {
            rtspPlayer.setUseTcp(useTcp);
        }
    }

    public void setHardwareDecode(boolean useHardwareDecode) {
        this.useHardwareDecode = useHardwareDecode;
        if (rtspPlayer != null) {
            rtspPlayer.setHardwareDecode(useHardwareDecode);
        }
    }

    /**
     * On the main thread the task runs inline and its effects are visible when this returns; from
     * other threads it is posted and runs later.
     */
    private void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    // Dynamically switch saturation to grayscale or restore full color, and turn the disconnect text mask on/off
    public void setGrayscaleMode(boolean isGray) {
        runOnUiThread(() -> {
            // Only recovery cancels a pending mask. For example, a disconnect at 0 s and a first
            // frame at 1.0 s never shows the mask; further gray requests at 1.0 s leave it at 1.5 s.
            if (isGray) {
                // Only switch and display the disconnected label after 1.5 seconds (1500ms) without recovery
                if (!maskRequested) mainHandler.postDelayed(showDisconnectedMaskRunnable, 1500);
                maskRequested = true;
            } else {
                // Clearing the flag lets the next disconnect schedule a fresh 1.5 s delay.
                maskRequested = false;
                mainHandler.removeCallbacks(showDisconnectedMaskRunnable);
                // Recovery: hide the mask instantly and restore full color mode
                if (disconnectedMaskView != null) {
                    disconnectedMaskView.setVisibility(View.GONE);
                }
                if (textureView != null) {
                    // Dropping the hardware layer also drops its grayscale paint, which restores
                    // full color.
                    textureView.setLayerType(View.LAYER_TYPE_NONE, null);
                    textureView.invalidate();
                }
            }
        });
    }

    /**
     * Only records the URL; cacheWithPlay and title are ignored and the result is always true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, @Nullable String title) {
        this.currentUrl = url;
        return true;
    }

    /**
     * Same as the other overload; cachePath is ignored as well.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, @Nullable String title) {
        this.currentUrl = url;
        return true;
    }

    public void startPlayLogic() {
        runOnUiThread(() -> {
            if (currentUrl == null || currentUrl.trim().isEmpty()) {
                Log.w(TAG, "startPlayLogic aborted: empty URL");
                return;
            }

            final String urlStr = currentUrl.trim();
            Log.i(TAG, "startPlayLogic: " + urlStr + " [useTcp=" + useTcp + ", useHardwareDecode=" + useHardwareDecode + "]");

            // Step 1: Teardown old players first
            releasePlayersOnMain();

            // Step 2: Activate playback state only if URL is valid
            isPlayingState.set(true);

            // An existing valid Surface is reused; if no texture is available yet, the field keeps
            // its current value and the texture listener attaches a Surface later.
            if (textureView != null && textureView.getSurfaceTexture() != null) {
                if (surface == null || !surface.isValid()) {
                    surface = new Surface(textureView.getSurfaceTexture());
                }
            } else if (surfaceView != null && surfaceView.getHolder() != null && surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                surface = surfaceView.getHolder().getSurface();
            }

            if (urlStr.toLowerCase(Locale.ROOT).startsWith("rtsp://")) {
                startRtspPlay(urlStr);
            } else {
                startExoPlay(urlStr);
            }
        });
    }

    /**
     * Options, the Surface and the callback are all set before start(url), so early events reach
     * the callback.
     */
    private void startRtspPlay(String url) {
        rtspPlayer = new LowLatencyRtspPlayer();
        rtspPlayer.setUseTcp(useTcp);
        rtspPlayer.setHardwareDecode(useHardwareDecode);
        if (surface != null && surface.isValid()) {
            rtspPlayer.setSurface(surface);
        }
        rtspPlayer.setPlayerCallback(new LowLatencyRtspPlayer.PlayerCallback() {
            @Override
            public void onPrepared() {
                // Prepared counts as playing even before a frame appears; the mask is left as it
                // is until onFirstFrameRendered.
                isPlayingState.set(true);
                Log.i(TAG, "RTSP player prepared successfully");
                if (videoCallback != null) {
                    videoCallback.onPrepared(url);
                }
            }

            @Override
            public void onError(String msg) {
                // An error and a disconnect both mark the view as not playing and schedule the
                // mask; the mask appears only if no frame arrives within 1.5 s.
                isPlayingState.set(false);
                // Schedule the disconnect overlay when an error message is received
                setGrayscaleMode(true);
                Log.e(TAG, "RTSP player error: " + msg);
                if (videoCallback != null) {
                    videoCallback.onPlayError(url, msg);
                }
            }

            @Override
            public void onDisconnected() {
                isPlayingState.set(false);
                // Schedule the grayscale video and disconnected indicator when disconnected
                setGrayscaleMode(true);
                Log.w(TAG, "RTSP player disconnected -> switched to Grayscale B&W");
                if (videoCallback != null) {
                    videoCallback.onDisconnected(url);
                }
            }

            @Override
            public void onFirstFrameRendered() {
                // A frame proves the stream is live again, so the view turns back to color and the
                // mask is cancelled or hidden.
                isPlayingState.set(true);
                // Dynamically restore full color and hide disconnect mask immediately in real-time when video frame arrives
                setGrayscaleMode(false);
                Log.i(TAG, "RTSP first frame rendered -> restored full Color!");
                if (videoCallback != null) {
                    videoCallback.onFirstFrameRendered();
                }
            }
        });
        rtspPlayer.start(url);
    }

    private void startExoPlay(String url) {
        // Low-latency buffering: playback starts once 50 ms is buffered, resumes after a rebuffer
        // at 100 ms, and buffers between 100 and 500 ms. No back buffer is kept, and time limits
        // take priority over size limits.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(100, 500, 50, 100)
                .setBackBuffer(0, false)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build();

        // With decoder fallback, the renderer can try another decoder when the first one fails to
        // initialise.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext())
                .setEnableDecoderFallback(true);

        exoPlayer = new ExoPlayer.Builder(getContext(), renderersFactory)
                .setLoadControl(loadControl)
                .build();

        // Volume zero plus the disabled audio track type below make the player video-only.
        exoPlayer.setVolume(0f);

        TrackSelectionParameters parameters = exoPlayer.getTrackSelectionParameters()
                .buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)
                .build();
        exoPlayer.setTrackSelectionParameters(parameters);

        if (surface != null && surface.isValid()) {
            exoPlayer.setVideoSurface(surface);
        }

        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                isPlayingState.set(isPlaying);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // STATE_READY can come again after each rebuffer, so onPrepared may reach the
                // callback more than once per URL.
                if (playbackState == Player.STATE_READY) {
                    isPlayingState.set(true);
                    if (videoCallback != null) {
                        videoCallback.onPrepared(url);
                    }
                } else if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE) {
                    isPlayingState.set(false);
                    // Trigger disconnect mask when the stream drops or finishes
                    setGrayscaleMode(true);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                isPlayingState.set(false);
                // Schedule grayscale and the disconnect mask when an error is thrown
                setGrayscaleMode(true);
                Log.e(TAG, "ExoPlayer error: " + error.getMessage());
                if (videoCallback != null) {
                    videoCallback.onPlayError(url, error.getMessage());
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                // Same recovery path as the RTSP player's first frame.
                isPlayingState.set(true);
                // Dynamically restore full color and hide mask immediately when video render begins
                setGrayscaleMode(false);
                Log.i(TAG, "ExoPlayer first frame rendered -> hidden disconnect mask & restored full Color!");
                if (videoCallback != null) {
                    videoCallback.onFirstFrameRendered();
                }
            }
        });

        Uri uri = Uri.parse(url);
        MediaSource mediaSource;
        if (url.toLowerCase(Locale.ROOT).startsWith("rtmp://")) {
            mediaSource = new ProgressiveMediaSource.Factory(new RtmpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(uri));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(getContext()))
                    .createMediaSource(MediaItem.fromUri(uri));
        }
        exoPlayer.setMediaSource(mediaSource);
        exoPlayer.prepare();
        // Play-when-ready starts playback as soon as the minimum buffer is reached, without a
        // separate play call.
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Posts the teardown when called off the main thread, so the players still exist for a short
     * time after this returns.
     */
    public void release() {
        runOnUiThread(this::releasePlayersOnMain);
    }

    /**
     * Identical to release; both only tear down the players and leave the view reusable with
     * startPlayLogic.
     */
    public void onVideoReset() {
        runOnUiThread(this::releasePlayersOnMain);
    }

    /**
     * Must run on the main thread. It cancels a pending mask but does not hide a mask already
     * shown or restore color. The mask is cancelled after the teardown, because ExoPlayer's stop()
     * reports STATE_IDLE to its listener, which asks for one; the RTSP player's callback is
     * dropped so its closing onDisconnected arrives nowhere. Null fields make repeated calls
     * no-ops. Errors from ExoPlayer teardown are swallowed so the field is always cleared.
     */
    private void releasePlayersOnMain() {
        isPlayingState.set(false);
        if (rtspPlayer != null) {
            rtspPlayer.setPlayerCallback(null);
            rtspPlayer.release();
            rtspPlayer = null;
        }
        if (exoPlayer != null) {
            try {
                exoPlayer.stop();
                exoPlayer.clearVideoSurface();
                exoPlayer.release();
            } catch (Exception ignored) {}
            exoPlayer = null;
        }
        mainHandler.removeCallbacks(showDisconnectedMaskRunnable);
        maskRequested = false;
    }

    /**
     * Reflects the latest state from startPlayLogic or a player callback; it turns true in
     * startPlayLogic before anything has loaded.
     */
    public boolean isInPlayingState() {
        return isPlayingState.get();
    }

    public void setVideoAllCallBack(VideoCallback callback) {
        this.videoCallback = callback;
    }

    /**
     * Only affects ExoPlayer; soundTouch is ignored, and an RTSP stream keeps its speed.
     */
    public void setSpeed(float speed, boolean soundTouch) {
        runOnUiThread(() -> {
            if (exoPlayer != null) {
                exoPlayer.setPlaybackSpeed(speed);
            }
        });
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching happens on the main thread, so the teardown runs inline before the view leaves
        // the window.
        runOnUiThread(this::releasePlayersOnMain);
    }
}
