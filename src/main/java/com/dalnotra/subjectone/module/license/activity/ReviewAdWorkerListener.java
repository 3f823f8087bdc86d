/*
 * Only failure is handled: onAdFailed calls the host's loadBanner, so the review falls back to the
 * banner. All other ad events are ignored.
 */
package com.dalnotra.subjectone.module.license.activity;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

/**
 * The review's MiMo ad: when it fails the banner is tried instead.
 */
class ReviewAdWorkerListener implements MimoAdListener {
    private final PracticeTestReviewActivity host;

    ReviewAdWorkerListener(PracticeTestReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onAdPresent() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdFailed(String message) {
        host.loadBanner();
    }

    @Override
    public void onAdLoaded(int size) {
    }
}
