/*
 * Drives the splash screen's skip label from a platform CountDownTimer and sends the user on when
 * the time runs out.
 */
package com.dalnotra.subjectone.activity;

import android.os.CountDownTimer;

/**
 * 启动页倒计时：每秒在跳过按钮上显示剩余秒数，到时跳到首页
 */
class CountdownTimer extends CountDownTimer {
    private final WelcomeActivity activity;

    CountdownTimer(WelcomeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows 跳过 2.
        activity.adJumpText.setText("跳过 " + millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        activity.jumpToMain();
    }
}
