/*
 * Draws a horizontal status bar with four parts: a rounded green fill whose length is
 * remainingDistance out of maxDistance, two marker dots, a white slider at the end of the fill,
 * and a text label next to the slider. setRemainingBattery stores its two values and calls
 * invalidate, and onDraw then repaints entirely from those fields. Both constructors run init,
 * which builds the Paint objects once so that every draw reuses them.
 */
package com.example.zyhkgcsandroid.droneViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FlightStatusBar extends View {

    // 飞行状态数据
    private int remainingDistance = 0; // 剩余距离
    /**
     * This is the denominator of the fill ratio: with 100, a remainingDistance of 45 fills 45% of
     * the width, and any value above 100 makes the fill run past the right edge.
     */
    private int maxDistance = 100; // 最大距离
    private int timeRemain = 0;

    // 绘图相关参数
    private static final float CORNER_RADIUS = 20; // 圆角
    private static final float CIRCLE_RADIUS = 8;
    private static final float SLIDER_WIDTH = 70;
    private static final float TEXT_SIZE = 20;

    // Paint 对象
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint redCirclePaint;
    private Paint orangeCirclePaint;
    private Paint sliderPaint;
    private Paint textPaint;

    // 颜色设置（十六进制）
    private static final int BACKGROUND_COLOR = 0xFF888888; // 灰色背景
    private static final int PROGRESS_COLOR = Color.rgb(137, 217, 97); // 浅绿色
    private static final int RED_CIRCLE_COLOR = 0xFFFF0000; // 红色
    private static final int ORANGE_CIRCLE_COLOR = Color.rgb(255, 150, 63); // 橙色
    private static final int SLIDER_COLOR = 0xFFFFFFFF; // 白色滑块
    private static final int TEXT_COLOR = 0xFF000000; // 黑色文字

    public FlightStatusBar(Context context) {
        super(context);
        init();
    }

    public FlightStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 初始化 Paint
        backgroundPaint = new Paint();
        backgroundPaint.setColor(BACKGROUND_COLOR);

        progressPaint = new Paint();
        progressPaint.setColor(PROGRESS_COLOR);

        redCirclePaint = new Paint();
        redCirclePaint.setColor(RED_CIRCLE_COLOR);

        orangeCirclePaint = new Paint();
        orangeCirclePaint.setColor(ORANGE_CIRCLE_COLOR);

        sliderPaint = new Paint();
        sliderPaint.setColor(SLIDER_COLOR);

        textPaint = new Paint();
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(TEXT_SIZE);
    }

    // 设置飞行距离数据
    public void setRemainingBattery(int remainingDistance,int timeRemain) {
        // Neither value is clamped, so onDraw uses them exactly as passed in.
        this.remainingDistance = remainingDistance;
        this.timeRemain = timeRemain;
        invalidate(); // 触发重绘
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        int padding = 14;

        // 计算剩余距离对应的进度
        float distanceRatio = (float) remainingDistance / (float) maxDistance;
        // Example: remainingDistance 45 on a 400px-wide view gives a ratio of 0.45 and a
        // progressWidth of 180.
        float progressWidth = width * distanceRatio;

        // 绘制进度条（圆角矩形上层）
        RectF progressRect = new RectF(0, padding, progressWidth, height - padding);
        // The fill is inset by padding at top and bottom, so the slider drawn later, which spans
        // the full height, stands taller than the bar.
        canvas.drawRoundRect(progressRect, CORNER_RADIUS, CORNER_RADIUS, progressPaint);

        // 绘制两个圆点
        float circleY = height / 2;
        // height / 2 is integer division, so an odd height such as 41 puts the dots at y = 20.
        // Each dot appears only after remainingDistance passes its threshold: the red one at 10%
        // of the width above 10, the orange one at 20% above 20.
        if (remainingDistance>10) canvas.drawCircle(width * (0.1f), circleY, CIRCLE_RADIUS, redCirclePaint);
        if (remainingDistance>20) canvas.drawCircle(width * (0.2f), circleY, CIRCLE_RADIUS, orangeCirclePaint);

        // 滑块位置（限制在两端 40px 以内）
        float sliderCenter = Math.max(Math.min(progressWidth, width - 40), 40);
        // The slider centre is clamped to [40, width − 40], and the slider's half-width is 35, so
        // it always stays inside the view; with width 400, a fill of 10 still centres it at 40 and
        // a fill of 390 centres it at 360.
        RectF sliderRect = new RectF(sliderCenter - SLIDER_WIDTH / 2, 0,
                sliderCenter + SLIDER_WIDTH / 2, height);
        canvas.drawRoundRect(sliderRect, CORNER_RADIUS, CORNER_RADIUS, sliderPaint);

        // 绘制滑块内文字
        String remainingDistanceText = "--";
        String timeRemainText = "--";
        // The label starts 20px left of the fill end and is kept between 20 and width − 60; for
        // progressWidth 180 on width 400, textX is 160.
        float textX = Math.max(Math.min(progressWidth - 20, width - 60), 20);
        // The baseline sits CIRCLE_RADIUS below the centre line, 8px under the centres of the
        // dots.
        float textY = height / 2 + CIRCLE_RADIUS;
        canvas.drawText(remainingDistanceText + "/" + timeRemainText, textX, textY, textPaint);
    }
}
