/*
 * Dispatches on message codes on the main looper. The isFinishing check drops any message that
 * arrives after the screen has started to close, so a late refresh, scroll or second finish cannot
 * run on a closing screen.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 3: refresh the answer sheet; 9: scroll it to the current question; 10: close the screen.
 */
class ReviewHandler extends Handler {
    private final PracticeTestReviewActivity host;

    ReviewHandler(PracticeTestReviewActivity host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (host.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 3:
                host.refreshAnswerSheet();
                break;
            case 9:
                host.scrollToCurrentItem();
                break;
            case 10:
                host.finishWithAnim();
                break;
            default:
                break;
        }
    }
}
