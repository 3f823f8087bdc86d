/*
 * Robolectric tests drive the home activity through its tabs, its entry points, the settings and
 * city screens, sequential practice, a bank rebuild and the back key. Each test builds a fresh
 * activity, clicks real views and reads the started intents from the shadow activity.
 * HomeScreens.follow supplies the screen a click started, so a test can keep clicking on that new
 * screen. Work the code posts to the main looper shows only after idle advances the looper, so
 * every assert that follows such a click comes after an idle call.
 */
package com.symezo.subjectone.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.activity.ExamAttentionActivity;
import com.dalnotra.subjectone.module.license.activity.LinkWebActivity;
import com.symezo.subjectone.examdb.DaoSessionProvider;
import com.symezo.subjectone.ui.widget.SpeedCircleProgress;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainOneTwoActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one begins from the same bank state. It also stores
        // city_name as 北京, so the home title bar starts with a city.
        HomeScreens.freshBank();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "city_name", "北京");
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every message that falls due
     * in that span, delayed ones included; a plain idle would run only what is due already.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void tabsSwitchThePageAndThePageIsRemembered() {
        Activity home = Robolectric.buildActivity(MainOneTwoActivity.class).setup().get();
        // The first child of ctl_subject is the strip that holds the tab views, so child 1 is the
        // second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.ctl_subject)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_main)).getCurrentItem());
        // A second, newly built activity also opens on page 1, which shows the selected page is
        // kept outside the first instance.
        Activity again = Robolectric.buildActivity(MainOneTwoActivity.class).setup().get();
        assertEquals(1, ((ViewPager) again.findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        Activity home = Robolectric.buildActivity(MainOneTwoActivity.class).setup().get();
        // Each row holds the view id to click, the activity class it must open, and an extra key
        // with its expected string value. When only the class is checked, the last two cells are
        // null. The ly_dcrk and ly_zjzw rows both open the same video screen.
        Object[][] entries = {
                {R.id.tv_chapter, ExerciseOfChapterActivity.class, "exercise_type", "chapter"},
                {R.id.tv_special, ExerciseOfSpecialActivity.class, null, null},
                {R.id.tv_random, ExerciseWithModeActivity.class, "exercise_type", "random"},
                {R.id.order_exercise_layout, ExerciseWithModeActivity.class, "exercise_type", "sequential"},
                {R.id.tv_everyday, ExerciseWithModeActivity.class, "exercise_type", "simplify"},
                {R.id.tv_exam_record, ExamOfHistoryActivity.class, null, null},
                {R.id.tv_wrong, ExerciseOfChapterActivity.class, "exercise_type", "mistake"},
                {R.id.tv_static, ExerciseOfStatisticsActivity.class, null, null},
                {R.id.tv_search_subject, ExerciseOfChapterActivity.class, "exercise_type", "collection"},
                {R.id.mock_test_layout, ExamOfPreparationActivity.class, null, null},
                {R.id.tv_test_process, TestProcessActivity.class, null, null},
                {R.id.tv_exam_book, OnlineBookExamActivity.class, null, null},
                {R.id.tv_exam_attention, ExamAttentionActivity.class, null, null},
                {R.id.ly_traffic_sign, TrafficSignTypeListActivity.class, null, null},
                {R.id.ly_car_equipment, LinkWebActivity.class, "detail_url", "file:///android_asset/yhxbz/yhxbz.html"},
                {R.id.ly_police_gesture, LinkWebActivity.class, "detail_url", "file:///android_asset/gesture/jjss.html"},
                {R.id.ly_indicator_light, LinkWebActivity.class, "detail_url", "file:///android_asset/light/zsd.html"},
                {R.id.ly_dcrk, VideoOfSubjectActivity.class, null, null},
                {R.id.ly_zjzw, VideoOfSubjectActivity.class, null, null},
                {R.id.tv_jq_aqd, LinkWebActivity.class, "detail_url", "file:///android_asset/aqd/aqd.html"},
                {R.id.tv_jq_fxp, LinkWebActivity.class, "detail_url", "file:///android_asset/zxp/zxp.html"},
                {R.id.tv_jq_dhkg, LinkWebActivity.class, "detail_url", "file:///android_asset/dhkg/dhkg.html"},
                {R.id.tv_jq_lhq, LinkWebActivity.class, "detail_url", "file:///android_asset/lhq/lhq.html"},
                {R.id.tv_jq_jstb, LinkWebActivity.class, "detail_url", "file:///android_asset/jstb/jstb.html"},
                {R.id.tv_jq_zczd, LinkWebActivity.class, "detail_url", "file:///android_asset/zczd/zczd.html"},
                {R.id.tv_jq_zdtb, LinkWebActivity.class, "detail_url", "file:///android_asset/zdtb/zdtb.html"},
                {R.id.tv_jq_zytz, LinkWebActivity.class, "detail_url", "file:///android_asset/zytz/zytz.html"},
                {R.id.tv_jq_hsj, LinkWebActivity.class, "detail_url", "file:///android_asset/hsj/hsj.html"},
                {R.id.tv_jq_zsd, LinkWebActivity.class, "detail_url", "file:///android_asset/light/zsd.html"},
        };
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            // peek leaves the intent queued, so follow can still read it below.
            Intent started = shadowOf(home).peekNextStartedActivity();
            if (entry[2] != null) {
                assertEquals(entry[3], started.getStringExtra((String) entry[2]));
            }
            // The screen follow yields must be of the row's class and must not have finished
            // itself during setup. The class's simple name is the failure message, so a failure
            // names the screen.
            Activity screen = follow(home);
            assertEquals(entry[1], screen.getClass());
            assertFalse(screen.getClass().getSimpleName(), screen.isFinishing());
        }
        // ly_cftc is checked apart from the table, and only its video_code extra is read. The
        // default of -1 means a missing extra cannot pass as 2.
        home.findViewById(R.id.ly_cftc).performClick();
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("video_code", -1));
        home.findViewById(R.id.tv_km_4).performClick();
        // The started intent carries another intent under EXTRA_INTENT, as a chooser does; the
        // inner one holds the market details link that is compared.
        Intent market = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=com.symezo.subjectall", market.getDataString());
    }

    @Test
    public void settingsChangeTheBankTypeAndTheCityAndTheTitleFollows() throws Exception {
        Activity home = Robolectric.buildActivity(MainOneTwoActivity.class).setup().get();
        // After freshBank, the title pairs the fixed prefix with the car type, 小车.
        assertEquals("驾考 小车", text(home, R.id.mtb_title));
        home.findViewById(R.id.mtb_right).performClick();
        Activity settings = follow(home);
        assertEquals("小车", text(settings, R.id.tv_bank_type));
        settings.findViewById(R.id.ly_bank_type).performClick();
        Activity bankType = follow(settings);
        bankType.findViewById(R.id.tv_type_bus).performClick();
        // Choosing the bus type closes the bank type screen at once, before any idle.
        assertTrue(bankType.isFinishing());
        // The new type reaches the titles only after posted work runs, both on home and on the
        // settings screen still open under it. So one second of idle comes first.
        idle(1);
        assertEquals("驾考 客车", text(home, R.id.mtb_title));
        assertEquals("客车", text(settings, R.id.tv_bank_type));

        home.findViewById(R.id.mtb_left).performClick();
        // The click below is at list position 4 with no row view and id 4. That row must be 广州,
        // which then shows on both home's left title button and the settings screen.
        Activity city = follow(home);
        ((ListView) city.findViewById(R.id.lv_city)).performItemClick(null, 4, 4);
        idle(1);
        assertEquals("广州", text(home, R.id.mtb_left));
        assertEquals("广州", text(settings, R.id.tv_city));
    }

    @Test
    public void practisingMovesTheOrderProgressCircle() throws Exception {
        ActivityController<MainOneTwoActivity> controller = Robolectric.buildActivity(MainOneTwoActivity.class).setup();
        Activity home = controller.get();
        // Lets the posted setup work settle so the starting value read below is final.
        idle(1);
        SpeedCircleProgress circle = home.findViewById(R.id.scp_order_exercise);
        assertEquals(0f, circle.getValue(), 0.01f);
        home.findViewById(R.id.order_exercise_layout).performClick();
        // Home is paused and stopped as if covered by the practice screen, so the restart below
        // runs the same return path a device would.
        controller.pause().stop();
        Activity exercise = follow(home);
        // Answering one question with option A is the only progress made.
        exercise.findViewById(R.id.tv_option_a).performClick();
        controller.restart().start().resume();
        idle(1);
        // One of 24 questions done gives the unit 1/24 and a value of 4. That matches a
        // whole-number percent: 100 × 1 / 24 = 4.17, kept as 4.
        assertEquals("1/24", circle.getUnit().toString());
        assertEquals(4f, circle.getValue(), 0.01f);
    }

    @Test
    public void anUnreadableBankIsRebuiltBeforeThePagesAreBuilt() throws Exception {
        // Sessions are reset before the file is deleted, so no open session keeps serving the old
        // database.
        DaoSessionProvider.resetSessions();
        // assertTrue on delete proves there was a database file to remove.
        assertTrue(new File(RuntimeEnvironment.getApplication().getDatabasePath(DaoSessionProvider.QUESTION_DB_NAME).getPath()).delete());
        ViewPager pager;
        // Holding the provider's lock keeps the rebuild from ending, as a slow device would.
        synchronized (DaoSessionProvider.class) {
            // Home is built while this thread holds the lock, so the rebuild it needs cannot
            // finish. The dialog text and the null adapter show that the pages wait for the bank.
            Activity home = Robolectric.buildActivity(MainOneTwoActivity.class).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("题库需要更新哦~", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
            pager = home.findViewById(R.id.vp_main);
            assertNull(pager.getAdapter());
            // Confirming starts the rebuild. Three seconds of looper time later the adapter is
            // still null, because the lock is still held.
            dialog.findViewById(R.id.btn_first).performClick();
            idle(3);
            assertNull(pager.getAdapter());
        }
        // Once the lock is released, the rebuild can end on its own thread. The loop therefore
        // both sleeps in real time and idles the looper, for at most 50 rounds of 100 ms (about
        // five seconds), before two pages are required.
        for (int i = 0; i < 50 && pager.getAdapter() == null; i++) {
            Thread.sleep(100);
            idle(1);
        }
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void backTwiceLeaves() {
        Activity home = Robolectric.buildActivity(MainOneTwoActivity.class).setup().get();
        // The two presses come with no idle between them. The first must leave the activity
        // running; only the second finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
