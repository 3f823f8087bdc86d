/*
 * Draws an image span with its drawable centred vertically between the font's ascent and descent
 * lines instead of resting on the baseline.
 */
package com.symezo.subjectone.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import android.support.annotation.NonNull;

/**
 * 图片在文字行内垂直居中的ImageSpan
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable b) {
        super(b);
    }

    public VerticalImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
            int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int ytop = y + fm.ascent;
        int ybottom = y + fm.descent;
        // Takes the midpoint of ascent and descent, less half the drawable's bottom: with baseline
        // 100, ascent −40 and descent 10 the midpoint is 85, so a 30 px drawable is drawn from 70
        // to 100.
        int transY = (ytop + ybottom) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
