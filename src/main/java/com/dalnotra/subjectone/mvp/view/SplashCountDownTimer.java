/*
 * Splash countdown: each tick labels the skip button, and finishing jumps to the home screen once,
 * guarded by hasJumped.
 */
package com.dalnotra.subjectone.mvp.view;

import android.os.CountDownTimer;

/**
 * 开屏倒计时：每秒在跳过按钮上显示剩余秒数，到时跳到首页（只跳一次）
 */
class SplashCountDownTimer extends CountDownTimer {
    private final WelcomeActivity activity;

    SplashCountDownTimer(WelcomeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 4600 ms shows 4, whereas SplashAdListener rounds the same
        // value to 5.
        activity.adJumpText.setText("跳过 " + millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        if (!activity.hasJumped) {
            activity.hasJumped = true;
            activity.jumpToMain();
        }
    }
}
