/*
 * Builds the home tab from fragment_main_two, turns taps into page launches, and keeps one native
 * express ad in a container slot. onCreateView inflates the layout and then runs bindViews,
 * setClickListeners and setupContent in that order, so every view field is set before a listener
 * is attached. Each onResume goes through maybeLoadAd to loadNativeAd, and the listener made there
 * puts the loaded ad view into the slot. The nativeAdView field is shared by that listener and
 * onDestroy: each successful load destroys the previous view, and onDestroy destroys whichever one
 * is current.
 */
package com.symezo.subjectone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.ad.AdConfig;
import com.symezo.subjectone.ad.AdLoader;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.ui.activity.VideoOfSubjectActivity;
import com.dalnotra.subjectone.module.license.activity.LinkWebActivity;
import com.symezo.subjectone.ui.base.BaseFragment;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Home tab page. Five layouts open VideoOfSubjectActivity with a video_code. Ten text entries open
 * bundled HTML pages in LinkWebActivity. The fragment also hosts one native express ad, which is
 * requested again on every resume.
 */
public class MainTwoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Five tiles that open the video screen; onClick maps their ids to video codes 0 to 4.
     */
    private LinearLayout dcrkLayout;
    private LinearLayout pdqtLayout;
    private LinearLayout cftcLayout;
    private LinearLayout qxxsLayout;
    private LinearLayout zjzwLayout;
    private TextView safetyBeltText;
    private TextView steeringWheelText;
    private TextView ignitionText;
    private TextView clutchText;
    private TextView acceleratorText;
    private TextView parkingBrakeText;
    private TextView brakePedalText;
    private TextView seatAdjustText;
    private TextView rearViewText;
    private TextView indicatorText;

    /**
     * The ad view now shown, or null before the first load; it is destroyed when a newer one loads
     * and finally in onDestroy.
     */
    private NativeExpressADView nativeAdView;
    /**
     * Ad request object, rebuilt on every loadNativeAd call.
     */
    private NativeExpressAD nativeAd;
    /**
     * Holds at most the current ad view, because onADLoaded empties it before adding.
     */
    private RelativeLayout adContainer;
    /**
     * Outer layout of the ad slot: made visible when an ad arrives and set GONE when one is
     * closed.
     */
    private LinearLayout adContainerWrapper;

    /**
     * Runs right after inflation in onCreateView, before setClickListeners dereferences the fields
     * set here.
     */
    protected void bindViews() {
        dcrkLayout = (LinearLayout) findView(R.id.ly_dcrk);
        pdqtLayout = (LinearLayout) findView(R.id.ly_pdqt);
        cftcLayout = (LinearLayout) findView(R.id.ly_cftc);
        qxxsLayout = (LinearLayout) findView(R.id.ly_qxxs);
        zjzwLayout = (LinearLayout) findView(R.id.ly_zjzw);
        safetyBeltText = (TextView) findView(R.id.tv_jq_aqd);
        steeringWheelText = (TextView) findView(R.id.tv_jq_fxp);
        ignitionText = (TextView) findView(R.id.tv_jq_dhkg);
        clutchText = (TextView) findView(R.id.tv_jq_lhq);
        acceleratorText = (TextView) findView(R.id.tv_jq_jstb);
        parkingBrakeText = (TextView) findView(R.id.tv_jq_zczd);
        brakePedalText = (TextView) findView(R.id.tv_jq_zdtb);
        seatAdjustText = (TextView) findView(R.id.tv_jq_zytz);
        rearViewText = (TextView) findView(R.id.tv_jq_hsj);
        indicatorText = (TextView) findView(R.id.tv_jq_zsd);
        RelativeLayout nativeAdContainer = (RelativeLayout) findView(R.id.rl_native_spot_ad);
        LinearLayout adLayout = (LinearLayout) findView(R.id.ly_ad_main);
        adContainer = (RelativeLayout) findView(R.id.rl_native_spot_ad_3);
        adContainerWrapper = (LinearLayout) findView(R.id.ly_ad_main_3);
    }

    /**
     * All fifteen views share this fragment as their listener, so onClick tells them apart by view
     * id.
     */
    protected void setClickListeners() {
        dcrkLayout.setOnClickListener(this);
        pdqtLayout.setOnClickListener(this);
        cftcLayout.setOnClickListener(this);
        qxxsLayout.setOnClickListener(this);
        zjzwLayout.setOnClickListener(this);
        safetyBeltText.setOnClickListener(this);
        steeringWheelText.setOnClickListener(this);
        ignitionText.setOnClickListener(this);
        clutchText.setOnClickListener(this);
        acceleratorText.setOnClickListener(this);
        parkingBrakeText.setOnClickListener(this);
        brakePedalText.setOnClickListener(this);
        seatAdjustText.setOnClickListener(this);
        rearViewText.setOnClickListener(this);
        indicatorText.setOnClickListener(this);
    }

    /**
     * Empty step, called last in onCreateView.
     */
    protected void setupContent() {
    }

    @Override
    public void onClick(View v) {
        // Both stay null for an id that no case matches, and then nothing is started.
        Intent intent = null;
        String title = null;
        // Example: tapping ly_qxxs builds a VideoOfSubjectActivity intent with video_code 3 and no
        // title.
        switch (v.getId()) {
            case R.id.ly_dcrk:
                intent = new Intent(context, VideoOfSubjectActivity.class);
                intent.putExtra("video_code", 0);
                break;
            case R.id.ly_pdqt:
                intent = new Intent(context, VideoOfSubjectActivity.class);
                intent.putExtra("video_code", 1);
                break;
            case R.id.ly_cftc:
                intent = new Intent(context, VideoOfSubjectActivity.class);
                intent.putExtra("video_code", 2);
                break;
            case R.id.ly_qxxs:
                intent = new Intent(context, VideoOfSubjectActivity.class);
                intent.putExtra("video_code", 3);
                break;
            case R.id.ly_zjzw:
                intent = new Intent(context, VideoOfSubjectActivity.class);
                intent.putExtra("video_code", 4);
                break;
            case R.id.tv_jq_aqd:
                title = "安全带";
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/aqd/aqd.html");
                break;
            case R.id.tv_jq_hsj:
                title = "后视镜";
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/hsj/hsj.html");
                break;
            case R.id.tv_jq_zsd:
                title = "指示灯";
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/light/zsd.html");
                break;
            case R.id.tv_jq_zdtb:
                title = "制动踏板";
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/zdtb/zdtb.html");
                break;
            case R.id.tv_jq_jstb:
                title = "加速踏板";
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/jstb/jstb.html");
                break;
            case R.id.tv_jq_zczd:
                title = "驻车制动";
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/zczd/zczd.html");
                break;
            case R.id.tv_jq_fxp:
                title = "转向盘";
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/zxp/zxp.html");
                break;
            case R.id.tv_jq_dhkg:
                title = "点火开关";
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/dhkg/dhkg.html");
                break;
            case R.id.tv_jq_lhq:
                title = "离合器";
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/lhq/lhq.html");
                break;
            case R.id.tv_jq_zytz:
                title = "座椅调整";
                intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("detail_url", "file:///android_asset/zytz/zytz.html");
                break;
        }
        if (intent != null) {
            // Only the web cases set a title, so only LinkWebActivity intents get detail_title and
            // show_exit_dialog, and the video intents carry just video_code.
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("detail_title", title);
                intent.putExtra("show_exit_dialog", true);
            }
            startPage(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in the inherited rootView field before bindViews runs.
        rootView = inflater.inflate(R.layout.fragment_main_two, container, false);
        bindViews();
        setClickListeners();
        setupContent();
        return rootView;
    }

    @Override
    public void onResume() {
        // Each return to the page requests a fresh ad, and onADLoaded then swaps out the previous
        // view.
        super.onResume();
        maybeLoadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The last loaded ad view has no newer one to release it.
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

    private void maybeLoadAd() {
        // A switch value of 1 or 3 loads the ad and leaves the counter alone. Any other value
        // loads it as well and then increments the shared static AppConfig.adCounter, so the
        // counter counts only loads made under those other values.
        if (AdLoader.getBannerAdSwitch(context) == 1 || AdLoader.getBannerAdSwitch(context) == 3) {
            loadNativeAd();
        } else {
            int pos = AppConfig.adCounter % 2;
            loadNativeAd();
            AppConfig.adCounter++;
        }
    }

    private void loadNativeAd() {
        // Full parent width, with the height left to the ad's own content.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // Every call makes a new request and a new listener, and that listener writes into this
        // fragment's ad fields.
        nativeAd = AdConfig.createThreeExpressAd(getActivity(), adSize, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.i("BaseFragment","onADLoaded3");
                // The old view is destroyed before it is replaced, because after this line only
                // the newest view is referenced and nothing else could release the old one.
                if (nativeAdView!=null) {
                    nativeAdView.destroy();
                }
                // Only the first entry is used, since the request below asks for a single ad.
                nativeAdView = list.get(0);
                nativeAdView.render();
                // Shows the slot again in case onADClosed hid it earlier.
                if (adContainerWrapper.getVisibility() != View.VISIBLE) {
                    adContainerWrapper.setVisibility(View.VISIBLE);
                }
                // Drops the old view so the container shows only the new ad.
                if (adContainer.getChildCount()>0) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(nativeAdView);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.i("BaseFragment","onADExposure3");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Removes the ad and hides the slot; a later resume that loads an ad makes the
                // slot visible again.
                if (adContainer != null && adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                    adContainerWrapper.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i("BaseFragment", "onNoAD3");
            }
        });
        // Skips the request when the factory returned null.
        if (nativeAd != null) {
            // 主动去拉取一个新广告
            nativeAd.loadAD(1);
        }
    }
}
