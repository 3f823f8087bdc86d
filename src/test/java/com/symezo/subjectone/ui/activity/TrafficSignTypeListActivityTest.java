/*
 * Robolectric tests check the traffic sign screen's tabs and pages. Each tab loads one asset page
 * into a WebView, and every sign listed on each page must point at a picture present in the
 * assets. A page the pager drops must come back with the same view.
 */
package com.symezo.subjectone.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.dalnotra.mylibrary.utils.AssetReader;
import com.dalnotra.subjectone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class TrafficSignTypeListActivityTest {

    /**
     * Reads the URL last loaded into the page's wv_traffic_sign WebView.
     */
    private static String urlOf(View page) {
        return shadowOf((WebView) page.findViewById(R.id.wv_traffic_sign)).getLastLoadedUrl();
    }

    /** Every listed sign of the page shows a picture that is in the assets. */
    private static void assertSignPictures(String url) throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // Strips the asset URL prefix to get the path AssetReader reads.
        String html = AssetReader.readAsset(RuntimeEnvironment.getApplication(), url.substring("file:///android_asset/".length()));
        // Captures the src of each img that directly follows an li tag.
        Matcher img = Pattern.compile("<li><img src=\"([^\"]+)\"").matcher(html);
        int pictures = 0;
        for (; img.find(); pictures++) {
            // Resolves each src against the page URL, then strips the /android_asset/ prefix. For
            // a page at traffic_sign/zsbz.html, src img/x.png opens traffic_sign/img/x.png. open
            // throws when the asset is absent, which fails the test.
            assets.open(URI.create(url).resolve(img.group(1)).getPath().substring("/android_asset/".length())).close();
        }
        // Splitting on <li> gives one more part than there are li tags, so this requires every li
        // to start with a picture.
        assertEquals(html.split("<li>").length - 1, pictures);
        assertTrue(pictures > 0);
    }

    @Test
    public void tabsComeFromTheJsonAndATabShowsItsSignPage() throws Exception {
        TrafficSignTypeListActivity a = Robolectric.buildActivity(TrafficSignTypeListActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tl_tabs);
        ViewPager pager = a.findViewById(R.id.vp_traffic_sign);
        assertEquals(4, tabs.getTabCount());
        assertEquals("禁令标志", tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // getItem must hand back the fragment the pager already created, since a new fragment
        // would have no view yet.
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView();
        assertEquals("file:///android_asset/traffic_sign/zsbz.html", urlOf(page));
        // Each tab is selected first, so its page is created before its URL is read.
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertSignPictures(urlOf(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView()));
        }
    }

    @Test
    public void aPageDroppedByThePagerComesBackWithItsOwnView() {
        ActivityController<TrafficSignTypeListActivity> c =
                Robolectric.buildActivity(TrafficSignTypeListActivity.class).setup();
        ViewPager pager = c.get().findViewById(R.id.vp_traffic_sign);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        View first = adapter.getItem(0).getView();

        // Page 0 is three pages away from page 3, outside the pager's offscreen limit, so the jump
        // drops it. Returning must reattach the very same view to the pager.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(first, adapter.getItem(0).getView());
        assertSame(pager, first.getParent());
        // Destroys the activity after the checks so it runs its full lifecycle.
        c.pause().stop().destroy();
    }
}
