/*
 * Splash screen that moves on to MainActivity by itself after a short delay, or at once when the
 * skip area is tapped. onCreate sets the layout and the analytics scenario type, builds the ad
 * container with a full-size image and a hidden label, and loadData posts a JumpRunnable on the
 * handler 600 ms later. That pending jump and any timeout posted by startCountdown share the
 * handler, and cancelAutoJump removes both on skip, pause and destroy. A pause sets paused, so
 * coming back goes straight to MainActivity, and the back key is ignored.
 */
package com.dalnotra.subjectone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.subjectone.MainActivity;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.config.AppConfig;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity {

    private RelativeLayout adContainer;
    private ImageView adImage;
    private LinearLayout adJumpLayout;
    TextView adJumpText;

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setTransparent(this);
    }

    Runnable timeoutRunnable = null;

    /**
     * Removes both pending callbacks from the handler and drops the references, so neither can
     * start MainActivity after a manual jump, a pause or destruction.
     */
    private void cancelAutoJump() {
        handler.removeCallbacks(jumpRunnable);
        jumpRunnable = null;
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    boolean adLoaded;
    /**
     * With 4 here, startCountdown gives the timer (4 + 1) * 1000 = 5000 ms in 1000 ms ticks.
     */
    private int countdownSeconds = 4;
    private CountdownTimer countDownTimer;

    final void startCountdown() {
        countDownTimer = new CountdownTimer(this, (countdownSeconds + 1) * 1000, 1000);
        // The timeout goes 5000 ms out, matching the countdown length, and is kept in
        // timeoutRunnable so cancelAutoJump can remove it.
        handler.postDelayed(timeoutRunnable = new TimeoutRunnable(this), 5000);
        adjustAdLayout();
    }

    private void adjustAdLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
        //设置广告图的高度为屏幕的85%
        layoutParams.height = (int) (AppConfig.screenHeight * 0.85);
        layoutParams.width = AppConfig.screenWidth;
        adContainer.setLayoutParams(layoutParams);
    }

    private TextView adLabel;
    private Handler handler = new Handler();
    Runnable jumpRunnable;
    private long lastClickTime = 0;

    /**
     * finish takes the splash off the back stack, and the fade animations replace the default
     * transition between the two screens.
     */
    final void jumpToMain() {
        startPage(new Intent(context, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void initViews() {
        adContainer = (RelativeLayout) findViewById(R.id.rl_ad);
        adJumpLayout = (LinearLayout) findViewById(R.id.ly_ad_jump);
        adJumpText = (TextView) findViewById(R.id.tv_ad_jump);

        adImage = new ImageView(this);
        LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        adImage.setLayoutParams(ivlp);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage.setImageResource(0);
        adContainer.addView(adImage);

        adLabel = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The label starts hidden and sits in the container's bottom-right corner through the two
        // rules above.
        adLabel.setVisibility(View.GONE);
        adContainer.addView(adLabel, params);
    }

    @Override
    protected void initListeners() {
        adJumpLayout.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        jumpRunnable = new JumpRunnable(this);
        // The 600 ms delay keeps the splash on screen briefly before the automatic jump.
        handler.postDelayed(jumpRunnable, 600);
    }

    /**
     * Left empty, so the back key neither closes the splash nor cuts short the jump.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ly_ad_jump:
                // Taps within 1000 ms of the last accepted one are ignored, so a double tap cannot
                // start MainActivity twice.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    // Cancelling first keeps the posted automatic jump from starting a second
                    // MainActivity after this one.
                    cancelAutoJump();
                    jumpToMain();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);

        initViews();
        initListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed before teardown so none runs against a destroyed activity.
        cancelAutoJump();
        super.onDestroy();
    }

    private boolean paused = false;

    @Override
    protected void onPause() {
        super.onPause();
        cancelAutoJump();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Since onPause already removed the posted jump, a return after any pause goes to
        // MainActivity directly instead of waiting.
        if (paused) jumpToMain();
    }
}
