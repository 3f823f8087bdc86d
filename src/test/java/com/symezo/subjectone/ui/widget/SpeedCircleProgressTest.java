package com.symezo.subjectone.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.AttributeSet;

import com.dalnotra.subjectone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeedCircleProgressTest {

    @Test
    public void readsItsAttributesAndClampsAValueAboveTheMaximum() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maxValue, "100")
                .addAttribute(R.attr.hint, "顺序练习")
                .addAttribute(R.attr.animTime, "200")
                .build();
        SpeedCircleProgress progress = new SpeedCircleProgress(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(100f, progress.getMaxValue(), 0f);
        assertEquals("顺序练习", progress.getHint().toString());

        progress.setValue(150f, "150/100");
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(20f, progress.getValue(), 0.01f);
    }
}
