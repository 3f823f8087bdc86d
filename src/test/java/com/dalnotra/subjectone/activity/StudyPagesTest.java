/*
 * Covers the static study pages and the web-backed subject page. The static checks read titles and
 * step texts, some built with the current year, and check that the back icon finishes. A store
 * link is checked by opening the chooser's inner intent. The web page checks cover its delayed
 * content and how back behaves with and without a network.
 */
package com.dalnotra.subjectone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotra.subjectone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StudyPagesTest {
    /**
     * Reads a TextView's text by id; it throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void jiakaoProcessShowsTheStepsUnderThisYearsTitle() {
        Activity a = Robolectric.buildActivity(JiakaoProcessActivity.class).setup().get();
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年考驾照流程", text(a, R.id.tv_title));
        assertTrue(text(a, R.id.tv_text_1).contains("驾校"));
        assertTrue(text(a, R.id.tv_text_7).contains("领取驾照"));
        a.findViewById(R.id.iv_left_1).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void onlineBookExamLinkOffersTheStorePageOf12123() {
        Activity a = Robolectric.buildActivity(OnlineBookExamActivity.class).setup().get();
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年考试预约流程", text(a, R.id.tv_title));
        assertTrue(text(a, R.id.tv_text_11).contains("提交"));
        a.findViewById(R.id.tv_get_12123).performClick();
        // The click starts a chooser, so the store intent is read from its EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=com.tmri.app.main", market.getDataString());
    }

    @Test
    public void kmLinkWebMode3ShowsSubjectThreeTextOnceThePageHasLoaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KmLinkWebActivity.class).putExtra("detail_mode", 3);
        Activity a = Robolectric.buildActivity(KmLinkWebActivity.class, intent).setup().get();
        assertEquals("科目三学习", text(a, R.id.tv_title));
        WebView web = a.findViewById(R.id.weather_detail_web);
        // The shadow records the URL without loading it, so the test fires onPageFinished itself
        // to reach the state after loading.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("2017-09-30"));
        LinearLayout content = a.findViewById(R.id.ly_content);
        assertEquals(View.GONE, content.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertTrue(text(a, R.id.tv_content).contains("安全带"));
    }

    @Test
    public void kmLinkWebBackAsksWhileOnlineAndLeavesAtOnceOffline() {
        // With no detail_mode extra the page opens in its subject two mode.
        Activity a = Robolectric.buildActivity(KmLinkWebActivity.class).setup().get();
        assertEquals("科目二学习", text(a, R.id.tv_title));
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        LinearLayout buttons = dialog.findViewById(R.id.ly_dialog_buttons);
        // The first dialog button only dismisses it; the second, on a fresh dialog, finishes the
        // activity.
        buttons.getChildAt(0).performClick();
        assertTrue(!dialog.isShowing() && !a.isFinishing());
        a.onBackPressed();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ly_dialog_buttons)).getChildAt(1).performClick();
        assertTrue(a.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, back skips the dialog and finishes at once.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(KmLinkWebActivity.class).setup().get();
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
        // Runs the tasks still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
