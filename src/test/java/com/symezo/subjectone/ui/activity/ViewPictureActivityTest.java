/*
 * Robolectric tests open the picture viewer with a picture_name extra. For a known name it must
 * show a single page with the picture and close on a tap; for a name with no asset it must leave
 * the image empty.
 */
package com.symezo.subjectone.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalnotra.subjectone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewPictureActivityTest {

    private static ViewPictureActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPictureActivity.class);
        intent.putExtra("picture_name", name);
        return Robolectric.buildActivity(ViewPictureActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNamedPictureAndATapClosesTheViewer() {
        ViewPictureActivity a = open("a1");
        ViewPager pager = a.findViewById(R.id.vp_picture);
        // One name gives exactly one page.
        assertEquals(1, pager.getAdapter().getCount());
        ImageView picture = a.findViewById(R.id.iv_picture);
        assertNotNull(picture.getDrawable());
        assertFalse(a.isFinishing());

        long t = SystemClock.uptimeMillis();
        // Taps the picture's centre: DOWN, then UP 50 ms later, makes a single tap. A second of
        // idle then lets any delayed tap handling run before finishing is checked.
        float x = picture.getWidth() / 2f, y = picture.getHeight() / 2f;
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPictureNotInTheAssetsLeavesTheViewBlank() {
        ImageView picture = open("missing").findViewById(R.id.iv_picture);
        // A name with no asset must not fail the screen; the image view just has no drawable.
        assertNull(picture.getDrawable());
    }
}
