/*
 * Splash-ad callbacks tied to one WelcomeActivity. Both dismissal and a missing ad lead into next,
 * which shares the hasJumped guard with the timer and the fallback runnable.
 */
package com.dalnotra.subjectone.mvp.view;

import android.view.View;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 开屏广告回调：广告展示时显示跳过按钮并倒数，广告结束或没有广告时跳到首页（只跳一次）
 */
class SplashAdListener implements SplashADListener {
    private final WelcomeActivity activity;

    SplashAdListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    private void next() {
        if (!activity.hasJumped) {
            activity.hasJumped = true;
            activity.jumpToMain();
        }
    }

    @Override
    public void onADDismissed() {
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        next();
    }

    @Override
    public void onADPresent() {
        // Marks the ad as shown before the skip button is revealed.
        activity.adReady = true;
        activity.adJumpLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds to the nearest second: 4600 ms gives 4.6, which is shown as 5.
        activity.adJumpText.setText("跳过 " + Math.round(millisUntilFinished / 1000f));
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }
}
