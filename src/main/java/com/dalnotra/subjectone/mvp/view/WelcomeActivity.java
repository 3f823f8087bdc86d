/*
 * Shows a splash screen, sets ad and integral flags in AppConfig from online parameters, and then
 * moves to MainActivity. onCreate sets up an edge-to-edge window, builds the ad area, reads the
 * online settings and asks for any missing permissions. Only after that does it call loadData,
 * which schedules DelayedJumpRunnable after 600 ms. setupAd sizes the ad area and requests a
 * splash ad, falling back to a timed jump when no ad object is returned. Timed jumps are cancelled
 * on pause, on destroy and on a skip tap, and onResume after a pause jumps once, guarded by
 * hasJumped.
 */
package com.dalnotra.subjectone.mvp.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.subjectone.MainActivity;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.ad.gdt.GdtAds;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.util.AppUtils;
import com.dalnotra.subjectone.util.ChannelUtils;
import com.dalnotra.subjectone.utils.PermissionUtil;
import com.dalnotra.subjectone.util.StringUtils;
import com.dalnotra.subjectone.mvp.presenter.WelcomePresenter;
import com.dalnotra.subjectone.mvp.presenter.WelcomePresenterImpl;
import com.iflytek.sunflower.FlowerCollector;
import com.jaeger.library.StatusBarUtil;
import com.qq.e.ads.splash.SplashAD;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity implements WelcomeView {

    TextView adJumpText;

    private ImageView adImage;
    private RelativeLayout adLayout;


    LinearLayout adJumpLayout;

    private SplashAD splashAd;
    private SplashCountDownTimer countDownTimer;
    private TextView adCountdownText;
    /**
     * Seconds of countdown. setupAd gives the timer (4 + 1) * 1000 = 5000 ms in 1000 ms ticks.
     */
    private int countDownSeconds = 4;
    /**
     * 是否可以跳至首页
     */
    boolean adReady, hasJumped;
    /**
     * 是否从广告页面回来
     */
    boolean isComeFromAd = false;
    /**
     * 广告出错时，延迟跳转
     */
    private Runnable fallbackJumpTask = null;
    /**
     * Set by loadData and cleared by cancelPendingJumps.
     */
    Runnable delayedJumpTask;

    /**
     * Created while the activity is constructed on the main thread, so posted jumps run on the
     * main thread.
     */
    Handler handler = new Handler();

    /**
     * Time of the last accepted skip tap, used for the 1000 ms debounce in onClick.
     */
    private long lastClickTime = 0;
    private WelcomePresenter presenter;

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void initViews() {
        adLayout = (RelativeLayout) findViewById(R.id.rl_ad);
        adJumpLayout = (LinearLayout) findViewById(R.id.ly_ad_jump);
        adJumpText = (TextView) findViewById(R.id.tv_ad_jump);

        // The ad image view is created in code and fills the ad area; resource 0 leaves it empty.
        adImage = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        adImage.setLayoutParams(layoutParams);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage.setImageResource(0);

        adLayout.addView(adImage);

        adCountdownText = new TextView(this);

        RelativeLayout.LayoutParams countdownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        countdownParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        countdownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The countdown text starts hidden, pinned to the bottom-right corner of the ad area.
        adCountdownText.setVisibility(View.GONE);
        adLayout.addView(adCountdownText, countdownParams);

    }

    @Override
    protected void initListeners() {
        adJumpLayout.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        delayedJumpTask = new DelayedJumpRunnable(this);
        // Also called from onRequestPermissionsResult, so a permission answer schedules the
        // delayed jump too.
        handler.postDelayed(delayedJumpTask, 600);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ly_ad_jump:
                // Taps within 1000 ms of the last accepted one are ignored, so a double tap cannot
                // start MainActivity twice.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    // Pending jumps are removed first so they cannot fire after this jump.
                    cancelPendingJumps();
                    jumpToMain();
                }

                break;

        }
    }

    void initChannel() {
        loadOnlineConfig();
    }

    private void loadOnlineConfig() {
        String channelName = ChannelUtils.getChannel(this);

        Log.i("WelcomeActivity", "channel:" + channelName);

        // Values come from FlowerCollector's stored online parameters. updateOnlineConfig is
        // requested only afterwards in onCreate, and its result goes to OnlineConfigListener.
        String AL_CLOSE = FlowerCollector.getOnlineParams(context, "al_close");
        String VIDEO_CLOSE = FlowerCollector.getOnlineParams(context, "video_close");
        String CRASH_CLOSE = FlowerCollector.getOnlineParams(context, "crash_close");
        String H5_CLOSE = FlowerCollector.getOnlineParams(context, "h5_close");
        //积分和广告开关，按渠道读取
        String AD_SHOW;
        String INTEGRAL_SHOW;
        // Three channels read channel-specific keys for both flags. Any other channel forces
        // AD_SHOW to "1" and reads "amq_integral".
        if (channelName.equals("dev.huawei.com")) {
            AD_SHOW = FlowerCollector.getOnlineParams(context, "hw_ad_show");
            INTEGRAL_SHOW = FlowerCollector.getOnlineParams(context, "hw_integral");
        } else if (channelName.equals("dev.xiaomi.com")) {
            AD_SHOW = FlowerCollector.getOnlineParams(context, "xm_ad_in_show");
            INTEGRAL_SHOW = FlowerCollector.getOnlineParams(context, "xm_integral");
        } else if (channelName.equals("dev.360.com")) {
            AD_SHOW = FlowerCollector.getOnlineParams(context, "qh_ad_show");
            INTEGRAL_SHOW = FlowerCollector.getOnlineParams(context, "qh_ad_show");
        } else {
            AD_SHOW = "1";
            INTEGRAL_SHOW = FlowerCollector.getOnlineParams(context, "amq_integral");
        }
        Log.i("WelcomeActivity", "AD_SHOW:" + AD_SHOW + "  INTEGRAL_SHOW:" + INTEGRAL_SHOW +
                " AL_CLOSE:" + AL_CLOSE + " VIDEO_CLOSE:" + VIDEO_CLOSE);
        AppConfig.alipayClose = StringUtils.toInt(AL_CLOSE);
        AppConfig.videoClose = StringUtils.toInt(VIDEO_CLOSE);

        AppConfig.integralFlag = StringUtils.toInt(INTEGRAL_SHOW);

        AppConfig.crashClose = StringUtils.toInt(CRASH_CLOSE);
        AppConfig.h5Close = StringUtils.toInt(H5_CLOSE);

        // A remote ad_version above this app's version code turns both flags on and skips the
        // per-channel switches. For example, ad_version 12 with version code 10 does this.
        int ver = StringUtils.toInt(FlowerCollector.getOnlineParams(context, "ad_version"));
        Log.i("WelcomeActivity", "AD_VERSION:" + ver);
        if (ver > AppUtils.getVersionCode(context)) {
            AppConfig.isAdShow = true;
            AppConfig.isIntegralShow = true;
            return;
        }
        // Otherwise a flag is on when its value is non-empty and not "0". "1" or "2" turns it on,
        // while "" or "0" turns it off.
        if (!TextUtils.isEmpty(AD_SHOW) && !"0".equals(AD_SHOW)) {
            AppConfig.isAdShow = true;
        } else {
            AppConfig.isAdShow = false;
        }

        if (!TextUtils.isEmpty(INTEGRAL_SHOW) && !"0".equals(INTEGRAL_SHOW)) {
            AppConfig.isIntegralShow = true;//广告积分开关
        } else {
            AppConfig.isIntegralShow = false;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the window lays out under transparent status and navigation bars,
        // with the navigation bar hidden in immersive mode. On KitKat only the navigation bar is
        // made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            /*****  透明状态栏 *****/
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
        // setContentView must come before initViews, which looks up the ad views.
        setContentView(R.layout.activity_welcome);

        presenter = new WelcomePresenterImpl(this, this);

        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);

        initViews();
        initListeners();

        //获取渠道名
        initChannel();
        FlowerCollector.updateOnlineConfig(this, new OnlineConfigListener(this));

        // When permissions are missing, loadData waits for onRequestPermissionsResult, which does
        // not check request code 0.
        if (PermissionUtil.hasMissingPermissions(this)) {
            PermissionUtil.requestPermissions(this, 0);
        } else {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes queued jumps so none runs after the activity is gone.
        cancelPendingJumps();
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermission = true;
        if (grantResults != null && grantResults.length > 0) {
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
        }
        Log.i("WelcomeActivity", "onRequestPermissionsResult");
        // Continues whatever the user granted, so a denial does not leave the splash stuck. The
        // pause under the permission dialog was not a visit to the ad, so the resume that follows
        // does not jump.
        isComeFromAd = false;
        loadData();
    }

    /**
     * 设置广告图片
     */

    final void setupAd() {
        // One second longer than countDownSeconds: 5000 ms total with a tick every 1000 ms.
        countDownTimer = new SplashCountDownTimer(this, (countDownSeconds + 1) * 1000, 1000);

        applyAdLayoutSize();

        loadSplashAd();


    }

    private void applyAdLayoutSize() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
        // The ad area is 85% of the screen height at full width; a 1920 px tall screen gives 1632
        // px.
        layoutParams.height = (int) (AppConfig.screenHeight * 0.85);
        layoutParams.width = AppConfig.screenWidth;
        adLayout.setLayoutParams(layoutParams);
    }

    private void loadSplashAd() {
        splashAd = GdtAds.showSplashAd(this, adLayout, adJumpText, new SplashAdListener(this));
        // With no ad object returned, the app still moves on, because FallbackJumpRunnable is
        // posted to run 2000 ms later.
        if (splashAd == null) {
            fallbackJumpTask = new FallbackJumpRunnable(this);
            handler.postDelayed(fallbackJumpTask, 2000);
        }
    }

    final void jumpToMain() {
        // finish takes the splash off the back stack, and the fade transition set right after
        // replaces the default animation.
        startPage(new Intent(context, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as opening the ad or leaving the app, cancels the timed jumps. The next
        // onResume then jumps instead, unless a permission result came in between.
        cancelPendingJumps();
        isComeFromAd = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isComeFromAd) {
            Log.i("WelcomeActivity", "isComeFromAd");
            if (!hasJumped) {
                // hasJumped is set before the jump, so a later resume does nothing.
                hasJumped = true;
                jumpToMain();
            }
        }
    }

    private void cancelPendingJumps() {
        // Both task fields are nulled after removal; fallbackJumpTask is removed only when one was
        // posted.
        handler.removeCallbacks(delayedJumpTask);
        delayedJumpTask = null;
        if (fallbackJumpTask != null) {
            handler.removeCallbacks(fallbackJumpTask);
            fallbackJumpTask = null;
        }
    }

}
