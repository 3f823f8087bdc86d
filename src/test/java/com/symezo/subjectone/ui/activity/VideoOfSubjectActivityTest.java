/*
 * Robolectric tests open the subject video screen with a video_code extra. They check its title,
 * icon, WebView pages and tabs, the fallback for an unknown code, the player controls before and
 * after play, and the back key. Pages are read through the pager's adapter and the WebView
 * shadow's last loaded URL.
 */
package com.symezo.subjectone.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.Launch;
import com.dalnotra.subjectone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoOfSubjectActivityTest {

    private static VideoOfSubjectActivity open(int code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoOfSubjectActivity.class);
        intent.putExtra("video_code", code);
        return Robolectric.buildActivity(VideoOfSubjectActivity.class, intent).setup().get();
    }

    /**
     * Returns the URL last loaded into the wv_main WebView of the given page of vp_web.
     */
    private static String pageUrl(VideoOfSubjectActivity a, int page) {
        ViewPager pager = a.findViewById(R.id.vp_web);
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return shadowOf((WebView) view.findViewById(R.id.wv_main)).getLastLoadedUrl();
    }

    @Test
    public void showsTheItemsTitleIconAndPagesAndTheTabsSwitchPages() {
        VideoOfSubjectActivity a = open(2);
        // ViewTexts.of joins every text under the title bar, so the check does not depend on which
        // child shows the title.
        assertTrue(ViewTexts.of(a.findViewById(R.id.ctb_video_subject)).contains("侧方位停车"));
        ImageView icon = a.findViewById(R.id.iv_video_icon);
        // For code 2, the icon's drawable must come from the ic_cftc resource.
        assertEquals(R.drawable.ic_cftc, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("file:///android_asset/two/cftc/two_cftc.html", pageUrl(a, 0));

        // The first child of ctl_video is the strip of tab views; clicking child 1 moves the pager
        // to page 1.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ctl_video)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_web)).getCurrentItem());
        assertEquals("file:///android_asset/two/cftc.html", pageUrl(a, 1));
    }

    @Test
    public void anUnknownCodeShowsTheFirstItem() {
        // 9 is above the codes 0 to 4 used in the play loop, and it must show the same item as the
        // first one.
        VideoOfSubjectActivity a = open(9);
        assertTrue(ViewTexts.of(a.findViewById(R.id.ctb_video_subject)).contains("倒车入库"));
        assertEquals("file:///android_asset/two/dcrk/two_dcrk.html", pageUrl(a, 0));
    }

    @Test
    public void tappingTheVideoBeforeItIsReadyKeepsTheControlsHiddenAndPlayShowsThem() throws Exception {
        VideoOfSubjectActivity a = open(0);
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP at 5,5 with no DOWN before it, sent before playback is ready.
        a.findViewById(R.id.rl_video_view).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        // Seven seconds of idle let any delayed show or hide run, and both control bars must still
        // be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, a.findViewById(R.id.ly_bottom).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_title_Top).getVisibility());

        // Called once before the loop. With it, pressing play on each of codes 0 to 4 must report
        // a total time of 00:02.
        Launch.registerClips();
        for (int code = 0; code < 5; code++) {
            a = open(code);
            a.findViewById(R.id.iv_play_center).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("00:02", ((TextView) a.findViewById(R.id.tv_total_time)).getText().toString());
            assertEquals(View.VISIBLE, a.findViewById(R.id.ly_bottom).getVisibility());
            // Play shows the bottom bar and hides the centre play button.
            assertEquals(View.GONE, a.findViewById(R.id.iv_play_center).getVisibility());
        }
    }

    @Test
    public void backInPortraitClosesTheScreen() {
        VideoOfSubjectActivity a = open(1);
        // The screen starts in the default orientation, where a single back press finishes it.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
