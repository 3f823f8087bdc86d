/*
 * Checks the information screens. The licence process page and the online exam booking page must
 * show a title with the current year and their numbered steps. The booking page's get-app link
 * must start an app-store chooser.
 */
package com.symezo.subjectone.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalnotra.subjectone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    /**
     * Built from the clock when the class loads, so titles are matched against the current year
     * whenever the tests run.
     */
    private static final String YEAR = Calendar.getInstance().get(Calendar.YEAR) + "年";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void testProcessShowsYearTitleAndTheSevenSteps() {
        Activity a = Robolectric.buildActivity(TestProcessActivity.class).setup().get();
        // The title sits in the custom title bar, so its text is read through ViewTexts.of rather
        // than from a single TextView.
        assertTrue(ViewTexts.of(a.findViewById(R.id.ctb_test_process)).contains(YEAR + "考驾照流程"));
        assertTrue(text(a, R.id.tv_text_1).contains("选择靠谱的驾校"));
        assertTrue(text(a, R.id.tv_text_7).contains("领取驾照"));
    }

    @Test
    public void onlineBookExamShowsYearTitleAndTheElevenSteps() {
        Activity a = Robolectric.buildActivity(OnlineBookExamActivity.class).setup().get();
        assertTrue(ViewTexts.of(a.findViewById(R.id.ctb_book_exam)).contains(YEAR + "考试预约流程"));
        assertTrue(text(a, R.id.tv_text_1).contains("交管12123"));
        assertTrue(text(a, R.id.tv_text_11).contains("提交"));
    }

    @Test
    public void onlineBookExamLinkOffersTheStoresForTheTrafficApp() {
        Activity a = Robolectric.buildActivity(OnlineBookExamActivity.class).setup().get();
        // The tap starts a chooser rather than the store directly, so any app that handles the
        // market intent can be picked.
        a.findViewById(R.id.tv_get_12123).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the wrapped intent in EXTRA_INTENT, and that intent's data names the
        // traffic app's store page.
        Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=com.tmri.app.main", market.getDataString());
    }
}
