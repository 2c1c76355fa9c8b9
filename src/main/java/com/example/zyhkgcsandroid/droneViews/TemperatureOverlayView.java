/*
 * Draws a marker at a given point: a red dot with a black outline, with a text string 50px above
 * it, both shown only while the marker is visible. update stores the point and the text and turns
 * the marker on, and hide turns it off. Both call invalidate, so onDraw repaints from the stored
 * fields.
 */
package com.example.zyhkgcsandroid.droneViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 触摸温度显示组件
 * 显示用户触摸点的温度数据。它包括一个红色圆点和可显示/隐藏的温度文本
 * 功能：用户在画面上进行触摸操作时，会在触摸位置显示温度小 UI。
 */

public class TemperatureOverlayView extends View {
    // 画笔
    private Paint circlePaint;
    private Paint textPaint;
    private Paint circleStrokePaint;
    private Paint textStrokePaint;
    private String temperature = "";
    private float touchX, touchY;
    /**
     * hide changes only this flag, so the last point and text stay stored.
     */
    private boolean isVisible = false;  // 控制显示状态

    public TemperatureOverlayView(Context context) {
        super(context);
        init();
    }

    public TemperatureOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        circlePaint = new Paint();
        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.FILL);

        circleStrokePaint = new Paint();
        circleStrokePaint.setColor(Color.BLACK);
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setStrokeWidth(5f);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40f);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textStrokePaint = new Paint();
        textStrokePaint.setColor(Color.BLACK);
        textStrokePaint.setTextSize(40f);
        textStrokePaint.setTextAlign(Paint.Align.CENTER);
        textStrokePaint.setStyle(Paint.Style.STROKE);
        textStrokePaint.setStrokeWidth(3f);
    }

    /**
     * The coordinates are in this view's own pixel space and are drawn as given, without clamping,
     * so a point near an edge can push the dot or the text out of view.
     */
    public void update(float x, float y, String temp) {
        this.touchX = x;
        this.touchY = y;
        this.temperature = temp;
        this.isVisible = true;  // 显示组件
        invalidate();  // 刷新视图
    }

    /**
     * 隐藏温度信息
     */
    public void hide() {
        this.isVisible = false;  // 隐藏组件
        invalidate();  // 刷新视图
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isVisible) {
            // add border to circle to make it more visible
            canvas.drawCircle(touchX, touchY, 40f, circleStrokePaint);
            // The fill is drawn over the 5px stroke and covers its inner half, so only about 2.5px
            // of black shows around the red dot.
            canvas.drawCircle(touchX, touchY, 40f, circlePaint);

            // Drawing the stroke and then the fill, with the same size and centre alignment, gives
            // white text with a black outline, centred horizontally on the point.
            canvas.drawText(temperature, touchX, touchY - 50f, textStrokePaint);
            canvas.drawText(temperature, touchX, touchY - 50f, textPaint);
        }
    }
}
