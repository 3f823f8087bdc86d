/*
 * Only a change to EXPANDED refreshes the host's answer sheet. Slide offsets and collapsing do
 * nothing, so the sheet is rebuilt once each time it opens, not on every drag frame.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Refreshes the answer sheet when it is opened.
 */
class ReviewPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    private final PracticeTestReviewActivity host;

    ReviewPanelSlideListener(PracticeTestReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            host.refreshAnswerSheet();
        }
    }
}
