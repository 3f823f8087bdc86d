// Stand-in for AnimatedPieView (com.razerdp.widget.animatedpieview, not served by Maven Central): a small working replacement.
package com.razerdp.widget.animatedpieview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.List;
import java.util.Locale;

/**
 * Draws a pie: one arc per slice, its sweep proportional to the slice's value, in the slice's
 * colour, opening clockwise over the configured duration. Negative values count as zero. With
 * text on, each slice's description is drawn outside the pie at the slice's middle, in its colour.
 */
public class AnimatedPieView extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private AnimatedPieViewConfig config;
    private ValueAnimator animator;
    private float progress = 1f;

    public AnimatedPieView(Context context) {
        super(context);
    }

    public AnimatedPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The slices and settings to draw. */
    public void applyConfig(AnimatedPieViewConfig config) {
        this.config = config;
    }

    /** Draws the pie, opening it over the configured duration. */
    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        if (config == null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(config.getDuration());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progress = 0f;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only arcs, leader lines and labels are drawn; touching a slice does nothing here, whereas
     * the library can select a slice on touch.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (config == null) {
            return;
        }
        List<SimplePieInfo> data = config.getData();
        double total = 0;
        for (SimplePieInfo info : data) {
            total += Math.max(0, info.getValue());
        }
        if (total <= 0) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float radius = Math.min(w, h) / 2f * (config.isDrawText() ? 0.6f : 0.95f);
        boolean stroke = config.isStrokeMode();
        float ringWidth = radius / 3f;
        float arcRadius = stroke ? radius - ringWidth / 2f : radius;
        oval.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        arcPaint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
        arcPaint.setStrokeWidth(ringWidth);
        textPaint.setTextSize(config.getTextSize());

        float limit = 360f * progress;
        float angle = 0f;
        for (int i = 0; i < data.size() && angle < limit; i++) {
            SimplePieInfo info = data.get(i);
            float sweep = (float) (Math.max(0, info.getValue()) / total * 360f);
            if (sweep <= 0) {
                continue;
            }
            float shown = Math.min(sweep, limit - angle);
            float start = config.getStartAngle() + angle;
            arcPaint.setColor(info.getColor());
            canvas.drawArc(oval, start, shown, !stroke, arcPaint);
            if (config.isDrawText() && progress >= 1f) {
                String desc = config.isAutoDesc(i)
                        ? String.format(Locale.getDefault(), "%.1f%%", info.getValue() / total * 100)
                        : info.getDesc();
                drawDesc(canvas, cx, cy, radius, start + sweep / 2f, desc, info.getColor());
            }
            angle += sweep;
        }
    }

    private void drawDesc(Canvas canvas, float cx, float cy, float radius, float midAngle, String desc, int color) {
        if (desc == null) {
            return;
        }
        double rad = Math.toRadians(midAngle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float x1 = cx + radius * cos;
        float y1 = cy + radius * sin;
        float x2 = cx + radius * 1.15f * cos;
        float y2 = cy + radius * 1.15f * sin;
        float x3 = x2 + (cos >= 0 ? radius * 0.15f : -radius * 0.15f);
        textPaint.setColor(color);
        textPaint.setStrokeWidth(2f);
        canvas.drawLine(x1, y1, x2, y2, textPaint);
        canvas.drawLine(x2, y2, x3, y2, textPaint);
        textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float tx = x3 + (cos >= 0 ? 4f : -4f);
        canvas.drawText(desc, tx, y2 - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
