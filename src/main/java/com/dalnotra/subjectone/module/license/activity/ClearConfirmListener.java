/*
 * Clears records for AppConfig's global car and subject, not a per-page bank. Clearing runs before
 * the dialog closes and the host refreshes, so the refreshed statistics read the emptied records.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.View;

import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;

/**
 * "清空" of the statistics dialog: deletes the practice records of the current bank, then shows
 * the emptied statistics.
 */
class ClearConfirmListener implements View.OnClickListener {
    private final PraticeStaticsActivity host;

    ClearConfirmListener(PraticeStaticsActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DataLoader.getInstance().clearAnswers(AppConfig.carType, AppConfig.subjectType);
        host.confirmDialog.dismiss();
        host.refreshStatistics();
    }
}
