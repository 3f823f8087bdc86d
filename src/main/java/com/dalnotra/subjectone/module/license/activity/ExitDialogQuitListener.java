/*
 * Dismisses the host's exitDialog first, then finishes the host with its exit animation; the
 * dialog must exist when clicked.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.View;

/**
 * "退出" in the review's exit dialog: close the screen.
 */
class ExitDialogQuitListener implements View.OnClickListener {
    private final PracticeTestReviewActivity host;

    ExitDialogQuitListener(PracticeTestReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.exitDialog.dismiss();
        host.finishWithAnim();
    }
}
