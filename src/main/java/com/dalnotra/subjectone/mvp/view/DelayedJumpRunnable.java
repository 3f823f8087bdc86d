/*
 * Runnable that calls the activity's setupAd when run; when it runs is decided by the activity.
 */
package com.dalnotra.subjectone.mvp.view;

/**
 * 启动页加载后延时执行：设置并拉取开屏广告
 */
class DelayedJumpRunnable implements Runnable {
    private final WelcomeActivity activity;

    DelayedJumpRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setupAd();
    }
}
