/*
 * Covers the general web page activity, driven only by intent extras for the URL, title,
 * interstitial flag and exit dialog. The helpers read the URL the WebView shadow last recorded and
 * the shown title. The last test checks that each asset page its callers open exists in the
 * assets.
 */
package com.dalnotra.subjectone.module.license.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalnotra.mylibrary.utils.AssetReader;
import com.dalnotra.subjectone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LinkWebActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity through setup() with the given intent, so the extras are read in
     * onCreate.
     */
    private LinkWebActivity start(Intent intent) {
        return Robolectric.buildActivity(LinkWebActivity.class, intent).setup().get();
    }

    private static String url(LinkWebActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String title(LinkWebActivity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void withoutExtrasItShowsTheExamSkillsPage() {
        // With no extras, the activity falls back to the exam skills asset page, loads an
        // interstitial and finishes on back.
        LinkWebActivity a = start(new Intent(app, LinkWebActivity.class));
        assertEquals("file:///android_asset/skill/exam_skill.html", url(a));
        assertEquals("考试技巧", title(a));
        assertNotNull(a.interstitialAd);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void itShowsTheGivenPageAndHonoursTheInterstitialFlag() {
        LinkWebActivity a = start(new Intent(app, LinkWebActivity.class)
                .putExtra("detail_url", "https://task.utran.top/#/cd/m?appkey=YOUR_APP_KEY")
                .putExtra("detail_title", "办卡赚现金").putExtra("detail_interstitial", false));
        assertEquals("https://task.utran.top/#/cd/m?appkey=YOUR_APP_KEY", url(a));
        assertEquals("办卡赚现金", title(a));
        // A false detail_interstitial leaves the ad field null.
        assertNull(a.interstitialAd);
    }

    @Test
    public void showExitDialogAsksBeforeLeaving() {
        LinkWebActivity a = start(new Intent(app, LinkWebActivity.class)
                .putExtra("detail_url", "file:///android_asset/aqd/aqd.html")
                .putExtra("detail_title", "安全带").putExtra("show_exit_dialog", true));
        // With show_exit_dialog set, back opens a dialog and the activity stays open.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void everyAssetPageTheCallersOpenIsShipped() {
        String[] pages = {"skill/exam_skill.html", "gesture/jjss.html", "light/zsd.html", "yhxbz/yhxbz.html",
                "aqd/aqd.html", "hsj/hsj.html", "zdtb/zdtb.html", "jstb/jstb.html", "zczd/zczd.html",
                "zxp/zxp.html", "dhkg/dhkg.html", "lhq/lhq.html", "zytz/zytz.html"};
        for (String page : pages) {
            // The page path is the assertion message, so a failure names the asset that is
            // missing.
            assertTrue(page, AssetReader.exists(app, page));
        }
    }
}
