/*
 * Draws obstacle-distance readings as translucent arcs on an ellipse around the view centre, each
 * with a label giving direction and distance. setValue turns four side distances into
 * orientation-tagged DistanceData and passes them to setData. setData drops out-of-range entries,
 * builds the labels with their measured widths, replaces displayData and requests a redraw.
 * onSizeChanged computes the ellipse radii, which onDraw scales for each entry, so nearer
 * obstacles sit on smaller arcs and their colour moves from green to yellow to red.
 */
package com.example.zyhkgcsandroid.droneViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.zyhkgcsandroid.R;
import com.example.zyhkgcsandroid.mavlinkHelper.CurrentDroneStatus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Proximity extends View {

    private static final float DIS_YELLOW_VALUE = 10f;
    private static final float DIS_RED_VALUE = 5f;
    /**
     * Readings at or beyond this many metres, and readings of zero or below, are dropped in
     * setData.
     */
    private static final int ALARM_DIS = 25;

    private static final int YELLOW_COLOR = Color.parseColor("#33ffff00");
    private static final int RED_COLOR = Color.parseColor("#33ff0000");
    private static final int GREEN_COLOR = Color.parseColor("#3300ff00");

    /**
     * The application context is kept only for looking up the direction label strings.
     */
    private final Context context;
    /**
     * Formats with one decimal and a trailing m, so 3.14 becomes 3.1m.
     */
    private final DecimalFormat df = new DecimalFormat("0.0m");
    private final RectF mainRectF = new RectF();
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float halfHeight, halfWidth;
    private float maxRadiusX, maxRadiusY;
    private float thisWidth, thisHeight;

    // 数据类，存储每个方向的信息
    private static class DirectionalData {
        float distance;
        String text;
        int orientation;
        float textWidth;
        float startAngle;
        /**
         * Arcs are 40 degrees wide and neighbouring directions are 45 degrees apart, which leaves
         * a 5 degree gap between adjacent arcs.
         */
        float sweepAngle = 40;  // 每个扇形的固定角度

        /**
         * startAngle centres the arc on orientation × 45 degrees, counted clockwise from the top,
         * because canvas angles start at the right and grow clockwise: orientation 0 gives 250
         * (centred on 270, the top), 2 gives −20 (the right) and 4 gives 70 (the bottom).
         */
        DirectionalData(float distance, int orientation, String text, float textWidth) {
            this.distance = distance;
            this.orientation = orientation;
            this.text = text;
            this.textWidth = textWidth;
            // 计算起始角度
            this.startAngle = (orientation * 45 + 270) % 360 - sweepAngle/2;
        }
    }

    // 存储所有要显示的方向数据
    private List<DirectionalData> displayData = new ArrayList<>();

    public Proximity(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
        initialize();
    }

    private void initialize() {
        tickPaint.setStrokeWidth(15);
        tickPaint.setStyle(Paint.Style.STROKE);

        textPaint.setTextSize(30);
        textPaint.setColor(Color.parseColor("#99ffffff"));
        textPaint.setStrokeWidth(2);
        textPaint.setShadowLayer(10, 0, 0, Color.BLACK);

        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(2);
        bgPaint.setColor(Color.parseColor("#66ffffff"));
    }

    public void setValue(float front, float left, float right, float back) {

        // Each positive value is multiplied by 100 and tagged with an orientation index that
        // getLabelForOrientation names: 0 front, 4 back, 6 left, 2 right. A side at zero or below
        // adds nothing, so all four at zero clear the display.
        List<CurrentDroneStatus.directionState.DistanceData> data = new ArrayList<>();
        if (front > 0) {
            data.add(new CurrentDroneStatus.directionState.DistanceData(0, (short) (0), front*100));
        }
        if (back > 0) {
            data.add(new CurrentDroneStatus.directionState.DistanceData(0, (short) (4), back*100));
        }
        if (left > 0) {
            data.add(new CurrentDroneStatus.directionState.DistanceData(0, (short) (6), left*100));
        }
        if (right > 0) {
            data.add(new CurrentDroneStatus.directionState.DistanceData(0, (short) (2), right*100));
        }
        this.setData(data);
    }

    // 设置数据，过滤出有效范围内的方向数据，按原顺序绘制
    public void setData(List<CurrentDroneStatus.directionState.DistanceData> data) {
        // Because the list is cleared first, a null list, or one with no valid entry, leaves
        // nothing drawn.
        displayData.clear();

        if (data == null) {
            invalidate();
            return;
        }

        // 用于存储所有方向的数据
        List<DirectionalData> allData = new ArrayList<>();

        for (CurrentDroneStatus.directionState.DistanceData distanceData : data) {
            // The stored distance is divided by 100 to give metres, e.g. 350 becomes 3.5.
            float distance = (float) distanceData.distance / 100;

            // Check distance range 0 to ALARM_DIS
            if (distance > 0 && distance < ALARM_DIS &&
                    distanceData.orientation >= 0 && distanceData.orientation <= 7) {

                String directionText = getLabelForOrientation(distanceData.orientation);
                String distanceText = df.format(distance);
                String displayText = directionText + distanceText;
                // The width is measured here with textPaint so that drawDirectionalInfo can align
                // and clamp the label without measuring again on every draw.
                float textWidth = textPaint.measureText(displayText);

                allData.add(new DirectionalData(distance, distanceData.orientation, displayText, textWidth));
            }
        }

        // 将数据添加到显示数据列表
        displayData.addAll(allData);
        invalidate();
    }

    // get orientation string label
    private String getLabelForOrientation(int orientation) {
        // Indices run clockwise in 45 degree steps starting from the front. Any other value gives
        // an empty label, though setData only passes 0 to 7.
        switch (orientation) {
            case 0: return context.getString(R.string.Proximity_front);
            case 1: return context.getString(R.string.Proximity_front_right);
            case 2: return context.getString(R.string.Proximity_right);
            case 3: return context.getString(R.string.Proximity_back_right);
            case 4: return context.getString(R.string.Proximity_back);
            case 5: return context.getString(R.string.Proximity_back_left);
            case 6: return context.getString(R.string.Proximity_left);
            case 7: return context.getString(R.string.Proximity_front_left);
            default: return "";
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Until this runs, all sizes and radii stay 0.
        thisHeight = h;
        thisWidth = w;
        halfHeight = h / 2f;
        halfWidth = w / 2f;

        // The ellipse keeps a 16:9 shape with a 15px margin. On an 800×300 view, maxRadiusY is 135
        // and maxRadiusX is 240, which is within halfWidth − 15 = 385.
        maxRadiusY = halfHeight - 15;
        maxRadiusX = maxRadiusY * 1.7777778f; // 16:9 aspect ratio

        // When the width is the limit, the X radius is capped and the Y radius recomputed from it:
        // a 300×300 view gives maxRadiusX 135 and maxRadiusY about 75.9.
        if (maxRadiusX > halfWidth - 15) {
            maxRadiusX = halfWidth - 15;
            maxRadiusY = maxRadiusX * 0.5625f; // 9:16 aspect ratio
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 为每个方向使用固定的偏移
        for (DirectionalData data : displayData) {
            // Entries are drawn in the order setData added them, so later entries paint over
            // earlier ones where they overlap.
            drawDirectionalInfo(canvas, data);
        }
    }

    private void drawDirectionalInfo(Canvas canvas, DirectionalData data ) {
        // 根据距离调整位置
        float rOffsetRate;
        // rOffsetRate maps distance linearly from 0.3 at 0.5m to 1.0 at 25m; 12.75m gives (12.75 −
        // 0.5) / 24.5 = 0.5 and a rate of 0.65.
        if (data.distance <= 0.5f) {
            rOffsetRate = 0.3f;
        } else if (data.distance >= 25.0f) {
            rOffsetRate = 1.0f;  // 最大半径，确保不会被完全隐藏
        } else {
            float distanceRate = (data.distance - 0.5f) / (25.0f - 0.5f);
            rOffsetRate = 0.3f + distanceRate * (1.0f - 0.3f);
        }

        // 计算当前方向的半径
        float currentRadiusX = maxRadiusX * rOffsetRate;
        float currentRadiusY = maxRadiusY * rOffsetRate;

        // Both radii scale by the same rate, so every arc keeps the ellipse's aspect ratio and
        // shares its centre.
        RectF arcRect = new RectF(
                halfWidth - currentRadiusX,
                halfHeight - currentRadiusY,
                halfWidth + currentRadiusX,
                halfHeight + currentRadiusY
        );

        // 绘制扇形
        tickPaint.setColor(getColorForDistance(data.distance));
        // With useCenter false, only the stroked curve is drawn, 15px thick from tickPaint, not a
        // pie wedge.
        canvas.drawArc(arcRect, data.startAngle, data.sweepAngle, false, tickPaint);

        // 计算每个方向的文字位置
        float centerAngle = data.startAngle + data.sweepAngle/2;
        float angleInRadians = (float) Math.toRadians(centerAngle);
        // The label sits 25px outside the arc, along the arc's middle angle.
        float radiusX = currentRadiusX + 25;
        float radiusY = currentRadiusY + 25;

        float angleCos = (float) Math.cos(angleInRadians);
        float angleSin = (float) Math.sin(angleInRadians);

        // Shifting by (1 − cos)/2 of the text width anchors the label by its left edge on the
        // right side (cos 1), by its centre at top and bottom (cos 0), and by its right edge on
        // the left side (cos −1). This way the text extends outward, away from the ellipse.
        float x = halfWidth + radiusX * angleCos - (1 - angleCos) / 2 * data.textWidth;
        float y = halfHeight + radiusY * angleSin + 10;

        // 调整上下文字位置
        // 上方位置 (angleSin < -0.5)
        if (angleSin < -0.5f) {
            y -= 8;
        }
        // 下方位置 (angleSin > 0.5)
        else if (angleSin > 0.5f) {
            y += 8;
        }

        float textLeftPadding = 5;
        float textTopPadding = 30;
        // Clamping keeps the label inside the view: x stays in [5, width − textWidth − 5] and the
        // baseline in [30, height − 10]. If the upper bound falls below 5 on a narrow view, x ends
        // at 5.
        x = Math.max(textLeftPadding, Math.min(x, thisWidth - data.textWidth - textLeftPadding));
        y = Math.max(textTopPadding, Math.min(y, thisHeight - 10));

        canvas.drawText(data.text, x, y, textPaint);
    }

    private int getColorForDistance(float distance) {
        // Above 10m is green, above 5m up to 10m is yellow, and 5m or less is red; all three
        // colours are about 20% opaque (alpha 0x33).
        if (distance > DIS_YELLOW_VALUE) {
            return GREEN_COLOR;
        } else if (distance > DIS_RED_VALUE) {
            return YELLOW_COLOR;
        } else {
            return RED_COLOR;
        }
    }

}
