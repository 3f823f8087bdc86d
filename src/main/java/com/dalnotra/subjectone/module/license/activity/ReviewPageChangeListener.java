/*
 * onPageSelected writes the 1-based position over the adapter count (page 0 of 100 shows "1/100").
 * It then refreshes the answer sheet and points it at the selected page; the scroll callbacks do
 * nothing.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the "i/N" progress text and the answer sheet on the page shown.
 */
class ReviewPageChangeListener implements ViewPager.OnPageChangeListener {
    private final PracticeTestReviewActivity host;

    ReviewPageChangeListener(PracticeTestReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        host.processText.setText((position + 1) + "/" + host.pagerAdapter.getCount());
        host.refreshAnswerSheet();
        host.updateAnswerSheet(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
