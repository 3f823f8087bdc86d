/*
 * Fallback jump to the home screen, guarded by the hasJumped flag it shares with the activity.
 */
package com.dalnotra.subjectone.mvp.view;

/**
 * 没有开屏广告时，延时跳到首页（只跳一次）
 */
class FallbackJumpRunnable implements Runnable {
    private final WelcomeActivity activity;

    FallbackJumpRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same check-and-set as in SplashAdListener and SplashCountDownTimer, so whichever runs
        // first does the jump and the rest do nothing.
        if (!activity.hasJumped) {
            activity.hasJumped = true;
            activity.jumpToMain();
        }
    }
}
