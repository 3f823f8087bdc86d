/*
 * Runs the launch screen: it gets privacy consent and, when needed, permission consent, then fades
 * in the title and, 200 ms later, requests a splash ad from one of three loaders chosen by
 * AdLoader.getBannerAdSwitch. Ad close or dismiss, load or render failure, a skip click, a 2000 ms
 * fallback when a loader returns null, and a return from an ad's target page all send
 * HANDLER_NAVIGATE_NEXT to one SplashHandler, which calls navigateToNext. The ad listeners and the
 * lifecycle callbacks share the comeFromAd, adClicked, adFinished and splashPending flags. These
 * flags decide whether an ad callback or onResume navigates after a pause.
 */
package com.symezo.subjectone.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.MyApplication;
import com.symezo.subjectone.ad.AdConfig;
import com.symezo.subjectone.ad.AdLoader;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.util.PermissionHelper;
import com.symezo.subjectone.util.PreferenceUtils;
import com.symezo.subjectone.util.ViewUtils;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.widget.privacy.AuthorityDialog;
import com.symezo.subjectone.ui.widget.privacy.PrivacyDialog;
import com.jaeger.library.StatusBarUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;

/**
 * 启动页界面
 */
public class StartUpActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "StartUpActivity";
    /**
     * 跳转下一页标识符
     */
    private static final int HANDLER_NAVIGATE_NEXT = 1000;
    /**
     * 加载开屏广告标识符
     */
    private static final int HANDLER_SPLASH_DELAY = 2000;
    /**
     * 隐私政策弹窗
     */
    private PrivacyDialog privacyDialog;

    /**
     * 开屏广告
     * 展示容器
     */
    private RelativeLayout adContainer;
    /**
     * 跳过广告控件
     */
    private LinearLayout adSkipLayout;
    /**
     * Set by every onPause and cleared by an ad click. It lets onResume tell that the screen came
     * back from the background, and an ad close tell whether the click opened another page.
     */
    private boolean comeFromAd = false;
    /**
     * Time in ms of the last accepted skip click. onClick ignores clicks within 1000 ms of it.
     */
    private long lastClickTime = 0L;

    /**
     * True once the user clicks a splash ad. After a click that took the screen to the background,
     * a later ad close leaves navigation to onResume instead of the ad callback.
     */
    private boolean adClicked;
    /**
     * False while an ad may still need a close to move on. loadSplashAd and onADPresent clear it;
     * initData, the SplashAD dismiss, the logged CSJ close and onResume set it. onResume navigates
     * only while it is false and then sets it, so a return from the background navigates at most
     * once per ad.
     */
    private boolean adFinished;
    /**
     * The SplashAD returned by AdConfig.showSplashAd. A null result triggers the 2000 ms fallback
     * navigation.
     */
    private SplashAD splashAd;
    /**
     * Only showCsjSplashAdWithLog stores this, so onDestroy can destroy its mediation manager.
     */
    private CSJSplashAd csjSplashAd;
    /**
     * Kept in a field so its own button listeners can dismiss it.
     */
    private AuthorityDialog authorityDialog;
    /**
     * Created in initData. All navigation and ad-request timing runs through it, so it must exist
     * before startSplashFlow, onClick or onPause use it.
     */
    private Handler handler;

    /**
     * Several HANDLER_NAVIGATE_NEXT messages can arrive, for example a skip click and then an ad
     * close. This flag lets only the first one open a screen.
     */
    private boolean navigated = false;

    /**
     * Set by onPause when it removed an ad request that had not fired yet; onResume posts it again.
     */
    private boolean splashPending;

    /**
     * The ad is requested 200 ms after the title animation starts. onPause removes this message if
     * it has not fired yet, and onResume posts it again.
     */
    private void startSplashFlow() {
        playStartUpAnimation();
        handler.sendEmptyMessageDelayed(HANDLER_SPLASH_DELAY, 200L);
    }

    /**
     * Opens MainOneTwoActivity when a city name is stored, otherwise QuestionBankTypeActivity with
     * is_to_main set to true. It then finishes this screen with a fade transition. After the first
     * call, later calls return at once.
     */
    private void navigateToNext() {
        if (navigated) {
            return;
        }
        navigated = true;

        // TextUtils.isEmpty treats both a missing (null) and an empty value as no city, which
        // sends the user to the question bank type screen.
        String cityName = PreferenceUtils.getString(context, "city_name");
        if (!TextUtils.isEmpty(cityName)) {
            Intent intent = new Intent(context, MainOneTwoActivity.class);
            openActivity(intent);
        } else {
            Intent intent = new Intent(context, QuestionBankTypeActivity.class);
            intent.putExtra("is_to_main", true);
            openActivity(intent);
        }

        finish();
        // Called after finish so the fade animations replace the default exit transition.
        overridePendingTransition(R.anim.silde_alpha_in, R.anim.silde_alpha_out);
    }

    /**
     * Loads a CSJSplashAd through AdLoader.loadSplashSimple and draws it into adContainer with
     * showSplashView. This path tracks neither clicks nor adFinished, so its close navigates at
     * once, even after a click that left the screen.
     */
    private void showCsjSplashAd() {
        TTAdNative adNative = AdLoader.loadSplashSimple(this, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // With no ad, no container or a finishing activity there is nothing to show into,
                // so the screen moves on at once.
                if(csjSplashAd == null || adContainer == null || isFinishing()) {
                    handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
                    return;
                }
                csjSplashAd.showSplashView(adContainer);
                // The listener is attached right after showSplashView. Its close callback is the
                // normal way off the screen for this path.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {

                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {

                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
                    }
                });
                // 下载类广告
                if (csjSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    csjSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {

                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {

                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {

                        }

                        @Override
                        public void onInstalled(String s, String s1) {

                        }
                    });
                }
            }
        });
        // When the loader returns null, no listener callback can send a message, so this delayed
        // message and the skip button are the only ways forward.
        if (adNative == null) {
            handler.sendEmptyMessageDelayed(HANDLER_NAVIGATE_NEXT, 2000);
        }
    }

    /**
     * Shows a SplashAD through AdConfig.showSplashAd, passing adContainer and adSkipLayout. onNoAD
     * navigates at once. onADPresent and onADClicked prepare the flags that onADDismissed and
     * onResume read to decide which one navigates.
     */
    private void showGdtSplashAd() {
        splashAd = AdConfig.showSplashAd(this, adContainer, adSkipLayout, new SplashADListener() {
            @Override
            public void onADClicked() {
                Log.i(TAG, "onAdClik");
                adClicked = true;
                // comeFromAd is cleared so that it turns true again only if an onPause follows
                // this click.
                comeFromAd = false;
            }

            @Override
            public void onADDismissed() {
                Log.i(TAG, "onADDismissed");
                // Navigates once on dismiss, unless the ad was clicked and the activity has
                // paused since. In that case onResume navigates when the user returns.
                if (!adFinished && (!adClicked || !comeFromAd)) {
                    // Worked case: a click followed by onPause gives adClicked=true and
                    // comeFromAd=true, so the test fails and onResume navigates later. A click
                    // without a pause leaves comeFromAd=false, so the dismiss navigates. Setting
                    // adFinished stops onResume from navigating a second time.
                    adFinished = true;
                    handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
                }
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "onADExposure");

            }

            @Override
            public void onADLoaded(long l) {
                Log.i(TAG, "onADLoaded:" + l);
            }

            @Override
            public void onADPresent() {
                Log.i(TAG, "onADPresent");
                // While the ad is on screen, an onResume after a trip to the background may
                // navigate.
                adFinished = false;
            }

            @Override
            public void onADTick(long l) {
                Log.i(TAG, "onADTick:" + l);
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, "onNoAD");
                handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
            }
        });
        // A null SplashAD gets the same 2000 ms fallback as a null CSJ loader.
        if (splashAd == null) {
            handler.sendEmptyMessageDelayed(HANDLER_NAVIGATE_NEXT, 2000);
        }
    }

    /**
     * Works like showCsjSplashAd, but loads through AdLoader.loadSplash, logs each outcome, and
     * keeps the ad for onDestroy. It adds getSplashView to adContainer itself. It also tracks
     * clicks the same way as the SplashAD path, so a close after a click that paused the screen is
     * left to onResume.
     */
    private void showCsjSplashAdWithLog() {
        TTAdNative adNative = AdLoader.loadSplash(this, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
                Log.i("appdebug","onSplashLoadFail:" + csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.i("appdebug","onSplashRenderFail:" + csjAdError.getMsg());
                handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
                    return;
                }
                // Stored before the container check, so onDestroy can release the mediation
                // manager even when the ad is never shown.
                StartUpActivity.this.csjSplashAd = csjSplashAd;
                AdLoader.logMediationInfo(csjSplashAd.getMediationManager());

                if (adContainer == null || isFinishing()) {
                    handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
                    Log.i("appdebug","isFinishing");
                    return;
                }
                View view = csjSplashAd.getSplashView();
                // An Android View can have only one parent, and addView throws if it already has
                // one. So the view is detached first, and the container is emptied, before it is
                // added.
                ViewUtils.removeFromParent(view);
                adContainer.removeAllViews();
                adContainer.addView(view);

                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.i("appdebug","onSplashAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.i("appdebug","onSplashAdClick");
                        adClicked = true;
                        comeFromAd = false;
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        Log.i("appdebug","onSplashAdClose");
                        // After a click that paused this screen the close is ignored, and onResume
                        // navigates once the user returns from the ad's target page.
                        if (!adClicked || !comeFromAd) {
                            handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
                            // Marks the ad as done so onResume does not send a second navigation.
                            adFinished = true;
                        }
                    }
                });
                // 下载类广告
                if (csjSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    csjSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {

                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {

                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {

                        }

                        @Override
                        public void onInstalled(String s, String s1) {

                        }
                    });
                }
            }
        });
        if (adNative == null) {
            handler.sendEmptyMessageDelayed(HANDLER_NAVIGATE_NEXT, 2000);
        }
    }


    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // Cleared before any loader runs, so a pause and resume during the ad can navigate through
        // onResume.
        adFinished = false;
        // Values 1 to 3 pick one fixed loader. Values 4 to 7 rotate loaders by a launch counter
        // stored under init_ad_type. Any other value uses showCsjSplashAdWithLog. The switch is
        // read again for each comparison.
        if (AdLoader.getBannerAdSwitch(this) == 1) {
            showGdtSplashAd();
        } else if (AdLoader.getBannerAdSwitch(this) == 2) {
            showCsjSplashAdWithLog();
        } else if (AdLoader.getBannerAdSwitch(this) == 3) {
            showCsjSplashAd();
        } else if (AdLoader.getBannerAdSwitch(this) == 4) {
            int type = PreferenceUtils.getInt(this, "init_ad_type", 0);
            // Value 4 alternates: counter 0 gives showGdtSplashAd, 1 gives showCsjSplashAd, 2
            // gives showGdtSplashAd again.
            if (type % 2 != 0) {
                showCsjSplashAd();
            } else {
                showGdtSplashAd();
            }
            // The counter is stored in AppConfig.initAdType and saved, so the next launch takes
            // the other branch.
            AppConfig.initAdType = type+1;
            PreferenceUtils.putInt(this, "init_ad_type", AppConfig.initAdType);
        }else if (AdLoader.getBannerAdSwitch(this) == 5) {
            int type = PreferenceUtils.getInt(this, "init_ad_type", 0);
            // Value 5: an even counter gives showGdtSplashAd, an odd one gives
            // showCsjSplashAdWithLog.
            if (type % 2 == 0) {
                showGdtSplashAd();
            } else {
                showCsjSplashAdWithLog();
            }
            AppConfig.initAdType = type+1;
            PreferenceUtils.putInt(this, "init_ad_type", AppConfig.initAdType);
        }else if (AdLoader.getBannerAdSwitch(this) == 6) {
            int type = PreferenceUtils.getInt(this, "init_ad_type", 0);
            // Value 6: an even counter gives showCsjSplashAd, an odd one gives
            // showCsjSplashAdWithLog.
            if (type % 2 == 0) {
                showCsjSplashAd();
            } else {
                showCsjSplashAdWithLog();
            }
            AppConfig.initAdType = type+1;
            PreferenceUtils.putInt(this, "init_ad_type", AppConfig.initAdType);
        }else if (AdLoader.getBannerAdSwitch(this) == 7) {
            int type = PreferenceUtils.getInt(this, "init_ad_type", 0);
            // Value 7 cycles through three loaders. For example, counter 5 gives 5 % 3 = 2, so
            // showCsjSplashAdWithLog runs, and the saved counter becomes 6, which picks
            // showGdtSplashAd next time.
            int type2 = type % 3;
            if (type2 == 0) {
                showGdtSplashAd();
            } else if (type2 == 1) {
               showCsjSplashAd();
            } else {
                showCsjSplashAdWithLog();
            }
            AppConfig.initAdType = type+1;
            PreferenceUtils.putInt(this, "init_ad_type", AppConfig.initAdType);
        } else {
            showCsjSplashAdWithLog();
        }

    }

    /**
     * A static nested class has no hidden reference to the activity, and the WeakReference lets a
     * finished activity be collected while delayed messages are queued. A message that arrives
     * after collection finds null and does nothing.
     */
    private static class SplashHandler extends Handler {

        private final WeakReference<StartUpActivity> activityRef;

        public SplashHandler(StartUpActivity activity) {
            this.activityRef = new WeakReference<StartUpActivity>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            StartUpActivity activity = activityRef.get();
            if (activity != null) {
                // HANDLER_NAVIGATE_NEXT leaves the splash screen through navigateToNext.
                // HANDLER_SPLASH_DELAY starts the ad request.
                switch (msg.what) {
                    case HANDLER_NAVIGATE_NEXT: {
                        activity.navigateToNext();
                        break;
                    }
                    case HANDLER_SPLASH_DELAY: {
                        activity.loadSplashAd();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 展示staruUp屏动画效果
     */
    private void playStartUpAnimation() {
        ImageView logoImg = findViewById(R.id.iv_logo);
        TextView titleText = findViewById(R.id.tv_start_up);
        // Fades the title from 30% to full opacity. The set's 1500 ms duration is applied to this
        // animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(titleText,
                "alpha", 0.3f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1500);
        animatorSet.play(animator);
        animatorSet.start();
    }

    /**
     * Removes both a queued navigation and a queued ad request, so neither runs during a pause, or
     * after a destroy or a skip.
     */
    private void cancelPendingMessages() {
        handler.removeMessages(HANDLER_NAVIGATE_NEXT);
        handler.removeMessages(HANDLER_SPLASH_DELAY);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_start_up);
    }

    @Override
    protected void initData() {
        // Starts true so that onResume cannot navigate before any ad has been requested.
        adFinished = true;
        // Created before any dialog or flow step, because every path below posts to it.
        handler = new SplashHandler(this);
        // privacy_allow defaults to false, so a first launch shows the privacy dialog.
        boolean privacyAllowed = PreferenceUtils.getBoolean(context, "privacy_allow", false);
        if (!privacyAllowed) {
            privacyDialog = new PrivacyDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Accepting saves consent and reports it to UMConfigure. SDKs are then
                    // initialized before any ad request.
                    PreferenceUtils.putBoolean(context, "privacy_allow", true);
                    UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);

                    privacyDialog.dismiss();
                    MyApplication.initSdk();


                    boolean needRequest = PermissionHelper.needRequestPermissions(StartUpActivity.this, true);
                    Log.i("appdebug", "needRequestPermissions:" + needRequest);

                    if (!needRequest) {
                        startSplashFlow();
                    } else {
                        // The first listener in the array dismisses the dialog and starts the
                        // splash flow without asking for permissions. The second asks for them
                        // with request code 0, and the flow continues in
                        // onRequestPermissionsResult.
                        authorityDialog = new AuthorityDialog(context, new View.OnClickListener[]{new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                authorityDialog.dismiss();
                                startSplashFlow();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                authorityDialog.dismiss();
                                PermissionHelper.requestPermissions(StartUpActivity.this, 0);
                            }
                        }});
                        authorityDialog.show();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining closes the screen without opening any other.
                    privacyDialog.dismiss();
                    finish();
                }
            });

            privacyDialog.show();
        } else {
            // Consent was given on an earlier launch, so the dialog and SDK setup are skipped and
            // only the permission branch runs.
            boolean needRequest = PermissionHelper.needRequestPermissions(StartUpActivity.this, true);
            Log.i("appdebug", "needRequestPermissions:" + needRequest);

            if (!needRequest) {
                startSplashFlow();
            } else {
                authorityDialog = new AuthorityDialog(context, new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        authorityDialog.dismiss();
                        startSplashFlow();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        authorityDialog.dismiss();
                        PermissionHelper.requestPermissions(StartUpActivity.this, 0);
                    }
                }});
                authorityDialog.show();
            }
        }


    }

    @Override
    protected void initListener() {
        // Skip taps reach onClick through this activity's OnClickListener.
        adSkipLayout.setOnClickListener(this);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.black), 0);
    }

    @Override
    protected void initView() {
        // adContainer and adSkipLayout must be found here, because the ad loaders later draw into
        // them.
        adContainer = findViewById(R.id.rl_ad);
        adSkipLayout = findViewById(R.id.ly_ad_jump);
        TextView adSkipTxt = findViewById(R.id.tv_ad_jump);
    }

    /**
     * Not calling super keeps the back key from closing the screen while dialogs or ads are up.
     */
    @Override
    public void onBackPressed() {
        // 启动页不响应返回键
    }

    @Override
    public void onClick(View v) {
        // A second tap within 1000 ms is ignored. Queued messages are removed before the immediate
        // navigation, so a waiting ad request never starts after the skip.
        if (v.getId() == R.id.ly_ad_jump && System.currentTimeMillis() - lastClickTime > 1000L) {
            lastClickTime = System.currentTimeMillis();
            cancelPendingMessages();
            handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No queued message reaches the destroyed activity, and the logged CSJ ad's mediation
        // manager is released.
        cancelPendingMessages();
        if (csjSplashAd != null && csjSplashAd.getMediationManager() != null) {
            csjSplashAd.getMediationManager().destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen, for example through an ad click, drops the fallback timer, and
        // onResume takes over navigation. An ad request that has not fired yet is posted again
        // by onResume.
        splashPending = handler.hasMessages(HANDLER_SPLASH_DELAY);
        cancelPendingMessages();
        comeFromAd = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("appdebug", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults != null && grantResults.length > 0) {
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
            }
        }

        startSplashFlow();

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (comeFromAd) {
            Log.i(TAG, "isComeFromAd");
            if (!adFinished) {
                adFinished = true;
                handler.sendEmptyMessage(HANDLER_NAVIGATE_NEXT);
            }
        }
        if (splashPending) {
            // The ad request removed by onPause is posted again with the same 200 ms delay.
            handler.sendEmptyMessageDelayed(HANDLER_SPLASH_DELAY, 200L);
        }
    }
}
