package com.symezo.subjectone.ad;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** No ad ever fills: the requests go out and come back as failures, so screens go on without ads. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Test
    public void splashAndFeedRequestsReportNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder events = new StringBuilder();
        TTAdNative splash = AdLoader.loadSplash(activity, new TTAdNative.CSJSplashAdListener() {
            public void onSplashLoadSuccess(CSJSplashAd ad) { events.append("loaded;"); }
            public void onSplashLoadFail(CSJAdError error) { events.append("splashFail;"); }
            public void onSplashRenderSuccess(CSJSplashAd ad) { events.append("rendered;"); }
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) { events.append("renderFail;"); }
        });
        assertNotNull(splash);
        AdLoader.loadFeedAd(activity, new TTAdNative.FeedAdListener() {
            public void onError(int code, String message) { events.append("feedError;"); }
            public void onFeedAdLoad(List<TTFeedAd> ads) { events.append("feed;"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("splashFail;feedError;", events.toString());
        assertEquals(0, AdLoader.getBannerAdSwitch(activity));
    }
}
