/*
 * Dismisses the host's confirmDialog and does nothing else, so the host must have created that
 * dialog before any click arrives.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.View;

/**
 * "取消" of the statistics dialog: closes it.
 */
class CancelClickListener implements View.OnClickListener {
    private final PraticeStaticsActivity host;

    CancelClickListener(PraticeStaticsActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.confirmDialog.dismiss();
    }
}
