/*
 * Tests the home screen on a fresh bank with the city preference set to Beijing. It checks the
 * counts shown and how they refresh after practice, the city title following a bus event, recovery
 * from an unreadable bank file, and the screen each entry opens. Screens that home starts are
 * built with follow, so their effects reach the shared data manager.
 */
package com.symezo.subjectone.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.activity.ExamAttentionActivity;
import com.dalnotra.subjectone.module.license.activity.LinkWebActivity;
import com.symezo.subjectone.event.BusEvent;
import com.symezo.subjectone.examdb.DaoSessionProvider;
import com.symezo.subjectone.event.RxBus;
import com.symezo.subjectone.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static com.symezo.subjectone.ui.activity.HomeScreens.follow;
import static com.symezo.subjectone.ui.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        HomeScreens.freshBank();
        // The home title shows this preference on its left.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "city_name", "北京");
    }

    @Test
    public void showsTheCountsAndTheyFollowPractice() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity home = controller.get();
        assertEquals("驾考 小车", text(home, R.id.mtb_title));
        assertEquals("北京", text(home, R.id.mtb_left));
        assertEquals("已做题：0/24", text(home, R.id.done_tv));
        assertEquals("平均成绩：0分", text(home, R.id.average_scores_tv));
        home.findViewById(R.id.order_exercise_layout).performClick();
        // Pausing and stopping home mirrors leaving it for the practice screen, so the later
        // restart is a real return.
        controller.pause().stop();
        // One answer in sequential mode adds one exercise record.
        follow(home).findViewById(R.id.tv_option_a).performClick();
        // Coming back reloads the done count, so it shows 1/24 without recreating the screen.
        controller.restart().start().resume();
        assertEquals("已做题：1/24", text(home, R.id.done_tv));

        RxBus.getInstance().post(new BusEvent(BusEvent.CITY_CHANGED, "杭州"));
        // The title changes only after the main looper runs the work the event queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("杭州", text(home, R.id.mtb_left));
    }

    @Test
    public void anUnreadableBankIsCountedOnlyOnceItsRebuildHasEnded() throws Exception {
        DaoSessionProvider.resetSessions();
        // With sessions dropped and the file deleted, home finds the bank unreadable when it
        // opens.
        assertTrue(new File(RuntimeEnvironment.getApplication().getDatabasePath(DaoSessionProvider.QUESTION_DB_NAME).getPath()).delete());
        Activity home;
        Dialog loading;
        // Holding the provider's lock keeps the rebuild from ending, as a slow device would.
        synchronized (DaoSessionProvider.class) {
            home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The first button of the dialog shown at start begins the rebuild, which brings up a
            // loading dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
            loading = ShadowDialog.getLatestDialog();
            // Three seconds of main looper time pass while the rebuild is blocked, and the loading
            // dialog must still show, so nothing is counted early.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(loading.isShowing());
        }
        // The rebuild runs on another thread, which is why the held lock blocks it. The loop
        // therefore sleeps in real time and idles the main looper to deliver the end of the
        // rebuild, trying 50 times 100 ms, about 5 seconds, at most.
        for (int i = 0; i < 50 && loading.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Counted only after the rebuild, the bank gives the full 24.
        assertEquals("已做题：0/24", text(home, R.id.done_tv));
        // Home stays open after recovery.
        assertFalse(home.isFinishing());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[][] entries = {
                {R.id.tv_everyday, ExerciseWithModeActivity.class},
                {R.id.mock_test_layout, ExamOfPreparationActivity.class},
                {R.id.tv_exam_attention, ExamAttentionActivity.class},
                {R.id.ly_qxxs, VideoOfSubjectActivity.class},
                {R.id.ly_police_gesture, LinkWebActivity.class},
                {R.id.mtb_right, SettingsActivity.class},
                {R.id.mtb_left, CityPickActivity.class},
        };
        // Each click is followed right away, which also consumes its intent before the next entry
        // is clicked.
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            assertEquals(entry[1], follow(home).getClass());
        }
        // The car equipment entry shows only its label, read through ViewTexts.of.
        assertEquals("车辆装备\n", ViewTexts.of(home.findViewById(R.id.ly_car_equipment)));
        assertEquals("未做练习", text(home, R.id.tv_everyday));
        home.findViewById(R.id.tv_everyday).performClick();
        // The everyday entry opens practice in undo mode.
        assertEquals("undo", shadowOf(home).getNextStartedActivity().getStringExtra("exercise_type"));
        home.findViewById(R.id.tv_km_4).performClick();
        // The tv_km_4 entry wraps its store intent in a chooser, like the booking page's link.
        Intent market = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=com.dalnotra.kmof", market.getDataString());
    }
}
