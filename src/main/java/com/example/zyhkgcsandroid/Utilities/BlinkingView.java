package com.example.zyhkgcsandroid.Utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that blinks to draw the eye: while blinking its alpha switches between fully shown and
 * hidden every BLINK_INTERVAL_MS. Its look (colour, background) comes from the layout.
 */
public class BlinkingView extends View {

    private static final long BLINK_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean blinking = false;

    private final Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            setAlpha(getAlpha() > 0f ? 0f : 1f);
            handler.postDelayed(this, BLINK_INTERVAL_MS);
        }
    };

    public BlinkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Calling it again while blinking changes nothing.
    public void startBlinking() {
        if (blinking) return;
        blinking = true;
        handler.postDelayed(blinkRunnable, BLINK_INTERVAL_MS);
    }

    // Stops and leaves the view fully shown; visibility stays the owner's business.
    public void stopBlinking() {
        blinking = false;
        handler.removeCallbacks(blinkRunnable);
        setAlpha(1f);
    }

    public boolean isBlinking() {
        return blinking;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The handler would otherwise keep the view, and its activity, alive.
        stopBlinking();
        super.onDetachedFromWindow();
    }
}
