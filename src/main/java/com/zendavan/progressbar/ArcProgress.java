/*
 * Draws a 270° gauge in the largest square that fits the view: a light grey track, a green arc
 * swept in proportion to progress, then either the percentage or a needle, never both, and the
 * bottom text. Every setter clamps or stores its value and calls invalidate(), so onDraw works out
 * all the geometry again from the fields.
 */
package com.zendavan.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan gauge: an arc filled to progress (0 to 100), the percentage in the middle when shown,
 * a bottom text, and a needle whose angle runs from 0 (left end of the arc) to 1 (right end).
 */
public class ArcProgress extends View {
    private static final float ARC_ANGLE = 270f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private boolean percentageVisible = true;
    private String bottomText = "";
    private float needleAngle;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(DimensionUtils.dpToPx(getResources(), 8));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public boolean isPercentageVisible() {
        return percentageVisible;
    }

    public void setPercentageVisible(boolean visible) {
        percentageVisible = visible;
        invalidate();
    }

    public void setBottomText(String text) {
        bottomText = text;
        invalidate();
    }

    public float getNeedleAngle() {
        return needleAngle;
    }

    public void setNeedleAngle(float angle) {
        needleAngle = Math.max(0f, Math.min(1f, angle));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the full stroke width keeps the round-capped stroke from being clipped,
        // since half of it lies outside the arc's path.
        float inset = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        // Canvas angles run clockwise from three o'clock. The arc therefore starts at 135° (lower
        // left), and its sweep ends at 405°, which is 45° (lower right), leaving the gap at the
        // bottom. Progress 50 sweeps 135° and ends pointing straight up.
        float start = 90f + (360f - ARC_ANGLE) / 2f;
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, start, ARC_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        canvas.drawArc(bounds, start, ARC_ANGLE * progress / 100f, false, arcPaint);
        textPaint.setColor(Color.DKGRAY);
        if (percentageVisible) {
            textPaint.setTextSize(DimensionUtils.spToPx(getResources(), 32));
            // The cast truncates, so 99.9 shows as 99%.
            canvas.drawText((int) progress + "%", bounds.centerX(), bounds.centerY(), textPaint);
        } else {
            // needleAngle 0.5 gives 135 + 135 = 270°. There cos is 0 and sin is -1, and screen y
            // grows downward, so the needle points straight up.
            double radians = Math.toRadians(start + ARC_ANGLE * needleAngle);
            // The needle stops two stroke widths short of the radius, so its tip stays inside the
            // arc.
            float length = bounds.width() / 2f - inset * 2;
            canvas.drawLine(bounds.centerX(), bounds.centerY(),
                    bounds.centerX() + (float) (Math.cos(radians) * length),
                    bounds.centerY() + (float) (Math.sin(radians) * length), arcPaint);
        }
        textPaint.setTextSize(DimensionUtils.spToPx(getResources(), 16));
        // The baseline sits one stroke width above the bottom of the square, in the gap under the
        // arc.
        canvas.drawText(bottomText, bounds.centerX(), bounds.bottom - inset, textPaint);
    }
}
