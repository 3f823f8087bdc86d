/*
 * Each answer-sheet position is used directly as a pager index, so tapping a number shows that
 * question and then collapses the sliding panel so the question is visible.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * A number on the answer sheet opens that question and closes the sheet.
 */
class ReviewAnswerSheetItemClickListener implements AdapterView.OnItemClickListener {
    private final PracticeTestReviewActivity host;

    ReviewAnswerSheetItemClickListener(PracticeTestReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.viewPager.setCurrentItem(position);
        host.slidingLayout.setPanelState(PanelState.COLLAPSED);
    }
}
