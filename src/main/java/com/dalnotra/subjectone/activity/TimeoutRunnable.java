/*
 * A Runnable with the same single effect as JumpRunnable: running it calls the splash screen's
 * jumpToMain.
 */
package com.dalnotra.subjectone.activity;

/**
 * 倒计时结束仍未离开启动页时跳到首页
 */
class TimeoutRunnable implements Runnable {
    private final WelcomeActivity activity;

    TimeoutRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jumpToMain();
    }
}
