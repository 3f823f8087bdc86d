/*
 * Only dismisses the host's exitDialog and keeps the screen open; that dialog must exist before
 * this listener can fire.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.View;

/**
 * "继续" in the review's exit dialog: stay on the screen.
 */
class ExitDialogContinueListener implements View.OnClickListener {
    private final PracticeTestReviewActivity host;

    ExitDialogContinueListener(PracticeTestReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.exitDialog.dismiss();
    }
}
