/*
 * Lists the past mock exams for the bank set in AppConfig (vehicleType and subjectId) and
 * refreshes the list every time the screen resumes. Each ExamResult becomes a two-line row: the
 * first line holds the score with a pass or fail verdict, and the second holds the date, the time
 * used and the right and wrong counts. These counts come from two state queries on that result's
 * records. After the user confirms in the dialog, the clear button deletes that bank's results and
 * records and rebuilds the list.
 */
package com.symezo.subjectone.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.database.entity.ExamRecord;
import com.symezo.subjectone.database.entity.ExamResult;
import com.symezo.subjectone.examdb.ExamDataManager;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.widget.common.CommonDialog;
import com.symezo.subjectone.ui.widget.titlebar.CommonTitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The recent mock exams of the chosen bank (getRecentExamResults, newest first): the number of
 * exams and their average, then per exam its score and verdict, date, time used and the right and
 * wrong counts of its stored records. "清空记录" deletes the results and their records.
 */
public class ExamOfHistoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the map keys that SimpleAdapter maps to text1 and text2 of simple_list_item_2.
     */
    private static final String KEY_SCORE = "score";
    private static final String KEY_DETAIL = "detail";

    private CommonTitleBar titleBar;
    private TextView summaryText;
    private TextView emptyText;
    private ListView historyList;
    private View clearButton;
    /**
     * The dialog is kept in a field so that its own button listeners can dismiss it.
     */
    private CommonDialog clearDialog;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_exam_of_history);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.ctb_exam_history);
        summaryText = findViewById(R.id.tv_history_summary);
        emptyText = findViewById(R.id.tv_history_empty);
        historyList = findViewById(R.id.lv_exam_history);
        clearButton = findViewById(R.id.btn_clear_history);
    }

    @Override
    protected void initListener() {
        clearButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleBar.setTitle(getString(R.string.sympractice_exam_history));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so it also reflects exams finished or records
        // deleted while this screen was in the background.
        showHistory();
    }

    private void showHistory() {
        int carType = AppConfig.vehicleType;
        int subject = AppConfig.subjectId;
        ExamDataManager dataManager = ExamDataManager.getInstance();
        List<ExamResult> results = dataManager.getRecentExamResults(carType, subject);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        int totalScore = 0;
        for (ExamResult result : results) {
            // A null score counts as 0, both in the row and in the total.
            int score = result.getScore() == null ? 0 : result.getScore();
            totalScore += score;
            // Records with state 1 are the ones stored as right, so their count is the right
            // count.
            int right = dataManager.getExamRecordsByResultAndState(carType, subject, result.getId(), 1).size();
            // As on the result screen, an unanswered question (stored with an empty answer) is not wrong.
            int wrong = 0;
            for (ExamRecord record : dataManager.getExamRecordsByResultAndState(carType, subject, result.getId(), 0)) {
                // For example, 10 records with state 0, of which 4 have an empty answer, give a
                // wrong count of 6.
                wrong += TextUtils.isEmpty(record.getAnswer()) ? 0 : 1;
            }
            Map<String, String> row = new HashMap<String, String>();
            row.put(KEY_SCORE, getString(R.string.sympractice_exam_score, score) + "  "
                    + getString(score >= ExamOfPreparationActivity.PASS_SCORE ? R.string.sympractice_pass : R.string.sympractice_fail));
            // A null time is shown as the epoch instant and a null usetime as "00:00".
            // formatDuration turns, for example, 1,325,000 ms into "22:05".
            row.put(KEY_DETAIL, getString(R.string.sympractice_history_item,
                    format.format(new Date(result.getTime() == null ? 0 : result.getTime())),
                    ExamOfPreparationActivity.formatDuration(result.getUsetime() == null ? 0 : result.getUsetime()),
                    right, wrong));
            rows.add(row);
        }
        // This is integer division. For example, scores 95 and 88 give 183 / 2 = 91, and an empty
        // list gives 0 instead of dividing by zero.
        int average = results.isEmpty() ? 0 : totalScore / results.size();
        summaryText.setText(getString(R.string.sympractice_history_summary, results.size(), average));
        emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is set on each refresh, replacing the old rows entirely.
        historyList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{KEY_SCORE, KEY_DETAIL}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear_history) {
            clearDialog = new CommonDialog(context, getString(R.string.sympractice_dialog_title),
                    getString(R.string.sympractice_clear_exam),
                    new String[]{getString(R.string.sympractice_cancel), getString(R.string.sympractice_confirm_clear)},
                    new View.OnClickListener[]{new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearDialog.dismiss();
                            // Both calls use the bank from AppConfig, so only that bank's history
                            // is removed. The list is then rebuilt, which shows the empty state.
                            ExamDataManager.getInstance().deleteExamResults(AppConfig.vehicleType, AppConfig.subjectId);
                            ExamDataManager.getInstance().deleteExamRecords(AppConfig.vehicleType, AppConfig.subjectId);
                            showHistory();
                        }
                    }}, false);
            clearDialog.show();
        }
    }
}
