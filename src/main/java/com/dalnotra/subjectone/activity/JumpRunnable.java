/*
 * A Runnable that, whenever it runs, sends the splash screen on to the main screen.
 */
package com.dalnotra.subjectone.activity;

/**
 * 启动页加载后延时跳到首页
 */
class JumpRunnable implements Runnable {
    private final WelcomeActivity activity;

    JumpRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jumpToMain();
    }
}
