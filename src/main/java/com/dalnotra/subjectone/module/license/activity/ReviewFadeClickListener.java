/*
 * A click on the faded area collapses the host's sliding panel, which closes the answer sheet.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * A tap on the faded questions closes the answer sheet.
 */
class ReviewFadeClickListener implements View.OnClickListener {
    private final PracticeTestReviewActivity host;

    ReviewFadeClickListener(PracticeTestReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.slidingLayout.setPanelState(PanelState.COLLAPSED);
    }
}
