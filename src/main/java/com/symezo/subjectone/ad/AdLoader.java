/*
 * Requests ads from a second SDK, whose manager comes from AdSdkHolder, and sizes each slot from
 * the screen. Every request is gated through AdConfig.isAdAllowed or isDialogAdAllowed. If the
 * gate fails or no manager is available, the loader returns silently, or returns null for the
 * splash loaders, and the listener is never called. Results arrive only through the caller's
 * listener; the splash loaders also return the TTAdNative they used. The log helpers dump
 * mediation load and eCPM details, and the two switch readers expose raw remote switch values
 * without AdConfig's time and version rules.
 */
package com.symezo.subjectone.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.symezo.subjectone.ad.sdk.AdSdkHolder;
import com.symezo.subjectone.util.ParseUtils;
import com.symezo.subjectone.util.ViewUtils;
import com.umeng.cconfig.UMRemoteConfig;

public class AdLoader {

    /**
     * Raw banner switch: generic ad_show, or the ad_show_ov key for the two channels it matches.
     * Unlike AdConfig there are no other channel branches and no time or version checks.
     */
    public static int getBannerAdSwitch(Context context) {
        String isAdShow = UMRemoteConfig.getInstance().getConfigValue("ad_show");
        String channel = ViewUtils.getChannel(context);
        if (channel.contains("oppo") || channel.contains("vivo")) {
            isAdShow = UMRemoteConfig.getInstance().getConfigValue("ad_show_ov");
        }
        return ParseUtils.parseInt(isAdShow);
    }

    /**
     * Dialog counterpart of getBannerAdSwitch with the same single channel override.
     */
    public static int getDialogAdSwitch(Context context) {
        String isAdShow = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show");
        String channel = ViewUtils.getChannel(context);
        if (channel.contains("oppo") || channel.contains("vivo")) {
            isAdShow = UMRemoteConfig.getInstance().getConfigValue("dialog_ad_show_ov");
        }
        return ParseUtils.parseInt(isAdShow);
    }

    /**
     * Express banner sized in dp: width is the screen width converted to dp, height is width / 5.5
     * truncated; a 360 dp wide screen yields 360 x 65 (65.45 truncated).
     */
    public static void loadBanner(Context context, TTAdNative.NativeExpressAdListener listener) {
        boolean isAllowed = AdConfig.isAdAllowed(context);
        if (!isAllowed) return;
        TTAdManager ttAdManager = AdSdkHolder.getAdManager();
        // When AdSdkHolder has no manager, the request is dropped without calling the listener.
        if (ttAdManager == null) return;
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        int screenW = ViewUtils.getScreenWidth(context);
        int adW = ViewUtils.px2dp(context, screenW);
        int adH = (int) (adW / 5.5);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945355795")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adW, adH)
                .build();

        ttAdNative.loadBannerExpressAd(adSlot, listener);
    }

    /**
     * Height is computed in pixels first, and both the image size (px) and the express size (dp)
     * come from the same two numbers; 1080 px wide gives 1080 x 196 px (196.36 truncated) before
     * dp conversion.
     */
    public static void loadBannerImageSized(Context context, TTAdNative.NativeExpressAdListener listener) {
        boolean isAllowed = AdConfig.isAdAllowed(context);
        if (!isAllowed) return;
        TTAdManager ttAdManager = AdSdkHolder.getAdManager();
        if (ttAdManager == null) return;
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        int screenW = ViewUtils.getScreenWidth(context);
        int adH = (int) (screenW / 5.5);
        int adW = screenW;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("102944064")
                .setAdCount(1)
                .setImageAcceptedSize(adW, adH)
                .setExpressViewAcceptedSize(ViewUtils.px2dp(context, adW), ViewUtils.px2dp(context, adH))
                .build();

        ttAdNative.loadBannerExpressAd(adSlot, listener);
    }

    public static void loadFeedAd(Context context, TTAdNative.FeedAdListener listener) {
        boolean isAllowed = AdConfig.isAdAllowed(context);
        if (!isAllowed) return;
        TTAdManager ttAdManager = AdSdkHolder.getAdManager();
        if (ttAdManager == null) return;
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        // Width is the screen width minus a 16 dp margin, in px. The image uses a 3:2 ratio, so at
        // density 3 a 1080 px screen gives 1032 x 688. Only the express width is fixed; its height
        // is passed as 0.
        int adW = ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 16f);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("102933082")
                .setAdCount(1)
                .setExpressViewAcceptedSize(ViewUtils.px2dp(context, adW), 0)
                .setImageAcceptedSize(adW, (int) (adW / 1.5))
                .build();
        ttAdNative.loadFeedAd(adSlot, listener);
    }

    public static void loadFeedAdSmall(Context context, TTAdNative.FeedAdListener listener) {
        boolean isAllowed = AdConfig.isAdAllowed(context);
        if (!isAllowed) return;
        TTAdManager ttAdManager = AdSdkHolder.getAdManager();
        if (ttAdManager == null) return;
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        int screenW = ViewUtils.getScreenWidth(context);
        // Width is 85% of the screen in px and the image height is width / 1.78; 1080 px gives 918
        // x 515 (515.7 truncated).
        int adW = (int) (screenW * 0.85);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("102944061")
                .setAdCount(1)
                .setExpressViewAcceptedSize(ViewUtils.px2dp(context, adW), 0)
                .setImageAcceptedSize(adW, (int) (adW / 1.78))
                .build();
        ttAdNative.loadFeedAd(adSlot, listener);
    }

    public static void loadFullScreenVideo(Context context, TTAdNative.FullScreenVideoAdListener listener) {
        boolean isAllowed = AdConfig.isDialogAdAllowed(context);
        if (!isAllowed) return;
        TTAdManager ttAdManager = AdSdkHolder.getAdManager();
        if (ttAdManager == null) return;
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        // Full-screen video uses the dialog gate; the mediation slot asks for muted playback at
        // half volume with bid notification.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("102945584")
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).setVolume(0.5f).setBidNotify(true).build())
                .build();
        ttAdNative.loadFullScreenVideoAd(adSlot, listener);
    }

    public static void loadFullScreenVideoAuto(Context context, TTAdNative.FullScreenVideoAdListener listener) {
        boolean isAllowed = AdConfig.isDialogAdAllowed(context);
        if (!isAllowed) return;
        TTAdManager ttAdManager = AdSdkHolder.getAdManager();
        if (ttAdManager == null) return;
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        // Variant with a different code id and no mediation slot; the load type marks it as a
        // real-time request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("950390397")
                .setAdLoadType(TTAdLoadType.LOAD)//标注此次广告请求为实时加载
                .build();
        ttAdNative.loadFullScreenVideoAd(adSlot, listener);
    }

    public static void loadNativeExpress(Context context, TTAdNative.NativeExpressAdListener listener) {
        boolean isAllowed = AdConfig.isAdAllowed(context);
        if (!isAllowed) return;
        TTAdManager ttAdManager = AdSdkHolder.getAdManager();
        if (ttAdManager == null) return;
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        int screenW = ViewUtils.getScreenWidth(context);
        // Width is the screen width in dp minus 16 dp, with the height passed as 0.
        int adW = ViewUtils.px2dp(context, screenW) - 16;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945355877")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adW, 0)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, listener);
    }

    public static void loadNativeExpressScaled(Context context, TTAdNative.NativeExpressAdListener listener) {
        boolean isAllowed = AdConfig.isDialogAdAllowed(context);
        if (!isAllowed) return;
        TTAdManager ttAdManager = AdSdkHolder.getAdManager();
        if (ttAdManager == null) return;
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        int screenW = ViewUtils.getScreenWidth(context);
        // Uses the dialog gate and 85% of the dp screen width, truncated; 360 dp gives 306 dp.
        int adW = (int) (ViewUtils.px2dp(context, screenW) * 0.85);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945472911")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adW, 0)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, listener);
    }

    public static TTAdNative loadSplash(Activity activity, TTAdNative.CSJSplashAdListener listener) {
        boolean isAllowed = AdConfig.isAdAllowed(activity);
        if (!isAllowed) return null;
        TTAdManager ttAdManager = AdSdkHolder.getAdManager();
        // Logs and returns null, the same result as a failed gate, so callers cannot tell the two
        // cases apart.
        if (ttAdManager == null) {
            Log.i("devtag", "ttAdManager == null");
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // The splash covers the real screen: the express size is in dp (screen width and real
        // height converted), and the image size is in real pixels.
        float expressViewWidth = ViewUtils.getScreenWidthDp(activity);
        int adW = ViewUtils.getRealScreenWidth(activity);
        int adH = ViewUtils.getRealScreenHeight(activity);
        float expressViewHeight = ViewUtils.px2dpFloat(activity, adH) * 10f / 10;
        adH = adH * 10 / 10;
        //AdSlot构建时传入聚合参数
        MediationSplashRequestInfo mediationSplashRequestInfo = new MediationSplashRequestInfo("pangle", "889374624", "YOUR_PANGLE_APP_ID", "") {
        };
        // The mediation request info rides inside the slot's mediation settings; 3500 is the load
        // timeout in milliseconds handed to loadSplashAd.
        TTAdNative mTtAdNative = ttAdManager.createAdNative(activity);
        mTtAdNative.loadSplashAd(new AdSlot.Builder()
                //穿山甲代码位id
                .setCodeId("102060710")
                .setSupportDeepLink(true)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMediationSplashRequestInfo(mediationSplashRequestInfo)
                        .build())
                //模板开屏尺寸，单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                //setImageAcceptedSize单位px
                .setImageAcceptedSize(adW, adH)
                .build(), listener, 3500);
        // Returned so the caller holds the instance that made the request; the splash itself
        // arrives through the listener.
        return mTtAdNative;
    }

    public static TTAdNative loadSplashSimple(Activity activity, TTAdNative.CSJSplashAdListener listener) {
        boolean isAllowed = AdConfig.isAdAllowed(activity);
        if (!isAllowed) return null;
        TTAdManager ttAdManager = AdSdkHolder.getAdManager();
        if (ttAdManager == null) {
            Log.i("devtag", "ttAdManager == null");
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // Same sizing as loadSplash, but a different code id and no mediation slot.
        float expressViewWidth = ViewUtils.getScreenWidthDp(activity);
        int adW = ViewUtils.getRealScreenWidth(activity);
        int adH = ViewUtils.getRealScreenHeight(activity);
        float expressViewHeight = ViewUtils.px2dpFloat(activity, adH) * 10f / 10;
        adH = adH * 10 / 10;
        TTAdNative mTtAdNative = ttAdManager.createAdNative(activity);
        mTtAdNative.loadSplashAd(new AdSlot.Builder()
                        //穿山甲代码位id
                        .setCodeId("887355867")
                        .setSupportDeepLink(true)
                        //模板开屏尺寸，单位dp
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                        //setImageAcceptedSize单位px
                        .setImageAcceptedSize(adW, adH)
                        .build(), listener,
                3500);
        return mTtAdNative;
    }

    /**
     * Logs one mediation load attempt: the mediation rit, network name, ad type and error fields;
     * loadInfo must be non-null.
     */
    public static void logLoadInfo(MediationAdLoadInfo loadInfo) {
        Log.d("devtag", new StringBuilder("MediationAdLoadInfo: \n")
                .append("MediationRit:").append(loadInfo.getMediationRit()).append("\n")
                .append("getAdnName:").append(loadInfo.getAdnName()).append("\n")
                .append("getAdType:").append(loadInfo.getAdType()).append("\n")
                .append("getErrCode:").append(loadInfo.getErrCode()).append("\n")
                .append("getErrMsg:").append(loadInfo.getErrMsg()).toString());
    }

    /**
     * Builds one multi-line debug entry from every eCPM field; the getters are called directly, so
     * the argument must be non-null.
     */
    public static void logEcpmInfo(MediationAdEcpmInfo mediationAdEcpmInfo) {
        Log.d("devtag", new StringBuilder("EcpmInfo: \n")
                .append("SdkName: ").append(mediationAdEcpmInfo.getSdkName()).append(",\n")
                .append("CustomSdkName: ").append(mediationAdEcpmInfo.getCustomSdkName()).append(",\n")
                .append("SlotId: ").append(mediationAdEcpmInfo.getSlotId()).append(",\n")
                .append("Ecpm: ").append(mediationAdEcpmInfo.getEcpm()).append(",\n")
                .append("ReqBiddingType: ").append(mediationAdEcpmInfo.getReqBiddingType()).append(",\n")
                .append("ErrorMsg: ").append(mediationAdEcpmInfo.getErrorMsg()).append(",\n")
                .append("RequestId: ").append(mediationAdEcpmInfo.getRequestId()).append(",\n")
                .append("RitType: ").append(mediationAdEcpmInfo.getRitType()).append(",\n")
                .append("AbTestId: ").append(mediationAdEcpmInfo.getAbTestId()).append(",\n")
                .append("ScenarioId: ").append(mediationAdEcpmInfo.getScenarioId()).append(",\n")
                .append("SegmentId: ").append(mediationAdEcpmInfo.getSegmentId()).append(",\n")
                .append("Channel: ").append(mediationAdEcpmInfo.getChannel()).append(",\n")
                .append("SubChannel: ").append(mediationAdEcpmInfo.getSubChannel()).append(",\n")
                .append("customData: ").append(mediationAdEcpmInfo.getCustomData()).toString());
    }

    /**
     * Accepts null and logs nothing in that case; otherwise logs the shown ad's eCPM when present,
     * then each load attempt.
     */
    public static void logMediationInfo(MediationBaseManager manager) {
        if (manager == null) {
            return;
        }
        MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
        if (showEcpm != null) {
            logEcpmInfo(showEcpm);
        }
        // The list from getAdLoadInfo is iterated directly, so for a non-null manager it must not
        // be null.
        for (MediationAdLoadInfo loadInfo : manager.getAdLoadInfo()) {
            logLoadInfo(loadInfo);
        }
    }
}
