/*
 * Shows practice figures for the current vehicle type and subject, and lets the user wipe the
 * practice records. showStatistics reads the question total, the record count and the answer state
 * of each record, then fills five text views. initData calls it once, and the confirm button of
 * the clear dialog calls it again after deleting, so the figures follow the delete at once. The
 * dialog is kept in a field because its own button listeners need it to dismiss it.
 */
package com.symezo.subjectone.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.database.entity.ExerciseRecord;
import com.symezo.subjectone.examdb.ExamDataManager;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.widget.common.CommonDialog;
import com.symezo.subjectone.ui.widget.titlebar.CommonTitleBar;

import java.util.List;

/**
 * Practice figures of the chosen bank: questions in the bank, done, right, wrong and not done.
 * "清空记录" deletes every exercise record of the bank after a confirmation.
 */
public class ExerciseOfStatisticsActivity extends BaseActivity implements View.OnClickListener {
    private CommonTitleBar titleBar;
    private TextView totalText;
    private TextView doneText;
    private TextView rightText;
    private TextView wrongText;
    private TextView undoneText;
    private View clearButton;
    /**
     * Held so the listeners created together with it can dismiss it. Each tap of the clear button
     * builds a new dialog and replaces this one.
     */
    private CommonDialog clearDialog;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_exercise_of_statistics);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.ctb_statistics);
        totalText = findViewById(R.id.tv_total);
        doneText = findViewById(R.id.tv_done);
        rightText = findViewById(R.id.tv_right);
        wrongText = findViewById(R.id.tv_wrong);
        undoneText = findViewById(R.id.tv_undone);
        clearButton = findViewById(R.id.btn_clear_exercise);
    }

    @Override
    protected void initListener() {
        clearButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleBar.setTitle(getString(R.string.sympractice_statistics));
        showStatistics();
    }

    private void showStatistics() {
        ExamDataManager dataManager = ExamDataManager.getInstance();
        int carType = AppConfig.vehicleType;
        int subject = AppConfig.subjectId;
        // Clamped at 0 so the total line, and the not-done line derived from it, never start from
        // a negative number.
        long total = Math.max(0, dataManager.countQuestions(carType, subject, "sequential", 0));
        long done = dataManager.countExerciseRecords(carType, subject);
        List<ExerciseRecord> records = dataManager.getExerciseRecords(carType, subject, "sequential", 0);
        int right = 0;
        int wrong = 0;
        for (ExerciseRecord record : records) {
            // Only an answer state of exactly 1 counts as right. A null state or any other value
            // counts as wrong, so right plus wrong always equals the number of records read here.
            if (record.getAnserstate() != null && record.getAnserstate() == 1) {
                right++;
            } else {
                wrong++;
            }
        }
        totalText.setText(getString(R.string.sympractice_total, (int) total));
        doneText.setText(getString(R.string.sympractice_done, (int) done));
        rightText.setText(getString(R.string.sympractice_right_count, right));
        wrongText.setText(getString(R.string.sympractice_wrong_count, wrong));
        // Not done is total minus done, floored at 0. With 100 questions and 30 records it shows
        // 70; if done ever exceeds total it shows 0 rather than a negative number.
        undoneText.setText(getString(R.string.sympractice_undone, (int) Math.max(0, total - done)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear_exercise) {
            clearDialog = new CommonDialog(context, getString(R.string.sympractice_dialog_title),
                    getString(R.string.sympractice_clear_exercise),
                    new String[]{getString(R.string.sympractice_cancel), getString(R.string.sympractice_confirm_clear)},
                    new View.OnClickListener[]{new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel only closes the dialog; nothing is deleted.
                            clearDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is closed first, then the records are deleted, then the
                            // figures are read again, so the screen shows the counts after the
                            // deletion.
                            clearDialog.dismiss();
                            ExamDataManager.getInstance().deleteExerciseRecords(AppConfig.vehicleType,
                                    AppConfig.subjectId, "sequential", -1, -1);
                            showStatistics();
                        }
                    }}, false);
            clearDialog.show();
        }
    }
}
