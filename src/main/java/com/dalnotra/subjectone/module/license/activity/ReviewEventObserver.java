/*
 * Every AppEvent, whatever it contains, calls the host's onReviewEnd.
 */
package com.dalnotra.subjectone.module.license.activity;

import com.dalnotra.subjectone.event.AppEvent;

import rx.functions.Action1;

/**
 * Events of the review's pages end in the review's hook.
 */
class ReviewEventObserver implements Action1<AppEvent> {
    private final PracticeTestReviewActivity host;

    ReviewEventObserver(PracticeTestReviewActivity host) {
        this.host = host;
    }

    @Override
    public void call(AppEvent event) {
        host.onReviewEnd();
    }
}
