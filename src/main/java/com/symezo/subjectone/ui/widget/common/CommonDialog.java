/*
 * Shows a modal dialog with an optional title, optional message, zero to two buttons and an
 * optional ad slot below them. onCreate binds the views, sizes the card, wires the button
 * listeners and fills in the text, then starts an ad load when ads are enabled. loadAd reads the
 * dialog ad switch and picks one of three ad paths. Each path's callbacks later put a single
 * rendered ad view into the shared ad container. The loaded ad objects are kept in fields so that
 * dismiss can destroy them.
 */
package com.symezo.subjectone.ui.widget.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.constraint.ConstraintLayout;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.dalnotra.subjectone.R;
import com.symezo.subjectone.ad.AdConfig;
import com.symezo.subjectone.ad.AdLoader;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.util.ViewUtils;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 公共弹窗，最多显示两个按钮，可选加载广告
 */
public class CommonDialog extends AlertDialog {

    /**
     * The host context is used for ad loading and is also cast to Activity or BaseActivity by the
     * ad paths, so it must be such an Activity or those casts throw ClassCastException.
     */
    private Context mContext;
    private RelativeLayout mNativeSpotAdLayout;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private ConstraintLayout mClCommon;
    private View mViewLine;

    /**
     * An empty or null title or message hides its TextView instead of showing blank text.
     */
    private String mTitle;
    private String mContent;
    /**
     * Button names and listeners are matched by index, so index 0 goes to the first button and
     * index 1 to the second; entries past index 1 are ignored.
     */
    public String[] mButtonNames;
    public View.OnClickListener[] mListeners;

    /**
     * Each ad path stores its loaded object in one of these fields, and dismiss destroys every one
     * that is non-null.
     */
    private NativeExpressAD mNativeExpressAD;
    private boolean mIsBackFailed;//判断返回键是否失效, true为失效，false为有效，默认为false
    private boolean mIsAdShow;//是否加载广告，默认都加载，但有的弹窗可以不加载
    private NativeExpressADView mNativeExpressADView;
    private TTNativeExpressAd mTTAd;
    private boolean mHasShowDownloadActive = false;
    private TTFeedAd mTTFeedAd;

    /**
     * Ads are enabled by default; use the six-argument constructor with false to skip ad loading.
     */
    public CommonDialog(Context context, String title, String content, String[] buttonNames, View.OnClickListener[] listeners) {
        this(context, title, content, buttonNames, listeners, true);
    }

    /**
     * Only stores arguments; views do not exist until onCreate calls setContentView, so nothing
     * here may touch them.
     */
    public CommonDialog(Context context, String title, String content, String[] buttonNames, View.OnClickListener[] listeners, boolean isShowAd) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mButtonNames = buttonNames;
        this.mListeners = listeners;
        this.mIsAdShow = isShowAd;
    }

    /**
     * Wires the express ad's render, dislike and download callbacks. It must run before render()
     * so that the render-success callback is in place when rendering finishes.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {

            }

            @Override
            public void onAdShow(View view, int i) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i("ExpressView", "render fail:" + (msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.i("ExpressView", "render suc:" + width + ";" + height);
                // The container may have been hidden by an earlier dislike, so it is made visible
                // again before the new ad view is attached.
                if (mNativeSpotAdLayout.getVisibility() != View.VISIBLE) {
                    mNativeSpotAdLayout.setVisibility(View.VISIBLE);
                }
                // Clearing the container first keeps exactly one ad view in the slot when a render
                // succeeds more than once.
                if (mNativeSpotAdLayout.getChildCount() > 0) {
                    mNativeSpotAdLayout.removeAllViews();
                }
                mNativeSpotAdLayout.addView(view);
            }
        });
        bindDislike(ad);
        // Ads that do not install an app get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * Choosing a dislike reason removes the ad view and collapses the container to GONE, so the
     * dialog shrinks back to its text and buttons.
     */
    private void bindDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                if (mNativeSpotAdLayout != null && mNativeSpotAdLayout.getChildCount() > 0) {
                    mNativeSpotAdLayout.removeAllViews();
                    mNativeSpotAdLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Loads express ads through AdLoader, keeps only the first, binds its listeners and calls
     * render; the view reaches the dialog only in onRenderSuccess.
     */
    private void loadCsjNativeAd() {
        AdLoader.loadNativeExpressScaled(mContext, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String message) {
                Log.i("ExpressView", "onError:" + (message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i("ExpressView", "onNativeExpressAdLoad");
                // An empty or null result leaves mTTAd and the container as they were.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    /**
     * Loads feed ads through AdLoader and shows the first one; errors are only logged, so the ad
     * slot stays empty.
     */
    private void loadGmCsjNativeAd() {
        AdLoader.loadFeedAdSmall(mContext, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                Log.d("devlog", "feed load fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> adList) {
                if (adList != null && adList.size() > 0) {
                    Log.d("devlog", "feed load success");
                    mTTFeedAd = adList.get(0);
                    showFeedAd();
                } else {
                    Log.d("devlog", "feed load success, but list is null");
                }
            }
        });
    }

    /**
     * Fills the bound views from the constructor arguments, so it must run after setView; it ends
     * by starting an ad load when mIsAdShow is true.
     */
    private void setData() {
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
        }
        if (TextUtils.isEmpty(mContent)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mContent);
        }
        // One name shows only the first button and hides the divider; two or more names show both
        // buttons with the divider; a null or empty array hides all three.
        if (mButtonNames != null && mButtonNames.length > 0) {
            if (mButtonNames.length == 1) {
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(mButtonNames[0]);
                mBtnSecond.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
            } else {
                mViewLine.setVisibility(View.VISIBLE);
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText(mButtonNames[0]);
                mBtnSecond.setVisibility(View.VISIBLE);
                mBtnSecond.setText(mButtonNames[1]);
            }
        } else {
            mBtnFirst.setVisibility(View.GONE);
            mBtnSecond.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }
        // Loading comes last so every callback finds mNativeSpotAdLayout already bound.
        if (mIsAdShow) {
            loadAd();
        }
    }

    /**
     * A button with no matching listener keeps no click handler; with a single listener, the
     * second button does nothing.
     */
    private void setListener() {
        if (mListeners != null && mListeners.length >= 1) {
            mBtnFirst.setOnClickListener(mListeners[0]);
        }
        if (mListeners != null && mListeners.length >= 2) {
            mBtnSecond.setOnClickListener(mListeners[1]);
        }
    }

    /**
     * Builds a full-width, auto-height express ad through AdConfig and asks for one ad. The loaded
     * view is attached right away, not after a render callback.
     */
    private void setNativeAd() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        mNativeExpressAD = AdConfig.createNativeExpressAd((Activity) mContext, adSize, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // Destroys any ad view from an earlier load before replacing it.
                if (mNativeExpressADView != null) {
                    mNativeExpressADView.destroy();
                }
                Log.i("devlog", "onADLoaded");
                //广告show在自己的 View 中
                mNativeExpressADView = adList.get(0);
                // Per the SDK comment, render() is what starts the ad display, so it is called
                // before the view is added to the container.
                mNativeExpressADView.render(); //调用render方法后sdk才会开始展示广告
                if (mNativeSpotAdLayout.getChildCount() > 0) {
                    mNativeSpotAdLayout.removeAllViews();
                }
                mNativeSpotAdLayout.addView(mNativeExpressADView);
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i("devlog", "onNoAD");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.i("devlog", "onADClosed");
                //广告关闭后移除广告视图
                if (mNativeSpotAdLayout != null && mNativeSpotAdLayout.getChildCount() > 0) {
                    mNativeSpotAdLayout.removeAllViews();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            /**
             * 模板Render成功后的回调函数
             */
            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            /**
             * 模板Render失败后的回调函数
             */
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                //模板信息流曝光回调接口

            }


            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                //广告被点击后的回调
            }


        });
        // AdConfig may return null, in which case no request is made.
        if (mNativeExpressAD != null) {
            mNativeExpressAD.loadAD(1);
        }
    }

    /**
     * Binds all child views and sets the card width to 85% of the screen width; for example, a
     * 1080-pixel screen gives (int)(1080 * 0.85) = 918.
     */
    private void setView() {
        mClCommon = findViewById(R.id.cl_common);
        int screenWidth = ViewUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams layoutParams = mClCommon.getLayoutParams();
        layoutParams.width = (int) (screenWidth * 0.85);
        mClCommon.setLayoutParams(layoutParams);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mBtnFirst = findViewById(R.id.btn_first);
        mBtnSecond = findViewById(R.id.btn_second);
        mViewLine = findViewById(R.id.v_v_line);
        mNativeSpotAdLayout = findViewById(R.id.rl_native_spot_ad);
    }

    /**
     * 展示穿山甲广告
     */
    private void showFeedAd() {
        // Guards against being called before a feed ad has loaded.
        if (mTTFeedAd == null) {
            Log.i("devlog", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        AdLoader.logMediationInfo(mTTFeedAd.getMediationManager());
        mTTFeedAd.setDislikeCallback((BaseActivity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (mNativeSpotAdLayout != null && mNativeSpotAdLayout.getChildCount() > 0) {
                    mNativeSpotAdLayout.removeAllViews();
                    mNativeSpotAdLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        MediationNativeManager mediationNativeManager = mTTFeedAd.getMediationManager();
        // Only express-type mediation ads are rendered and attached; for any other feed ad, only
        // the dislike callback is set and the slot stays empty.
        if (mediationNativeManager != null && mediationNativeManager.isExpress()) {
            mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onAdClick() {
                    Log.d("devlog", "feed express click");
                }

                @Override
                public void onAdShow() {
                    Log.d("devlog", "feed express show");
                }

                @Override
                public void onRenderFail(View view, String msg, int errCode) {
                    Log.d("devlog", "feed express render fail, errCode: " + errCode + ", errMsg: " + msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height, boolean changedByMediation) {
                    Log.d("devlog", "feed express render success");
                    if (mTTFeedAd != null) {
                        View adView = mTTFeedAd.getAdView();
                        // The ad view is detached from any earlier parent first, because addView
                        // throws IllegalStateException for a view that already has a parent.
                        ViewUtils.removeFromParent(adView);
                        if (mNativeSpotAdLayout.getVisibility() != View.VISIBLE) {
                            mNativeSpotAdLayout.setVisibility(View.VISIBLE);
                        }
                        if (mNativeSpotAdLayout.getChildCount() > 0) {
                            mNativeSpotAdLayout.removeAllViews();
                        }
                        mNativeSpotAdLayout.addView(adView);
                    }
                }
            });
            mTTFeedAd.render();
        }
    }

    /**
     * Dismisses first and then destroys every ad object this dialog loaded.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (mTTFeedAd != null) {
            mTTFeedAd.destroy();
        }
    }

    /**
     * The switch value chooses the path. 1 uses setNativeAd, 2 or 3 use loadCsjNativeAd and 4 uses
     * loadGmCsjNativeAd. Modes 5, 6 and 7 rotate between paths using the shared static
     * AppConfig.adCounter, which each of those modes increments once per call.
     */
    public void loadAd() {
        if (AdLoader.getDialogAdSwitch(mContext) == 1) {
            setNativeAd();
        } else if (AdLoader.getDialogAdSwitch(mContext) == 2 || AdLoader.getDialogAdSwitch(mContext) == 3) {
            loadCsjNativeAd();
        } else if (AdLoader.getDialogAdSwitch(mContext) == 4) {
            loadGmCsjNativeAd();
        } else if (AdLoader.getDialogAdSwitch(mContext) == 5) {
            // Mode 5 alternates between paths: with adCounter 3 (odd), loadCsjNativeAd runs and
            // the counter becomes 4, so the next mode-5 dialog uses setNativeAd.
            if (AppConfig.adCounter % 2 != 0) {
                loadCsjNativeAd();
            } else {
                setNativeAd();
            }
            AppConfig.adCounter++;
        } else if (AdLoader.getDialogAdSwitch(mContext) == 6) {
            if (AppConfig.adCounter % 2 == 0) {
                setNativeAd();
            } else {
                loadGmCsjNativeAd();
            }
            AppConfig.adCounter++;
        } else if (AdLoader.getDialogAdSwitch(mContext) == 7) {
            // Mode 7 cycles through three paths by remainder: a counter of 4 gives 4 % 3 = 1, so
            // loadCsjNativeAd runs, and the next call at 5 gives remainder 2 and uses the feed
            // path.
            if (AppConfig.adCounter % 3 == 0) {
                setNativeAd();
            } else if (AppConfig.adCounter % 3 == 1) {
                loadCsjNativeAd();
            } else {
                loadGmCsjNativeAd();
            }
            AppConfig.adCounter++;
        } else {
            // Any switch value not matched above falls back to the feed-ad path.
            loadGmCsjNativeAd();
        }
    }

    /**
     * Passing true makes the back key do nothing while the dialog is showing; the dialog must then
     * be closed from a button listener.
     */
    public void setBackPressFail(boolean isBackFailed) {
        this.mIsBackFailed = isBackFailed;
    }

    @Override
    public void onBackPressed() {
        // The back press reaches super only when it is not blocked, so a blocked dialog is neither
        // cancelled nor dismissed by it.
        if (!mIsBackFailed) {
            super.onBackPressed();
        }
    }

    /**
     * The order matters: the views must be bound before listeners are set and data is filled in,
     * and the ad load started from setData needs the container to be bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the card never close the dialog, so the buttons, or back when it is
        // allowed, are the only ways out.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_common);
        setView();
        setListener();
        setData();
    }
}
