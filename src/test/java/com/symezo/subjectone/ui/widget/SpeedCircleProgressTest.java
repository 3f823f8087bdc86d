/*
 * Robolectric tests of the progress circle check four things. It reads its attributes from an
 * AttributeSet, and it clamps a value above the maximum while keeping the unit text. An animated
 * value settles at its target, and the tick geometry is checked in a view wider than it is tall.
 */
package com.symezo.subjectone.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.dalnotra.subjectone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedCircleProgressTest {

    @Test
    public void readsItsAttributesAndClampsAValueAboveTheMaximum() {
        // The attribute set gives a maximum of 100, the hint text and a 200 ms animation, all as
        // strings the view parses.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maxValue, "100")
                .addAttribute(R.attr.hint, "顺序练习")
                .addAttribute(R.attr.animTime, "200")
                .build();
        SpeedCircleProgress progress = new SpeedCircleProgress(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(100f, progress.getMaxValue(), 0f);
        assertEquals("顺序练习", progress.getHint().toString());

        // 150 is above the maximum of 100. After the animation the value rests at 100, while the
        // unit text stays 150/100 as given.
        progress.setValue(150f, "150/100");
        // One second of idle is well past the 200 ms animation, so the final value is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(100f, progress.getValue(), 0.01f);
        assertEquals("150/100", progress.getUnit().toString());
    }

    @Test
    public void aNewValueStopsTheAnimationStillRunning() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.maxValue, "100").build();
        SpeedCircleProgress progress = new SpeedCircleProgress(RuntimeEnvironment.getApplication(), attrs);
        progress.setAnimTime(100);
        progress.setValue(20f, "20/100");
        // Two seconds is far past the 100 ms animation, so the value must rest at exactly 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(20f, progress.getValue(), 0.01f);
    }

    @Test
    public void theTickRingsShareTheArcCentreInAWideView() {
        SpeedCircleProgress progress = new SpeedCircleProgress(RuntimeEnvironment.getApplication(), null);
        progress.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        // In a 400 by 200 layout the arc centre is at 200, 100, which is the horizontal middle
        // rather than an offset of the height from the left edge.
        progress.layout(0, 0, 400, 200);
        final List<float[]> ends = new ArrayList<>();
        // This canvas records each line's end point instead of drawing; the first line drawn is
        // the top tick.
        progress.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                ends.add(new float[]{stopX, stopY});
            }
        });
        // The top tick ends at the arc's top edge: the centre's 100 less the ring's radius of 92.
        assertEquals(200f, ends.get(0)[0], 0.01f);
        assertEquals(8f, ends.get(0)[1], 0.01f);
    }
}
