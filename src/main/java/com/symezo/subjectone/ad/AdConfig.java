/*
 * Decides whether ads may be shown and builds ad objects for one ad SDK, reading switches and
 * placement ids from remote config. isAdAllowed and isDialogAdAllowed apply the same sequence of
 * rules. First, no ads within 24 hours of the stored first start time. Next, ads are always shown
 * after a fixed cutoff time. Then ads are shown if the installed version code is below the remote
 * ad_version. Otherwise a per-channel remote switch decides. Each create method calls one of these
 * gates first and returns null when it fails, so callers must handle null. Placement ids come from
 * remote keys, with hardcoded ids used when the remote value is empty.
 */
package com.symezo.subjectone.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.symezo.subjectone.util.DateUtils;
import com.symezo.subjectone.util.ParseUtils;
import com.symezo.subjectone.util.PreferenceUtils;
import com.symezo.subjectone.util.ViewUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.umeng.cconfig.UMRemoteConfig;

public class AdConfig {

    /**
     * Parsed remote new_ad_type; createInterstitialAd switches to its alternate fixed id when this
     * is above zero.
     */
    private static int getNewAdType() {
        String newAdType = UMRemoteConfig.getInstance().getConfigValue("new_ad_type");
        return ParseUtils.parseInt(newAdType);
    }

    /**
     * Remote app_id, replaced by the built-in value when TextUtils.isEmpty reports the remote
     * value as null or empty.
     */
    public static String getAppId() {
        String configValue = UMRemoteConfig.getInstance().getConfigValue("app_id");
        if (TextUtils.isEmpty(configValue)) configValue = "YOUR_GDT_APP_ID";
        return configValue;
    }

    /**
     * Every placement-id getter below has the same shape: remote key first, then a hardcoded id if
     * that value is empty.
     */
    private static String getBannerId() {
        String configValue = UMRemoteConfig.getInstance().getConfigValue("banner_id");
        if (TextUtils.isEmpty(configValue)) configValue = "8091719397448556";
        return configValue;
    }

    private static String getInsertId() {
        String configValue = UMRemoteConfig.getInstance().getConfigValue("insert_id");
        if (TextUtils.isEmpty(configValue)) configValue = "1011611347347660";
        return configValue;
    }

    private static String getNativeId() {
        String configValue = UMRemoteConfig.getInstance().getConfigValue("native_id");
        if (TextUtils.isEmpty(configValue)) configValue = "9041314387740527";
        return configValue;
    }

    private static String getPicId() {
        String configValue = UMRemoteConfig.getInstance().getConfigValue("pic_id");
        if (TextUtils.isEmpty(configValue)) configValue = "3001717337649568";
        return configValue;
    }

    private static String getSplashId() {
        String configValue = UMRemoteConfig.getInstance().getConfigValue("splash_id");
        if (TextUtils.isEmpty(configValue)) configValue = "5041715307542575";
        return configValue;
    }

    private static String getThreeId() {
        String configValue = UMRemoteConfig.getInstance().getConfigValue("three_id");
        if (TextUtils.isEmpty(configValue)) configValue = "7061812347145632";
        return configValue;
    }

    /**
     * Full screen width by a height of width / 6.4, rounded; a 1080 px wide display gives 1080 x
     * 169 (168.75 rounded). The width comes from the default display size.
     */
    public static ViewGroup.LayoutParams createBannerLayoutParams(Activity context) {
        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(point);
        int screenW = point.x;
        return new ViewGroup.LayoutParams(screenW, Math.round(screenW / 6.4f));
    }

    /**
     * True when the installed version code is below the remote ad_version, or when at least 12
     * hours (43200000 ms) have passed since first_start_date. It is false only inside that window
     * for a build that is not outdated. A stored value of -1 makes the difference the current time
     * plus one, far past the window, so the result is true.
     */
    public static boolean needsAdRefresh(Context context) {
        String newAdVersion = UMRemoteConfig.getInstance().getConfigValue("ad_version");
        int adVersion = ParseUtils.parseInt(newAdVersion);
        int versionCode = ViewUtils.getVersionCode(context);
        if (versionCode < adVersion) {
            return true;
        }
        long time = System.currentTimeMillis();
        long firstTime = PreferenceUtils.getLong(context, "first_start_date", -1L);
        if (time - firstTime < 43200000L) {
            return false;
        }
        return true;
    }

    /**
     * Main ad gate; returns at the first rule that decides: inside the first 24 hours never, at or
     * after the cutoff always, installed build older than ad_version yes, otherwise the channel's
     * remote switch must parse above zero.
     */
    public static boolean isAdAllowed(Context context) {
        String newAdVersion = UMRemoteConfig.getInstance().getConfigValue("ad_version");
        int adVersion = ParseUtils.parseInt(newAdVersion);
        int versionCode = ViewUtils.getVersionCode(context);
        String channel = ViewUtils.getChannel(context);
        long time = System.currentTimeMillis();
        long firstTime = PreferenceUtils.getLong(context, "first_start_date", -1L);
        // 首次启动后一天内不展示
        if (time - firstTime < 86400000L) {
            return false;
        }

        // 过了指定时间后一律展示
        long specifyTime = DateUtils.parseToMillis("2025-1-27 18:00:00", "yyyy-MM-dd HH:mm:ss");
        // The cutoff is parsed on every call; once the current time reaches it, the version and
        // remote switch checks below are never consulted.
        if (time >= specifyTime) {
            return true;
        }

        Log.i("devtag", "adVersionCode:" + adVersion + ";appVersionCode:" + versionCode);
        // An installed build older than the remote ad_version enables ads without reading any
        // switch.
        if (versionCode < adVersion) {
            return true;
        }
        String isAdShow = UMRemoteConfig.getInstance().getConfigValue("ad_show");
        // Channels are matched by substring in this order, so a channel containing several names
        // takes the first matching branch; unmatched channels keep the generic ad_show key.
        if (channel.contains("oppo") || channel.contains("vivo")) {
            isAdShow = UMRemoteConfig.getInstance().getConfigValue("ad_show_ov");
        } else if (channel.contains("huawei")) {
            isAdShow = UMRemoteConfig.getInstance().getConfigValue("ad_show_hw");
        } else if (channel.contains("honor")) {
            isAdShow = UMRemoteConfig.getInstance().getConfigValue("ad_show_honor");
        }

        int adShow = ParseUtils.parseInt(isAdShow);
        Log.i("devtag", "isAdShow:" + adShow);
        // Only a parsed value strictly above zero enables ads; zero or negative disables them.
        return adShow > 0;
    }

    /**
     * Requires both the general gate and a positive analysis_ad switch, so analysis ads are a
     * subset of normal ads.
     */
    private static boolean isAnalysisAdAllowed(Context context) {
        if (!isAdAllowed(context)) return false;
        String isAdShow = UMRemoteConfig.getInstance().getConfigValue("analysis_ad");
        int analysisAd = ParseUtils.parseInt(isAdShow);
        return analysisAd > 0;
    }

    /**
     * Same rule sequence as isAdAllowed but reading the dialog_ad_show family of keys; used here
     * by the picture and interstitial creators and by the full-screen and scaled native loaders in
     * AdLoader.
     */
    public static boolean isDialogAdAllowed(Context context) {
        String newAdVersion = UMRemoteConfig.getInstance().getConfigValue("ad_version");
        int adVersion = ParseUtils.parseInt(newAdVersion);
        int versionCode = ViewUtils.getVersionCode(context);
        String channel = ViewUtils.getChannel(context);
        long time = System.currentTimeMillis();
        long firstTime = PreferenceUtils.getLong(context, "first_start_date", -1L);
        // 首次启动后一天内不展示
        if (time - firstTime < 86400000L) {
            return false;
        }

        // 过了指定时间后一律展示
        long specifyTime = DateUtils.parseToMillis("2025-1-27 18:00:00", "yyyy-MM-dd HH:mm:ss");
        if (time >= specifyTime) {
            return true;
        }

        Log.i("devtag", "adVersionCode:" + adVersion + ";appVersionCode:" + versionCode);
        if (versionCode < adVersion) {
            return true;
        }
        String isAdShow = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show");
        if (channel.contains("oppo") || channel.contains("vivo")) {
            isAdShow = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show_ov");
        } else if (channel.contains("huawei")) {
            isAdShow = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show_hw");
        } else if (channel.contains("honor")) {
            isAdShow = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show_honor");
        }
        int dialogShow = ParseUtils.parseInt(isAdShow);
        Log.i("devtag", "isDialogAdShow:" + dialogShow);
        return dialogShow > 0;
    }

    /**
     * Returns null when the general gate fails; otherwise the banner view is only constructed
     * here, and no load call is made in this method.
     */
    public static UnifiedBannerView createBannerView(Activity context, UnifiedBannerADListener listener) {
        if (!isAdAllowed(context)) return null;

        return new UnifiedBannerView(context, getBannerId(), listener);
    }

    /**
     * Picture ads use the dialog gate, unlike the other native express creators, which use the
     * general one.
     */
    public static NativeExpressAD createPicExpressAd(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        if (!isDialogAdAllowed(context)) return null;

        return new NativeExpressAD(context, adSize, getPicId(), listener);
    }

    public static NativeExpressAD createThreeExpressAd(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        if (!isAdAllowed(context)) return null;

        return new NativeExpressAD(context, adSize, getThreeId(), listener);
    }

    /**
     * Adds muted autoplay video options with policy 0. createFixedNativeExpressAd uses the same
     * settings and differs only in its fixed placement id.
     */
    public static NativeExpressAD createNativeExpressAd(Activity context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        if (!isAdAllowed(context)) return null;

        NativeExpressAD ad = new NativeExpressAD(context, adSize, getNativeId(), listener);
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)                          // 是否静音
                .build();
        ad.setVideoOption(option);
        return ad;
    }

    public static NativeExpressAD createFixedNativeExpressAd(Activity context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        if (!isAdAllowed(context)) return null;

        NativeExpressAD ad = new NativeExpressAD(context, adSize, "1091913794261568", listener);
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)                          // 是否静音
                .build();
        ad.setVideoOption(option);
        return ad;
    }

    /**
     * Both analysis creators use fixed ids instead of remote ones and share isAnalysisAdAllowed.
     */
    public static NativeExpressAD createAnalysisExpressAd(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        if (!isAnalysisAdAllowed(context)) return null;

        return new NativeExpressAD(context, adSize, "7021814307545664", listener);
    }

    /**
     * Unlike the create methods, this one also fetches and shows the splash into spreadView; when
     * the gate fails it returns null without touching the view.
     */
    public static SplashAD showSplashAd(Activity activity, ViewGroup spreadView, View skipContainer, SplashADListener listener) {
        if (!isAdAllowed(activity)) return null;

        SplashAD splash = new SplashAD(activity, getSplashId(), listener, 0);
        splash.fetchAndShowIn(spreadView);
        return splash;
    }

    public static NativeExpressAD createAnalysisExpressAdSecondary(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        if (!isAnalysisAdAllowed(context)) return null;

        return new NativeExpressAD(context, adSize, "8061715307242653", listener);
    }

    public static UnifiedInterstitialAD createInterstitialAd(Activity activity, UnifiedInterstitialADListener listener) {
        // Uses the dialog gate. The id is the remote insert_id unless new_ad_type parses above
        // zero, in which case the fixed alternate id is used instead.
        if (!isDialogAdAllowed(activity)) return null;

        String adId1 = getInsertId();
        String testId2 = "2061614327142621";
        String adId = adId1;
        if (getNewAdType() > 0) {
            adId = testId2;
        }
        // Video options are set after construction; nothing in this method loads or shows the ad.
        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(activity, adId, listener);
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)                          // 是否静音
                .setAutoPlayPolicy(0)
                .build();
        ad.setVideoOption(option);
        return ad;
    }
}
