/*
 * Shows the exam history of the current question bank. Records are fetched from DataLoader with
 * the car, subject and record type held in AppConfig; they fill a ListView and feed a summary of
 * average score, exam count, pass count and fail count. onCreate wires the views and an empty
 * adapter, and onResume reloads the records and recomputes the summary, so the screen is current
 * after returning from elsewhere. The records list is shared with the adapter and refilled in
 * place. The clear button opens a confirm dialog whose second button deletes the records and
 * refreshes both the list and the summary. A Mimo ad is loaded on create and recycled on destroy.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.ad.mimo.AdLoader;
import com.dalnotra.subjectone.bean.ExamRecord;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.util.StringUtils;
import com.dalnotra.subjectone.widget.CustomToast;
import com.dalnotra.subjectone.widget.ConfirmDialog;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import java.text.SimpleDateFormat;
import java.util.Locale;

import java.util.ArrayList;
import java.util.List;

public class StatisticsActivity extends BaseExerciseActivity {


    /**
     * Twenty entries cycling through five icons. getView picks index position % 20, so row 23 uses
     * index 3, ic_dot4.
     */
    static int dotIcons[] = {
            R.drawable.ic_dot1,
            R.drawable.ic_dot2,
            R.drawable.ic_dot3,
            R.drawable.ic_dot4,
            R.drawable.ic_dot5,
            R.drawable.ic_dot1,
            R.drawable.ic_dot2,
            R.drawable.ic_dot3,
            R.drawable.ic_dot4,
            R.drawable.ic_dot5,
            R.drawable.ic_dot1,
            R.drawable.ic_dot2,
            R.drawable.ic_dot3,
            R.drawable.ic_dot4,
            R.drawable.ic_dot5,
            R.drawable.ic_dot1,
            R.drawable.ic_dot2,
            R.drawable.ic_dot3,
            R.drawable.ic_dot4,
            R.drawable.ic_dot5,
    };

    private TextView clearButton;

    ListView logListView;
    private LinearLayout noRecordLayout;
    private LinearLayout reportLayout;

    private TextView
            averageScoreText,
            examCountText,
            passCountText,
            unpassCountText;

    /**
     * The same list object the adapter holds through setData. After loadData it is only cleared
     * and refilled, never reassigned, so the adapter always sees the current rows.
     */
    private List<ExamRecord> records;

    ExamRecordAdapter recordAdapter;

    /**
     * Kept in a field so the cancel and clear listeners and onDestroy can dismiss it.
     */
    ConfirmDialog confirmDialog;
    IAdWorker adWorker;
    ViewGroup adContainer;

    /**
     * Replaces the list's contents in place and then notifies the adapter. refreshSummary depends
     * on this having run, because it reads the list view's row count.
     */
    final void loadRecords() {
        List<ExamRecord> recordList = DataLoader.getInstance().getExamRecords(AppConfig.carType, AppConfig.subjectType,
                AppConfig.examRecordType);

        records.clear();
        records.addAll(recordList);
        recordAdapter.notifyDataSetChanged();
    }

    private void loadAd() {
        // The returned worker is kept so onDestroy can recycle it; the listener empties
        // adContainer when the ad fails or is dismissed.
        adWorker = AdLoader.load(context, "YOUR_MIMO_AD_ID",
                adContainer, new StatisticsAdListener(this));
    }

    final void refreshSummary() {
        // The list view's count comes from the adapter, so it reflects the last loadRecords. Zero
        // shows the empty layout and hides the report.
        int sum = logListView.getCount();
        if (sum == 0) {
            noRecordLayout.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.GONE);
        } else {
            noRecordLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.VISIBLE);
        }

        // Scores above 89 pass, meaning 90 and up. The average uses integer division: scores 95,
        // 80 and 92 give a total of 267, an average of 89, 2 passes and 1 fail. With no records,
        // all four numbers show 0.
        int average = 0;
        int numOfPass = 0;
        int numOfFail = 0;
        if (records != null && records.size() > 0) {
            int len = records.size();
            int total = 0;
            for (int i = 0; i < len; i++) {
                int s = records.get(i).getScore();
                if (s > 89) {
                    ++numOfPass;
                } else {
                    ++numOfFail;
                }
                total += s;
            }
            average = total / len;
            sum = len;
        } else {
            sum = 0;
        }

        averageScoreText.setText(StringUtils.valueOf(average));
        examCountText.setText(StringUtils.valueOf(sum));
        passCountText.setText(StringUtils.valueOf(numOfPass));
        unpassCountText.setText(StringUtils.valueOf(numOfFail));
    }

    private void showClearConfirm() {
        // With nothing to clear, only a toast appears and no dialog is created.
        if (records == null || records.size() == 0) {
            CustomToast.getInstance(context).showToast(
                    getString(R.string.exam_count_dustbin_null));
        } else {
            String tips = getString(R.string.exam_count_dustbin);
            // Listeners and button texts pair by index: 0 cancels, 1 clears the records.
            View.OnClickListener buttonListeners[] = {
                    new CancelClickListener(this),
                    new ClearRecordsClickListener(this)
            };
            String buttonTexts[] = {
                    getString(R.string.cancel),
                    getString(R.string.empty)
            };
            confirmDialog = new ConfirmDialog(
                    context, buttonListeners, buttonTexts,
                    getString(R.string.warm_prompt), tips);
            confirmDialog.show();
        }
    }

    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);
        clearButton = (TextView) findViewById(R.id.tv_right_1);

        // Made visible and labelled as the clear button, whose click onClick sends to
        // showClearConfirm.
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText("清除");

        titleView.setText("考试记录");

        logListView = (ListView) findViewById(R.id.listview_log_list);

        reportLayout = (LinearLayout) findViewById(R.id.reportExamLayout);
        noRecordLayout = (LinearLayout) findViewById(R.id.reportExerciseLayout_none);
        averageScoreText = (TextView) findViewById(R.id.tv_average_score);
        examCountText = (TextView) findViewById(R.id.tv_exam_count);
        passCountText = (TextView) findViewById(R.id.tv_pass_count);
        unpassCountText = (TextView) findViewById(R.id.tv_unpass_count);

        adContainer = (ViewGroup) findViewById(R.id.container);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        logListView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    @Override
    protected void loadData() {
        // The adapter starts with an empty list; rows arrive in onResume through loadRecords. The
        // empty layout stays hidden until refreshSummary decides.
        records = new ArrayList<>();
        recordAdapter = new ExamRecordAdapter(this, this);
        recordAdapter.setData(records);
        logListView.setAdapter(recordAdapter);
        noRecordLayout.setVisibility(View.GONE);

        loadAd();
    }

    // 物理键监听
    @Override
    public void onBackPressed() {
        // The back key and the back icon both end here, so both exits use finishWithAnim.
        finishWithAnim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_left_1:
                onBackPressed();
                break;
            case R.id.tv_right_1:
                showClearConfirm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        initViews();
        initListeners();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Any open dialog is dismissed before the activity goes away, so its window is not left
        // attached to a finished activity.
        recordAdapter = null;
        records = null;
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        super.onDestroy();
        // Errors from recycle are printed and swallowed, so they cannot interrupt destruction.
        try {
            if (adWorker != null) {
                adWorker.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload before summarising, since refreshSummary counts rows from the adapter.
        loadRecords();
        refreshSummary();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The ad fills the container while shown and is cleared when it fails or is dismissed.
     */
    static class StatisticsAdListener implements MimoAdListener {
        private final StatisticsActivity activity;

        StatisticsAdListener(StatisticsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdPresent() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdDismissed() {
            // Removes the ad view from the container; onAdFailed below does the same.
            activity.adContainer.removeAllViews();
        }

        @Override
        public void onAdFailed(String message) {
            activity.adContainer.removeAllViews();
        }

        @Override
        public void onAdLoaded(int size) {
        }
    }

    /**
     * One row per exam: a dot, the score, pass or fail, and when it was taken and how long it took.
     */
    static class ExamRecordAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        /**
         * Set by setData to the activity's records list; getCount treats null as empty.
         */
        private List<ExamRecord> data;

        ExamRecordAdapter(StatisticsActivity activity, Context context) {
            inflater = LayoutInflater.from(context);
        }

        void setData(List<ExamRecord> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public ExamRecord getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given, which is why every field below is reset for
            // each row.
            View view = convertView != null ? convertView : inflater.inflate(R.layout.item_exam_record, parent, false);
            ExamRecord record = getItem(position);
            ((ImageView) view.findViewById(R.id.iv_dot)).setImageResource(dotIcons[position % dotIcons.length]);
            ((TextView) view.findViewById(R.id.tv_record_score)).setText(record.getScore() + "分");
            TextView result = (TextView) view.findViewById(R.id.tv_record_result);
            // Same pass rule as refreshSummary: a score above 89.
            boolean pass = record.getScore() > 89;
            result.setText(pass ? "合格" : "不合格");
            result.setTextColor(pass ? 0xFF43A047 : 0xFFE53935);
            // A null start time shows as empty text; otherwise the date and time are shown to the
            // minute.
            String time = record.getStartTime() == null ? ""
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(record.getStartTime());
            // useTime is split by 60 into two zero-padded fields, so 605 becomes 10:05. Values of
            // 6000 or more give a first field wider than two digits.
            int useTime = record.getUseTime();
            ((TextView) view.findViewById(R.id.tv_record_time)).setText(
                    time + "  用时" + String.format(Locale.CHINA, "%02d:%02d", useTime / 60, useTime % 60));
            return view;
        }
    }

    /**
     * Opens the paper of the tapped exam, found again by its start time.
     */
    static class RecordItemClickListener implements AdapterView.OnItemClickListener {
        private final StatisticsActivity activity;

        RecordItemClickListener(StatisticsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes records directly, since the adapter's rows map one-to-one to that
            // list.
            ExamRecord record = activity.records.get(position);
            Intent intent = new Intent(activity.context, PracticeTestReviewActivity.class);
            // The exam is identified by its start time in milliseconds, so the record's start time
            // must be non-null here.
            intent.putExtra("start_time_key", record.getStartTime().getTime());
            activity.startPage(intent);
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        private final StatisticsActivity activity;

        CancelClickListener(StatisticsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only closes the dialog; the records are left untouched.
            activity.confirmDialog.dismiss();
        }
    }

    /**
     * Deletes the listed kind of exam records of the current bank, then shows the empty list.
     */
    static class ClearRecordsClickListener implements View.OnClickListener {
        private final StatisticsActivity activity;

        ClearRecordsClickListener(StatisticsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The order matters: delete from storage, close the dialog, reload the now empty list,
            // then let refreshSummary show the empty layout.
            DataLoader.getInstance().clearExaminations(AppConfig.carType, AppConfig.subjectType,
                    AppConfig.examRecordType);
            activity.confirmDialog.dismiss();
            activity.loadRecords();
            activity.refreshSummary();
        }
    }
}
