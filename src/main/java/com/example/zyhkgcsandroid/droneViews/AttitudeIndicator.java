package com.example.zyhkgcsandroid.droneViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Artificial horizon in a circle: sky above and ground below a horizon line that tilts with roll
 * and moves with pitch, a fixed aircraft mark in the centre, and the heading printed at the top.
 * All angles are in degrees, as CommonLinkBase converts ATTITUDE from radians before posting
 * what=10 (roll and pitch signed, positive right wing down and nose up; yaw 0..360).
 */
public class AttitudeIndicator extends View {

    // The visible circle spans +-PITCH_RANGE degrees of pitch from the centre to the rim.
    private static final float PITCH_RANGE = 40f;

    private static final int SKY_COLOR = Color.rgb(58, 141, 222);
    private static final int GROUND_COLOR = Color.rgb(139, 90, 43);
    private static final int AIRCRAFT_COLOR = Color.rgb(255, 204, 0);

    private final Paint skyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint aircraftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    private float roll, pitch, yaw;
    private float cx, cy, radius;

    public AttitudeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        skyPaint.setColor(SKY_COLOR);

        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);

        aircraftPaint.setColor(AIRCRAFT_COLOR);
        aircraftPaint.setStrokeWidth(5);
        aircraftPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setShadowLayer(4, 0, 0, Color.BLACK);
    }

    // Degrees: roll and pitch signed, yaw the heading.
    public void setAttitude(float roll, float pitch, float yaw) {
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cx = w / 2f;
        cy = h / 2f;
        radius = Math.min(w, h) / 2f - 2;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        textPaint.setTextSize(radius / 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius <= 0) return;
        float pxPerDegree = radius / PITCH_RANGE;

        // Horizon: rolling right turns the world left (counter-clockwise); nose up lowers it.
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.rotate(-roll, cx, cy);
        float horizonY = cy + pitch * pxPerDegree;
        float far = radius * 3;
        canvas.drawColor(GROUND_COLOR);
        canvas.drawRect(cx - far, horizonY - 2 * far, cx + far, horizonY, skyPaint);
        canvas.drawLine(cx - far, horizonY, cx + far, horizonY, linePaint);
        // Pitch ladder every 10 degrees, longer at multiples of 20.
        for (int deg = -30; deg <= 30; deg += 10) {
            if (deg == 0) continue;
            float y = horizonY - deg * pxPerDegree;
            float half = radius * (deg % 20 == 0 ? 0.3f : 0.15f);
            canvas.drawLine(cx - half, y, cx + half, y, linePaint);
        }
        canvas.restore();

        // Fixed aircraft mark: two wings and a centre dot.
        float wing = radius * 0.45f;
        canvas.drawLine(cx - wing, cy, cx - wing / 3, cy, aircraftPaint);
        canvas.drawLine(cx + wing / 3, cy, cx + wing, cy, aircraftPaint);
        canvas.drawCircle(cx, cy, 4, aircraftPaint);

        canvas.drawCircle(cx, cy, radius, linePaint);
        canvas.drawText(String.format(Locale.US, "%03d°", Math.round(yaw) % 360),
                cx, cy - radius * 0.6f, textPaint);
    }
}
