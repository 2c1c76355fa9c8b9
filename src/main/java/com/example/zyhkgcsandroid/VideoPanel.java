package com.example.zyhkgcsandroid;

import com.example.zyhkgcsandroid.databinding.ActivityMainBinding;

/** The video view of the main screen and its aim marks. */
public class VideoPanel {
    public VideoPanel(MainActivity activity, ActivityMainBinding binding) {
    }

    /** Hands App's video settings to the video view and starts it. */
    public void start() {
    }

    /** After the settings screen closed: starts again when the address, transport or decoder changed. */
    public void restartIfChanged() {
    }

    /** 25 aim adjusting on/off, 26 aim back to centre, 32 break marks shown or hidden. */
    public void handleMessage(int what) {
    }

    public void release() {
    }
}
