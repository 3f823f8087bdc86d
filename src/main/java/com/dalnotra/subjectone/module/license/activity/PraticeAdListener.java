/*
 * Ties the statistics screen's ad container to the ad's life: it is shown when the ad is presented
 * and hidden when the ad is dismissed or fails.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.View;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

/**
 * Ad of the statistics screen: the container shows only while an ad is there.
 */
class PraticeAdListener implements MimoAdListener {
    private final PraticeStaticsActivity host;

    PraticeAdListener(PraticeStaticsActivity host) {
        this.host = host;
    }

    @Override
    public void onAdPresent() {
        host.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdDismissed() {
        host.container.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailed(String message) {
        host.container.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(int size) {
        // The host's adWorker is shown only once loading succeeds; an exception from show is
        // printed and dropped, so an ad error cannot crash the statistics screen.
        try {
            if (host.adWorker != null) {
                host.adWorker.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
