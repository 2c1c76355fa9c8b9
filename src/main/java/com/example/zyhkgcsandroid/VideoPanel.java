package com.example.zyhkgcsandroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.App;
import com.example.zyhkgcsandroid.Utilities.EmptyControlVideo;
import com.example.zyhkgcsandroid.databinding.ActivityMainBinding;
import com.example.zyhkgcsandroid.databinding.GimbalControlPanelBinding;
import com.example.zyhkgcsandroid.databinding.VideoControlBinding;

import java.util.Locale;

/**
 * The video view of the main screen and its aim marks. RTSP addresses reconnect by themselves
 * (LowLatencyRtspPlayer); other addresses are started again after a play error.
 */
public class VideoPanel {
    static final long RETRY_MS = 2000;
    /** One press of an aim offset button moves the mark by this many dp. */
    static final float AIM_STEP_DP = 2;

    private final App app = App.instance;
    private final ActivityMainBinding binding;
    private final VideoControlBinding holder;
    private final EmptyControlVideo video;
    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable retry;
    private final float aimStep;
    private String startedSettings;
    private boolean videoRight = true;
    /** 25 switches it; the aim offset buttons move the mark only while it is on. */
    private boolean adjusting = false;

    public VideoPanel(MainActivity activity, ActivityMainBinding binding) {
        this.binding = binding;
        holder = binding.videoHolder;
        video = holder.video;
        retry = video::startPlayLogic;
        prefs = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        aimStep = AIM_STEP_DP * activity.getResources().getDisplayMetrics().density;
        for (App.AdjustAimType type : App.AdjustAimType.values()) {
            aim(type).setTranslationX(prefs.getFloat("AimOffsetX_" + type, 0));
            aim(type).setTranslationY(prefs.getFloat("AimOffsetY_" + type, 0));
        }
        showBreak();
        GimbalControlPanelBinding panel = binding.gimbalControlPanel;
        offsetButton(panel.aimOffsetXPlus, aimStep, 0);
        offsetButton(panel.aimOffsetXSub, -aimStep, 0);
        offsetButton(panel.aimOffsetYPlus, 0, -aimStep);
        offsetButton(panel.aimOffsetYSub, 0, aimStep);
        video.setVideoAllCallBack(new EmptyControlVideo.VideoCallback() {
            @Override
            public void onPlayError(String url, Object... objects) {
                if (!url.toLowerCase(Locale.ROOT).startsWith("rtsp://")) {
                    handler.removeCallbacks(retry);
                    handler.postDelayed(retry, RETRY_MS);
                }
            }

            @Override
            public void onPrepared(String url, Object... objects) {
            }

            @Override
            public void onFirstFrameRendered() {
            }
        });
    }

    /** Hands App's video settings to the video view and starts it. */
    public void start() {
        placeVideo();
        startedSettings = videoSettings();
        video.setUseTcp(app.VideoUseTcp);
        video.setHardwareDecode(app.VideoHardwareDecode);
        video.setUp(app.RTSPAdd, false, null);
        video.startPlayLogic();
    }

    /** After the settings screen closed: starts again when the address, transport or decoder changed. */
    public void restartIfChanged() {
        placeVideo();
        if (videoSettings().equals(startedSettings)) return;
        // A blank address starts nothing, so the old stream is stopped first
        release();
        start();
    }

    /** 25 aim adjusting on/off, 26 aim back to centre, 32 break marks shown or hidden. */
    public void handleMessage(int what) {
        if (what == 25) {
            adjusting = !adjusting;
        } else if (what == 26) {
            ImageView aim = aim(app.AdAimType);
            moveAim(-aim.getTranslationX(), -aim.getTranslationY());
        } else if (what == 32) {
            showBreak();
        }
    }

    public void release() {
        handler.removeCallbacks(retry);
        video.release();
    }

    private String videoSettings() {
        return app.RTSPAdd + " " + app.VideoUseTcp + " " + app.VideoHardwareDecode;
    }

    /** The layout puts the video card on the right; the cards swap places when App.VideoPosRight changes. */
    private void placeVideo() {
        if (app.VideoPosRight == videoRight) return;
        ViewGroup.LayoutParams videoParams = binding.videoContainer.getLayoutParams();
        binding.videoContainer.setLayoutParams(binding.mapContainer.getLayoutParams());
        binding.mapContainer.setLayoutParams(videoParams);
        videoRight = app.VideoPosRight;
    }

    private void showBreak() {
        int visibility = app.isShowingBreak ? View.VISIBLE : View.GONE;
        holder.aimToBreak1.setVisibility(visibility);
        holder.aimToBreak2.setVisibility(visibility);
    }

    private ImageView aim(App.AdjustAimType type) {
        return type == App.AdjustAimType.AimBreak1 ? holder.aimToBreak1
                : type == App.AdjustAimType.AimBreak2 ? holder.aimToBreak2 : holder.aimTo;
    }

    private void offsetButton(View button, float dx, float dy) {
        button.setOnClickListener(v -> {
            if (adjusting) moveAim(dx, dy);
        });
    }

    /** Moves App.AdAimType's mark (screen y grows downwards) and keeps its offset in the preferences. */
    private void moveAim(float dx, float dy) {
        ImageView aim = aim(app.AdAimType);
        aim.setTranslationX(aim.getTranslationX() + dx);
        aim.setTranslationY(aim.getTranslationY() + dy);
        prefs.edit().putFloat("AimOffsetX_" + app.AdAimType, aim.getTranslationX())
                .putFloat("AimOffsetY_" + app.AdAimType, aim.getTranslationY()).apply();
    }
}
