/*
 * Robolectric tests that drive the home screen and its splash screens through real clicks, then
 * check texts, stored preferences and started intents. Helpers grant the two start-up permissions
 * and build a resumed MainActivity. Others read text views, move the main looper's clock so
 * delayed posts run, settle the drawer animation and reach views in the fragment_more page.
 * getNextStartedActivity hands back started intents one at a time, so each click is followed by
 * exactly one read. Dates are built from today's calendar, so the countdown checks hold whatever
 * day the tests run.
 */
package com.dalnotra.subjectone;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotra.mylibrary.c.SpUtils;
import com.dalnotra.subjectone.activity.ExamAttentionActivity;
import com.dalnotra.subjectone.activity.IntegralExchangeActivity;
import com.dalnotra.subjectone.activity.JiakaoProcessActivity;
import com.dalnotra.subjectone.activity.KmLinkWebActivity;
import com.dalnotra.subjectone.activity.OnlineBookExamActivity;
import com.dalnotra.subjectone.bean.AppExam;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.greendao.Examination;
import com.dalnotra.subjectone.module.license.activity.ChapterSelectActivity;
import com.dalnotra.subjectone.module.license.activity.LinkWebActivity;
import com.dalnotra.subjectone.module.license.activity.NewExerciseActivity;
import com.dalnotra.subjectone.module.license.activity.PracticeTestIndexActivity;
import com.dalnotra.subjectone.module.license.activity.PraticeStaticsActivity;
import com.dalnotra.subjectone.module.license.activity.SignsMainActivity;
import com.dalnotra.subjectone.module.license.activity.SpecialTestIndexActivity;
import com.dalnotra.subjectone.module.license.activity.StatisticsActivity;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.type.ExerciseType;
import com.dalnotra.subjectone.type.SubjectType;
import com.dalnotra.subjectone.utils.DateUtils;
import com.dalnotra.subjectone.widget.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Granted up front so that permission checks in the screens under test find both permissions
     * already granted.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static MainActivity home() {
        grant();
        // setup runs create, start, post-create, resume and visible, so the returned screen is
        // laid out and its fragments are attached.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, which points to a wrong id in the
        // test.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due within that
        // span, so delayed posts such as the splash timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the drawer's slide to its end (the host draws no frames that would do it). */
    private static void settle(DrawerLayout drawer) {
        // Forty steps of 20 ms cover 800 ms of simulated time. Each computeScroll advances the
        // drawer's scroller, which would otherwise only happen while frames are drawn.
        for (int i = 0; i < 40; i++) {
            idleFor(20);
            drawer.computeScroll();
        }
    }

    private static View more(MainActivity home, int id) {
        // The ids read here live in the fragment_more page, not in the activity layout. Its view
        // exists only once the fragment is created, which setup ensures.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_more).getView().findViewById(id);
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so day(10) late in a month still gives a
        // valid date ten days on.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        // Uses the same yyyy-MM-dd form as the stored exam_date and the date label the tests
        // compare against.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    @Test
    public void launcherSplashWaitsForPermissionsThenShowsHome() {
        ActivityController<com.dalnotra.subjectone.mvp.view.WelcomeActivity> controller =
                Robolectric.buildActivity(com.dalnotra.subjectone.mvp.view.WelcomeActivity.class).setup();
        com.dalnotra.subjectone.mvp.view.WelcomeActivity splash = controller.get();
        // After 3000 ms the splash has asked for permissions. Robolectric records the request as a
        // started intent with the request-permissions action, and the splash keeps running.
        idleFor(3000);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        assertFalse(splash.isFinishing());

        // The permission dialog pauses the splash; its result comes in before the resume.
        controller.pause();
        // Granting before delivering the result lets any recheck in the splash see both
        // permissions; the 0 in the results array is PERMISSION_GRANTED.
        grant();
        splash.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        controller.resume();
        // Resuming alone does not leave the splash, because the move to home is delayed.
        assertFalse(splash.isFinishing());
        // The extra second lets the delayed start run; after it, MainActivity has been started and
        // the splash is finishing.
        idleFor(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the very intent the splash sent, so any extras it carries reach the home
        // screen.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A fresh start shows the default car bank, with two spaces before 小车, no done questions
        // and a zero average.
        assertEquals("科目一  小车", text(home, R.id.header_title_tv));
        assertEquals("已做题目：0道", text(home, R.id.done_tv));
        assertEquals("平均成绩：0 分", text(home, R.id.average_scores_tv));
    }

    @Test
    public void plainSplashMovesOnToHome() {
        Activity splash = Robolectric.buildActivity(com.dalnotra.subjectone.activity.WelcomeActivity.class).setup().get();
        // This splash has no permission step, and 700 ms is enough for its timer to start home.
        idleFor(700);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countsFollowPracticeAndExams() {
        DataLoader loader = DataLoader.getInstance();
        // Takes the first id of the ordered car list for subject one, the same list the practice
        // screens use.
        String id = loader.getExamIds(CarType.CAR, SubjectType.ONE, ExerciseType.ORDER, 0).get(0);
        AppExam exam = new AppExam(loader.queryAnswer(CarType.CAR, SubjectType.ONE, id), loader.queryExam(id));
        // The note is set to the question's own answer before saving, and the check below expects
        // this saved answer to count as one done question.
        exam.setNote(exam.getAnswer());
        loader.saveAnswer(exam);
        // Two exams saved with distinct times. The expected average of 87 is the mean of 90 and
        // 85, which is 87.5, with the fraction dropped.
        loader.saveExamination(CarType.CAR, SubjectType.ONE, new Examination(null, null, null, 1, new Date(1000), 60, 90, "", "", ""));
        loader.saveExamination(CarType.CAR, SubjectType.ONE, new Examination(null, null, null, 1, new Date(2000), 60, 85, "", "", ""));

        // The screen is built after the data is stored, so its counts are read from that data at
        // creation.
        MainActivity home = home();
        assertEquals("已做题目：1道", text(home, R.id.done_tv));
        assertEquals("平均成绩：87 分", text(home, R.id.average_scores_tv));
    }

    @Test
    public void carTypeChoiceChangesTitleAndPreference() {
        MainActivity home = home();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.drawer_btn).performClick();
        // The click only starts the slide; settle runs it to the end before the open state is
        // checked.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));

        // Picking the truck row both saves the choice and closes the drawer.
        home.findViewById(R.id.rl_truck).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        // The saved value is the enum's code under car_type. It is read with 0 as the default, so
        // a missing write fails the check.
        assertEquals(CarType.TRUCK.code, SpUtils.getInt(home, "car_type", 0));
        assertEquals("科目一  货车", text(home, R.id.header_title_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_truck_selected).getVisibility());
        // Only the chosen row shows its check mark.
        assertEquals(View.GONE, home.findViewById(R.id.iv_car_selected).getVisibility());
    }

    @Test
    public void examDateSetsTheCountdown() {
        MainActivity home = home();
        // With no exam_date stored, the countdown is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.tv_exam_count_down).getVisibility());
        // The logo entry in the more page opens the date picker.
        more(home, R.id.menu_logo_layout).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 10);
        // DatePickerDialog months are zero-based like Calendar's, so the calendar's fields pass
        // straight through.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any update posted after the pick run before the checks.
        idleFor(1000);

        // The pick is stored as text, and the countdown counts whole days, so a date ten days
        // ahead reads 10天.
        assertEquals(day(10), SpUtils.getString(home, "exam_date"));
        assertEquals("考试倒计时：10天", text(home, R.id.tv_exam_count_down));
        assertEquals(day(10), ((TextView) more(home, R.id.tv_exam_date)).getText().toString());
        assertEquals("考试日期", ((TextView) more(home, R.id.tv_set_date)).getText().toString());
    }

    @Test
    public void countdownTellsTodayTomorrowAndHidesPastDates() {
        MainActivity home = home();
        TextView countdown = (TextView) home.findViewById(R.id.tv_exam_count_down);
        SpUtils.putString(home, "exam_date", day(0));
        // updateExamCountdown is called directly after each write, so the test does not depend on
        // when the screen rereads the preference.
        home.updateExamCountdown();
        assertEquals("今天考试，加油~", countdown.getText().toString());
        SpUtils.putString(home, "exam_date", day(1));
        home.updateExamCountdown();
        assertEquals("明天考试，好好复习", countdown.getText().toString());
        SpUtils.putString(home, "exam_date", day(-1));
        home.updateExamCountdown();
        // A date before today hides the countdown rather than showing a negative count.
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void eachHomeEntryStartsItsScreen() {
        MainActivity home = home();
        // Each row holds the clicked view id, the expected screen, an int extra key and that
        // extra's expected value. Rows with an empty key and 0 check only the screen, since
        // getIntExtra on a missing extra returns the default 0.
        Object[][] entries = {
                {R.id.mock_test_layout, PracticeTestIndexActivity.class, "", 0},
                {R.id.order_exercise_layout, NewExerciseActivity.class, "exam_type", 2},
                {R.id.traffic_iv, SignsMainActivity.class, "", 0},
                {R.id.chapter_iv, ChapterSelectActivity.class, "exam_type", 3},
                {R.id.special_iv, SpecialTestIndexActivity.class, "", 0},
                {R.id.random_iv, NewExerciseActivity.class, "exam_type", 5},
                {R.id.wrong_collection_iv, ChapterSelectActivity.class, "exam_type", 7},
                {R.id.test_history_iv, StatisticsActivity.class, "", 0},
                {R.id.tv_km_2, KmLinkWebActivity.class, "detail_mode", 2},
                {R.id.tv_km_3, KmLinkWebActivity.class, "detail_mode", 3},
                {R.id.iv_jiakao_process, JiakaoProcessActivity.class, "", 0},
                {R.id.iv_exam_book, OnlineBookExamActivity.class, "", 0},
                {R.id.iv_exam_skill, LinkWebActivity.class, "", 0},
                {R.id.iv_exam_attention, ExamAttentionActivity.class, "", 0},
                {R.id.pratice_static_iv, PraticeStaticsActivity.class, "", 0},
        };
        for (Object[] entry : entries) {
            // Each click is followed by one getNextStartedActivity, which removes that intent. A
            // click that started nothing would therefore leave null and fail the row.
            home.findViewById((Integer) entry[0]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            assertEquals(entry[3], started.getIntExtra((String) entry[2], 0));
        }
        // This entry starts a chooser wrapping a store details intent, not a screen of this app.
        home.findViewById(R.id.tv_km_4).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped intent sits in EXTRA_INTENT, and the check compares its data string.
        assertEquals("market://details?id=com.example.subjectfour",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void eachMoreEntryDoesItsJob() {
        MainActivity home = home();
        // Each row holds a view id in the more page, the expected screen and the expected
        // detail_mode, with 0 for entries that pass no such extra.
        Object[][] entries = {
                {R.id.ly_exam_attention, ExamAttentionActivity.class, 0},
                {R.id.ly_jiakao_process, OnlineBookExamActivity.class, 0},
                {R.id.ly_km2, KmLinkWebActivity.class, 2},
                {R.id.ly_km3, KmLinkWebActivity.class, 3},
                {R.id.iv_gift, IntegralExchangeActivity.class, 0},
        };
        for (Object[] entry : entries) {
            more(home, (Integer) entry[0]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            assertEquals(entry[2], started.getIntExtra("detail_mode", 0));
        }

        more(home, R.id.ly_crash).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(LinkWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("办卡赚现金", web.getStringExtra("detail_title"));
        // Besides opening the page, the click records today's date under crash_click_date, in the
        // form DateUtils.getCurrentDate gives.
        assertEquals(DateUtils.getCurrentDate(), SpUtils.getString(home, "crash_click_date"));

        more(home, R.id.ly_get_km4).performClick();
        Intent store = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Has the same chooser shape as the home-page entry, with a different store intent inside.
        assertEquals("market://details?id=com.dalnotra.kmof", store.getDataString());

        more(home, R.id.ly_app_update).performClick();
        // When there is nothing newer, the update check answers with a toast.
        assertEquals("已是最新版本~", ShadowToast.getTextOfLatestToast());

        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        more(home, R.id.tv_qq).performClick();
        // Clicking this text copies a fixed value to the system clipboard.
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        more(home, R.id.ly_alipay).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        LinearLayout buttons = (LinearLayout) dialog.findViewById(R.id.ly_dialog_buttons);
        // The first child of the dialog's button row is the copy action. It replaces the clipboard
        // text and closes the dialog.
        buttons.getChildAt(0).performClick();
        assertEquals("000000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void doubleBackExits() {
        MainActivity home = home();
        // The first back press only warns.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms lets the exit window lapse, so the next press counts as a first one
        // again and only warns.
        idleFor(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // A second press right after the warning finishes the screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
