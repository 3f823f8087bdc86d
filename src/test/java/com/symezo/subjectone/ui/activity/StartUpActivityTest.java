/*
 * Robolectric tests follow the start screen on three paths: a first launch through to home, a
 * declined privacy policy, and later launches where the skip control, or a pause around the
 * resume, must still lead home. The first-launch test hands each started intent to the next
 * screen. The bank type screen therefore sees is_to_main and chains into the city picker and then
 * home, with PreferenceUtils and AppConfig checked along the way.
 */
package com.symezo.subjectone.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.symezo.subjectone.ui.activity.HomeScreens.follow;
import static com.symezo.subjectone.ui.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    @Before
    public void setUp() throws Exception {
        // No city is stored here, unlike in the home tests, so a first start must pass through the
        // city picker.
        HomeScreens.freshBank();
    }

    @Test
    public void firstStartAgreesPicksBankTypeAndCityAndLandsOnTheHome() throws Exception {
        Activity start = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // Accepting the privacy dialog must store privacy_allow as true before anything else
        // happens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_notice_positive).performClick();
        assertTrue(PreferenceUtils.getBoolean(start, "privacy_allow", false));
        // permission notice: 暂不授权
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_notice_negative).performClick();
        // no splash ad fills: the screen moves on by itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity removes the intent from the queue. After three seconds with no
        // ad, the start screen must have opened the bank type screen with is_to_main set.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(QuestionBankTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_to_main", false));

        // The screen is built from the captured intent, so it sees is_to_main and goes on to the
        // city picker.
        Activity bankType = Robolectric.buildActivity(QuestionBankTypeActivity.class, next).setup().get();
        bankType.findViewById(R.id.tv_type_truck).performClick();
        // The truck choice must reach both the in-memory vehicleType and the stored preference as
        // 1.
        assertEquals(1, AppConfig.vehicleType);
        assertEquals(1, PreferenceUtils.getInt(start, "vehicle_type"));

        Activity city = follow(bankType);
        ListView cities = city.findViewById(R.id.lv_city);
        // List position 1 must be 上海, which is stored as city_name at once.
        cities.performItemClick(null, 1, 1);
        assertEquals("上海", PreferenceUtils.getString(start, "city_name"));

        Activity home = follow(city);
        assertTrue(home instanceof MainOneTwoActivity);
        // Home's title shows the truck type, and its left button shows the chosen city.
        assertEquals("驾考 货车", text(home, R.id.mtb_title));
        assertEquals("上海", text(home, R.id.mtb_left));
    }

    @Test
    public void decliningThePrivacyPolicyCloses() {
        Activity start = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_notice_negative).performClick();
        assertTrue(start.isFinishing());
        assertTrue(!PreferenceUtils.getBoolean(start, "privacy_allow", false));
    }

    /** A start after the privacy policy was accepted, a city picked and the permissions granted. */
    private static void laterStart() {
        // With privacy accepted, a city stored and both permissions granted, the start must show
        // no dialog, as asserted below.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "privacy_allow", true);
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "city_name", "北京");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void laterStartsSkipTheDialogsAndTheSkipControlGoesHomeAtOnce() {
        laterStart();
        Activity start = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        start.findViewById(R.id.ly_ad_jump).performClick();
        // A plain idle is enough, because the skip click moves home without waiting for any delay.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainOneTwoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aPauseBeforeTheAdRequestStillMovesOnAfterTheResume() {
        laterStart();
        ActivityController<StartUpActivity> controller = Robolectric.buildActivity(StartUpActivity.class);
        // The pause comes right after the first resume and before three seconds of idle. The test
        // thus checks that the pending move home survives a pause and resume.
        controller.create().start().resume().pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainOneTwoActivity.class.getName(), next.getComponent().getClassName());
    }
}
