/*
 * Treats "no ad" and "banner closed" the same way: the ad area is hidden and removeAdFromPages is
 * called, so no page keeps an ad header for a banner that is gone.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.View;

import com.qq.e.ads.banner.BannerADListener;

/**
 * The review's banner: with no ad the ad area is hidden and the page ad headers go.
 */
class ReviewBannerListener implements BannerADListener {
    private final PracticeTestReviewActivity host;

    ReviewBannerListener(PracticeTestReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onNoAD(int errorCode) {
        host.baiduLayout.setVisibility(View.GONE);
        host.removeAdFromPages();
    }

    @Override
    public void onADClosed() {
        host.baiduLayout.setVisibility(View.GONE);
        host.removeAdFromPages();
    }
}
