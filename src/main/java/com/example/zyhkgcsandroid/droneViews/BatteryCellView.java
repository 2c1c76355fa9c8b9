/*
 * Draws one battery cell as a capped shell whose inner cavity fills from the bottom in proportion
 * to charge, with the cell label, voltage and percent text on top. setCellData turns a raw voltage
 * into cached state (validity, charge fraction, fill color, display strings) and calls invalidate.
 * onSizeChanged lays out the cap, shell and cavity rectangles that onDraw then paints. The static
 * calculateCellPercentage and getVoltageColor map a voltage to a fraction and a color through
 * piecewise bands, one of whose edges is the caller's warning voltage.
 */
package com.example.zyhkgcsandroid.droneViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.example.zyhkgcsandroid.R;

import java.util.Locale;

/**
 * 电池单格可视化View
 *
 */
public class BatteryCellView extends View {

    // ========== 数据字段 ==========
    private float mVoltage = 0;
    /**
     * Charge as a fraction from 0 to 1, not 0 to 100; onDraw scales the fill height by it, and the
     * percent text multiplies it by 100.
     */
    private float mPercentage = 0;
    /**
     * Under-voltage threshold: below it a valid cell gets a shell stroke in the fill color and
     * tinted voltage text. It is also a band edge in both static mapping methods.
     */
    private float mWarningVoltage = 3.7f;
    private int mCellIndex = 1;
    private String mCellLabel = "";
    private String mVoltageStr = "0.00V";
    private String mPercentStr = "0%";
    /**
     * False until setCellData receives a voltage above 0.5 that is not 65.535; onDraw draws the
     * level fill only when this is true.
     */
    private boolean mIsValid = false;

    // ========== 画笔 ==========
    private Paint mCapPaint;
    private Paint mShellPaint;
    private Paint mCavityBgPaint;
    private Paint mFillPaint;
    private Paint mHighlightPaint;
    private Paint mLabelTextPaint;
    private Paint mVoltageTextPaint;
    private Paint mPercentTextPaint;

    // ========== 预分配对象 ==========
    private final Path mCavityPath = new Path();
    private final RectF mCapRect = new RectF();
    private final RectF mShellRect = new RectF();
    private final RectF mCavityRect = new RectF();
    private final RectF mFillRect = new RectF();

    // ========== 颜色与密度 ==========
    private int mFillColor = 0xFF10B981;
    private float mDensity = 1f;

    // ========== 构造方法 ==========
    public BatteryCellView(Context context) { super(context); init(); }
    public BatteryCellView(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public BatteryCellView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    // ========== 初始化 ==========
    private void init() {
        // Cached here for dp(); the dp-based stroke widths and shadows below depend on it, so it
        // must be read first.
        mDensity = getResources().getDisplayMetrics().density;

        mCapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCapPaint.setStyle(Paint.Style.FILL);
        mCapPaint.setColor(0xFF90A4AE);

        mShellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShellPaint.setStyle(Paint.Style.STROKE);
        mShellPaint.setStrokeWidth(dp(1.5f));
        mShellPaint.setColor(0xFF78909C);

        mCavityBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCavityBgPaint.setStyle(Paint.Style.FILL);
        mCavityBgPaint.setColor(0xFF1E282D);

        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mFillPaint.setStyle(Paint.Style.FILL);

        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(dp(1f));
        mHighlightPaint.setColor(0x80FFFFFF);

        mLabelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelTextPaint.setTextAlign(Paint.Align.CENTER);
        mLabelTextPaint.setTextSize(sp(9.5f));
        mLabelTextPaint.setColor(0xFFECEFF1);
        mLabelTextPaint.setFakeBoldText(true);
        mLabelTextPaint.setShadowLayer(dp(2f), 0, dp(1f), 0xCC000000);

        mVoltageTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mVoltageTextPaint.setTextAlign(Paint.Align.CENTER);
        mVoltageTextPaint.setTextSize(sp(11f));
        mVoltageTextPaint.setColor(Color.WHITE);
        mVoltageTextPaint.setFakeBoldText(true);
        mVoltageTextPaint.setShadowLayer(dp(2.5f), 0, dp(1f), 0xFF000000);

        mPercentTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPercentTextPaint.setTextAlign(Paint.Align.CENTER);
        mPercentTextPaint.setTextSize(sp(9f));
        mPercentTextPaint.setColor(0xFFCFD8DC);
        mPercentTextPaint.setShadowLayer(dp(2f), 0, dp(1f), 0xCC000000);

        try {
            // Default label until setCellData runs; if the string resource lookup throws, it falls
            // back to "S1".
            mCellLabel = getContext().getString(R.string.batteryCell) + "1";
        } catch (Exception e) {
            mCellLabel = "S1";
        }
    }

    // ========== DP → px ==========
    private float dp(float dp) { return dp * mDensity; }

    // ========== SP → px ==========
    private float sp(float sp) {
        // Unlike dp(), this reads the display metrics on each call, so text sizes follow the
        // current scaled density.
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    // ========== 公开方法：设置数据 ==========
    public void setCellData(int cellIndex, float voltage, String label, float warningVoltage) {
        // A null or empty label is replaced by the resource prefix plus the index, or by "S" plus
        // the index if the lookup throws.
        mCellIndex = cellIndex;
        mVoltage = voltage;
        mWarningVoltage = warningVoltage;

        if (label != null && !label.isEmpty()) {
            mCellLabel = label;
        } else {
            try { mCellLabel = getContext().getString(R.string.batteryCell) + cellIndex; }
            catch (Exception e) { mCellLabel = "S" + cellIndex; }
        }

        // Written as a negated conjunction, so NaN, zero, negatives and 65.535 all take the
        // invalid branch. A voltage such as 0.3 is also invalid, yet it still shows "0.30V" with
        // "0%".
        if (!(voltage > 0.5f && voltage != 65.535f)) {
            mIsValid = false;
            mPercentage = 0f;
            mFillColor = 0xFF546E7A;
            // Only 65.535 and non-positive values print "--"; other invalid readings keep their
            // number.
            mVoltageStr = (voltage == 65.535f || voltage <= 0) ? "--"
                    : String.format(Locale.getDefault(), "%.2fV", voltage);
            mPercentStr = "0%";
        } else {
            mIsValid = true;
            // Worked case with warning 3.7 and voltage 3.95: fraction 0.65, percent text "65%",
            // and the color comes from the 3.88 to 4.05 band.
            mPercentage = calculateCellPercentage(voltage, warningVoltage);
            mFillColor = getVoltageColor(voltage, mPercentage, warningVoltage);
            mVoltageStr = String.format(Locale.getDefault(), "%.2fV", voltage);
            mPercentStr = String.format(Locale.getDefault(), "%.0f%%", mPercentage * 100);
        }

        // The view keeps only cached values, so without this call the new reading would not appear
        // until something else triggers a redraw.
        invalidate();
    }

    /**
     * Same as the four-argument form with a warning voltage of 3.7.
     */
    public void setCellData(int cellIndex, float voltage, String label) {
        setCellData(cellIndex, voltage, label, 3.7f);
    }

    /**
     * Builds the same default label that the four-argument form would build from an empty label.
     */
    public void setCellData(int cellIndex, float voltage) {
        String label;
        try { label = getContext().getString(R.string.batteryCell) + cellIndex; }
        catch (Exception e) { label = "S" + cellIndex; }
        setCellData(cellIndex, voltage, label, 3.7f);
    }

    // ========== 测量 ==========
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultW = (int) dp(46);
        int defaultH = (int) dp(70);

        // resolveSize keeps the 46×70 dp default when unconstrained, caps it at an AT_MOST limit,
        // and yields to an EXACTLY size.
        int w = resolveSize(defaultW, widthMeasureSpec);
        int h = resolveSize(defaultH, heightMeasureSpec);

        setMeasuredDimension(w, h);
    }

    // ========== 布局 ==========
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float pad = dp(3f);
        float shellW = w - pad - pad;

        // The cap is 38% of the shell width but never narrower than 12 dp. At density 1 and width
        // 46: shell 40, cap 15.2, capX 15.4, so it sits centred.
        float capW = Math.max(dp(12), shellW * 0.38f);
        float capH = dp(4);
        float capX = (w - capW) / 2f;
        float capY = dp(2);
        mCapRect.set(capX, capY, capX + capW, capY + capH);

        // The shell starts right under the cap, so the two touch, and it stops 3 dp short of the
        // bottom edge.
        float shellTop = capY + capH;
        float shellBottom = h - pad;
        float shellRight = w - pad;
        mShellRect.set(pad, shellTop, shellRight, shellBottom);

        float innerPad = dp(3f);
        mCavityRect.set(
                mShellRect.left + innerPad,
                mShellRect.top + innerPad,
                mShellRect.right - innerPad,
                mShellRect.bottom - innerPad
        );

        // Reset first; otherwise each resize would add another rounded rectangle to the same path.
        mCavityPath.reset();
        mCavityPath.addRoundRect(mCavityRect, dp(3f), dp(3f), Path.Direction.CW);
    }

    // ========== 绘制 ==========
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cornerR = dp(4f);

        // 电极帽
        mCapPaint.setColor(mIsValid ? 0xFFB0BEC5 : 0xFF607D8B);
        // The cap color, like the shell and text colors below, is set on every draw because it
        // depends on the current validity.
        canvas.drawRoundRect(mCapRect, dp(2f), dp(2f), mCapPaint);

        // 外壳 - 欠压时使用液位颜色描边
        if (mIsValid && mVoltage < mWarningVoltage) {
            // A valid cell under the warning voltage outlines its shell in the fill color rather
            // than the fixed shell gray.
            mShellPaint.setColor(mFillColor);
        } else {
            mShellPaint.setColor(mIsValid ? 0xFF78909C : 0xFF546E7A);
        }
        canvas.drawRoundRect(mShellRect, cornerR, cornerR, mShellPaint);

        // 电池腔背景
        canvas.drawRoundRect(mCavityRect, dp(3f), dp(3f), mCavityBgPaint);

        // 电量液位
        if (mIsValid && mPercentage > 0.001f) {
            // The fill height is clamped to between 2% and 100% of the cavity, so any fraction
            // above 0.001 stays visible; 0.65 fills 65% of the cavity height.
            float fillH = mCavityRect.height() * Math.max(0.02f, Math.min(1f, mPercentage));
            float fillTop = mCavityRect.bottom - fillH;

            mFillRect.set(mCavityRect.left, fillTop, mCavityRect.right, mCavityRect.bottom);

            // The gradient runs vertically from a 28% lighter tint at the fill top to the plain
            // fill color at the cavity bottom, so it spans only the visible level.
            int lightColor = lighterColor(mFillColor, 0.28f);
            LinearGradient gradient = new LinearGradient(
                    0, mFillRect.top, 0, mFillRect.bottom,
                    lightColor, mFillColor,
                    Shader.TileMode.CLAMP);
            mFillPaint.setShader(gradient);

            // The clip is scoped by save/restore, so the text drawn afterwards is not cut to the
            // cavity outline.
            canvas.save();
            canvas.clipPath(mCavityPath);
            canvas.drawRect(mFillRect, mFillPaint);

            // A thin translucent line marks the liquid surface, inset 1 dp on each side.
            canvas.drawLine(
                    mFillRect.left + dp(1f), mFillRect.top,
                    mFillRect.right - dp(1f), mFillRect.top,
                    mHighlightPaint);
            canvas.restore();
        }

        // 文字
        float cx = mCavityRect.centerX();
        float cTop = mCavityRect.top;
        float cH = mCavityRect.height();

        // The three baselines sit at fixed fractions of the cavity height, so the text stays in
        // place whatever the fill level.
        float labelY = cTop + cH * 0.28f;
        float voltY = cTop + cH * 0.58f;
        float pctY = cTop + cH * 0.86f;

        canvas.drawText(mCellLabel, cx, labelY, mLabelTextPaint);

        // 电压文字 - 不足电压用警告色，其他白色
        if (mIsValid && mVoltage < mWarningVoltage) {
            // Under-voltage readings get a tinted voltage text; all others are drawn in white.
            mVoltageTextPaint.setColor(0xFFFFEBEE);
        } else {
            mVoltageTextPaint.setColor(Color.WHITE);
        }
        canvas.drawText(mVoltageStr, cx, voltY, mVoltageTextPaint);

        // 百分比文字
        mPercentTextPaint.setColor(mIsValid ? 0xFFE2E8F0 : 0xFF78909C);
        canvas.drawText(mPercentStr, cx, pctY, mPercentTextPaint);

    }

    // ========== 颜色计算 ==========
    public static int getVoltageColor(float voltage, float percentage, float warningVoltage) {
        // Uses the same invalid rule as setCellData and returns the same gray that setCellData
        // assigns.
        if (voltage <= 0.5f || voltage == 65.535f) {
            return 0xFF546E7A;
        }

        // Between band edges the color blends between the two edge colors. For example, 3.83 V
        // gives t = 0.05/0.10 = 0.5, halfway through the 3.78 to 3.88 band.
        if (voltage >= 4.05f) {
            return 0xFF10B981;
        } else if (voltage >= 3.88f) {
            float t = (voltage - 3.88f) / (4.05f - 3.88f);
            return interpolateColor(0xFF84CC16, 0xFF10B981, t);
        } else if (voltage >= 3.78f) {
            float t = (voltage - 3.78f) / (3.88f - 3.78f);
            return interpolateColor(0xFFEAB308, 0xFF84CC16, t);
        } else if (voltage >= warningVoltage) {
            // The two bands next to the caller's warning voltage stretch or shrink with it; with
            // the default 3.7 they cover 3.70 to 3.78 and 3.60 to 3.70.
            float t = (voltage - warningVoltage) / (3.78f - warningVoltage);
            return interpolateColor(0xFFF97316, 0xFFEAB308, t);
        } else if (voltage >= 3.60f) {
            float t = (voltage - 3.60f) / (warningVoltage - 3.60f);
            return interpolateColor(0xFFEF4444, 0xFFF97316, t);
        } else if (voltage >= 3.40f) {
            float t = (voltage - 3.40f) / (3.60f - 3.40f);
            return interpolateColor(0xFFDC2626, 0xFFEF4444, t);
        } else {
            return 0xFF991B1B;
        }
    }

    /**
     * t is clamped to [0,1] and each ARGB channel is blended linearly, then truncated to int.
     */
    private static int interpolateColor(int c1, int c2, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int a = (int)(Color.alpha(c1) + (Color.alpha(c2) - Color.alpha(c1)) * t);
        int r = (int)(Color.red(c1) + (Color.red(c2) - Color.red(c1)) * t);
        int g = (int)(Color.green(c1) + (Color.green(c2) - Color.green(c1)) * t);
        int b = (int)(Color.blue(c1) + (Color.blue(c2) - Color.blue(c1)) * t);
        return Color.argb(a, r, g, b);
    }

    /**
     * Moves each RGB channel toward 255 by ratio and keeps alpha. A channel of 16 with ratio 0.28
     * becomes 16 + 239 × 0.28 ≈ 82.
     */
    private static int lighterColor(int color, float ratio) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        r = Math.min(255, (int)(r + (255 - r) * ratio));
        g = Math.min(255, (int)(g + (255 - g) * ratio));
        b = Math.min(255, (int)(b + (255 - b) * ratio));
        return Color.argb(Color.alpha(color), r, g, b);
    }

    // ========== Getter ==========
    public float getVoltage() { return mVoltage; }
    public float getPercentage() { return mPercentage; }
    public boolean isValid() { return mIsValid; }

    // ========== 静态工具：百分比计算 ==========
    public static float calculateCellPercentage(float voltage, float warningVoltage) {
        // Out-of-range readings are handled before the bands: invalid gives 0, 4.20 and above
        // gives 1, and 3.30 or below gives the 0.02 floor.
        if (voltage <= 0.5f || voltage == 65.535f) return 0f;
        if (voltage >= 4.20f) return 1.0f;
        if (voltage <= 3.30f) return 0.02f;

        // Each band maps linearly onto its own share of charge. For example, 4.125 V gives 0.80 +
        // 0.075/0.15 × 0.20 = 0.90.
        if (voltage >= 4.05f) {
            return 0.80f + (voltage - 4.05f) / 0.15f * 0.20f;
        } else if (voltage >= 3.85f) {
            return 0.50f + (voltage - 3.85f) / 0.20f * 0.30f;
        } else if (voltage >= warningVoltage) {
            return 0.20f + (voltage - warningVoltage) / (3.85f - warningVoltage) * 0.30f;
        } else if (voltage >= 3.55f) {
            return 0.05f + (voltage - 3.55f) / (warningVoltage - 3.55f) * 0.15f;
        } else {
            // The lowest band covers 3.30 to 3.55 and maps onto 0.02 to 0.05, so it joins both the
            // 0.02 floor and the band above it.
            return 0.02f + (voltage - 3.30f) / 0.25f * 0.03f;
        }
    }
}
