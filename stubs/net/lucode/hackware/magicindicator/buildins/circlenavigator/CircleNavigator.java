// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central): a small working replacement.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots: one hollow circle per page, centred, with a filled circle on the current page that
 * slides with the pager's scroll. A tap on a circle is reported to the click listener.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    private final float radius;
    private final float spacing;
    private final float strokeWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int circleColor = 0xFFFFFFFF;
    private int currentIndex;
    private float offset;
    private OnCircleClickListener circleClickListener;

    /**
     * Radius 3dp, spacing 8dp and stroke 1dp are fixed in this stub, while the library's
     * CircleNavigator has setters for each.
     */
    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        strokeWidth = 1 * density;
    }

    public void setCircleCount(int count) {
        circleCount = count;
        currentIndex = Math.max(0, Math.min(currentIndex, count - 1));
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    private float contentWidth() {
        return circleCount <= 0 ? 0 : circleCount * radius * 2 + (circleCount - 1) * spacing + strokeWidth * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(radius * 2 + strokeWidth * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float circleX(float index) {
        float start = (getWidth() - contentWidth()) / 2f + strokeWidth + radius;
        return start + index * (radius * 2 + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) {
            return;
        }
        float cy = getHeight() / 2f;
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(circleX(i), cy, radius, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        float position = Math.min(currentIndex + offset, circleCount - 1);
        canvas.drawCircle(circleX(position), cy, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null || circleCount <= 0) {
            return super.onTouchEvent(event);
        }
        // Any ACTION_UP reports the nearest circle here, even after a long drag, while the library
        // reports a click only when the finger moved within the touch slop since ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < circleCount; i++) {
                float d = Math.abs(event.getX() - circleX(i));
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            circleClickListener.onClick(nearest);
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentIndex = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
