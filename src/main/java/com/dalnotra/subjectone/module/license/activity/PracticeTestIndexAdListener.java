/*
 * Every ad callback is empty, so the exam entry screen looks and behaves the same whether the ad
 * loads, shows, fails or is dismissed; the host reference is stored but never read.
 */
package com.dalnotra.subjectone.module.license.activity;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

/**
 * The exam entry's ad; the screen works the same whether it shows or not.
 */
class PracticeTestIndexAdListener implements MimoAdListener {
    private final PracticeTestIndexActivity host;

    PracticeTestIndexAdListener(PracticeTestIndexActivity host) {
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
    }

    @Override
    public void onAdLoaded(int size) {
    }
}
