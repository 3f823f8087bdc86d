/*
 * Shows how the current car and subject types stand in practice. It counts right, wrong and
 * not-yet-done questions and shows them as a pie chart and as done, right and wrong percentages.
 * onResume calls refreshStatistics each time the page comes to the front, so the figures follow
 * records written on other pages. The counts it fills are what confirmClear checks before offering
 * to clear. The header's clear button leads to a confirm dialog, and the start-undone button opens
 * a special practice page. An ad is loaded into the container once in onCreate and recycled in
 * onDestroy.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.ad.mimo.AdLoader;
import com.dalnotra.subjectone.bean.ExerciseItem;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.greendao.ExamRecord;
import com.dalnotra.subjectone.type.ExerciseType;
import com.dalnotra.subjectone.utils.DensityUtils;
import com.dalnotra.subjectone.utils.NumberUtils;
import com.dalnotra.subjectone.widget.ConfirmDialog;
import com.dalnotra.subjectone.widget.CustomToast;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.List;

public class PraticeStaticsActivity extends BaseExerciseActivity {
    private AnimatedPieView pieView;
    private TextView undoPraticeView;
    private TextView doneRateView;
    private TextView rightRateView;
    private TextView wrongRateView;
    private TextView rightTextView;

    /**
     * These start at 0 and are set again by refreshStatistics on every onResume; undoCount is
     * totalCount less the answered ones.
     */
    private int rightCount = 0;
    private int totalCount = 0;
    private int wrongCount = 0;
    private int undoCount = 0;

    ConfirmDialog confirmDialog;
    ViewGroup container;
    IAdWorker adWorker;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_1:
                onBackPressed();
                break;
            case R.id.tv_right_1:
                confirmClear();
                break;
            case R.id.tv_start_undo_pratice:
                startUndoPractice();
                break;
        }
    }

    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTextView = (TextView) findViewById(R.id.tv_right_1);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("清除");
        titleView.setText("做题统计");

        pieView = (AnimatedPieView) findViewById(R.id.animatedPieView);
        undoPraticeView = (TextView) findViewById(R.id.tv_start_undo_pratice);
        rightRateView = (TextView) findViewById(R.id.tv_right_rate);
        wrongRateView = (TextView) findViewById(R.id.tv_wrong_rate);
        doneRateView = (TextView) findViewById(R.id.tv_done_rate);
        container = (ViewGroup) findViewById(R.id.container);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        undoPraticeView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        loadAd();
    }

    /**
     * Refresh statistic data:
     * 答对，答错，没做
     */
    final void refreshStatistics() {
        // Records are fetched for the current AppConfig car and subject types; a null or empty
        // list gives zero right and zero wrong.
        List<ExamRecord> examRecords = DataLoader.getInstance().getExamRecords(
                AppConfig.carType, AppConfig.subjectType);
        if (examRecords != null && examRecords.size() > 0) {
            int correct = 0;
            for (ExamRecord examItem : examRecords) {
                // TextUtils.equals accepts nulls and treats two nulls as equal, so such a record
                // counts as right, and every record that doesn't match counts as wrong. E.g. 40
                // records with 30 matches give rightCount 30 and wrongCount 10.
                if (TextUtils.equals(examItem.getAnswer(), examItem.getUserAnswer()))
                    correct++;
            }
            rightCount = correct;
            wrongCount = examRecords.size() - correct;
        } else {
            rightCount = 0;
            wrongCount = 0;
        }
        totalCount = DataLoader.getInstance().getTotalCount(
                AppConfig.carType, AppConfig.subjectType);
        // With a total of 100 and the 30 right and 10 wrong above, undoCount is 60; a result of 0
        // or less hides the start-undone button.
        undoCount = totalCount - rightCount - wrongCount;
        if (undoCount <= 0) {
            undoPraticeView.setVisibility(View.GONE);
        } else {
            undoPraticeView.setVisibility(View.VISIBLE);
        }
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // Slices are added wrong, undone, right, starting from -45 degrees, and each label carries
        // its count.
        config.startAngle(-45.0F);
        config.addData(new SimplePieInfo(wrongCount, ContextCompat.getColor(context, R.color.orange_1), "答错:" + wrongCount + "题"), false);
        config.addData(new SimplePieInfo(undoCount, ContextCompat.getColor(context, R.color.gray_1), "未做:" + undoCount + "题"), false);
        config.addData(new SimplePieInfo(rightCount, ContextCompat.getColor(context, R.color.blue_1), "答对:" + rightCount + "题"), false);
        config.drawText(true).duration(1000L).textSize(DensityUtils.sp2px(context, 12.0F)).strokeMode(false);
        pieView.applyConfig(config);
        pieView.start();
        int doneCount = rightCount + wrongCount;
        // Done is measured against the total, while right and wrong are measured against the done
        // count, so those two add to 100 once any question is done. With 100, 30 and 10 this gives
        // done 40, right 75 and wrong 25; the guards keep a zero divisor out.
        double donePercent = totalCount != 0 ? (doneCount * 1d / totalCount) * 100 : 0;
        double wrongPercent = 0, rightPercent = 0;
        if (doneCount != 0) {
            wrongPercent = (wrongCount * 1d / doneCount) * 100;
            rightPercent = (rightCount * 1d / doneCount) * 100;

        }
        // A zero rate is shown as plain "0" rather than passed to formatPercent.
        String done = donePercent == 0 ? "0" : NumberUtils.formatPercent(donePercent);
        String wrong = wrongPercent == 0 ? "0" : NumberUtils.formatPercent(wrongPercent);
        String right = rightPercent == 0 ? "0" : NumberUtils.formatPercent(rightPercent);
        rightRateView.setText(right);
        wrongRateView.setText(wrong);
        doneRateView.setText(done);
    }

    /**
     * 开始做未做的题目
     */
    private void startUndoPractice() {
        // Uses code 600, the same code SpecialTestActivity uses for its sixth filter. It needs at
        // least two entries because it reads the one at index 1; with fewer it returns without any
        // message.
        List<ExerciseItem> exerciseItems = DataLoader.getInstance().getExercises(
                AppConfig.carType, AppConfig.subjectType, 600);
        if (exerciseItems == null || exerciseItems.size() < 2) {
            return;
        }
        ExerciseItem item = exerciseItems.get(1);
        // A count of 0 at that position shows the "all finished" toast instead of opening a page.
        if (item.getQuestionCount() != 0) {
            // The special exercise page is opened in SPECIAL mode with that entry's title and
            // special id.
            Intent intent = new Intent(context, NewExerciseActivity.class);
            intent.putExtra("exam_type", ExerciseType.SPECIAL.code);
            intent.putExtra("key_title", item.getTitle());
            intent.putExtra("key_special_id",
                    item.getSpecialId());
            startPage(intent);
        } else {
            CustomToast.getInstance(context).showToast("您已经完成了所有试题");
        }

    }

    public void confirmClear() {
        // Equal counts mean rightCount + wrongCount is 0, so there is nothing to clear and a toast
        // is shown instead of the dialog.
        if (totalCount == undoCount) {
            CustomToast.getInstance(context).showToast("暂无做题记录~");
            return;
        }
        // The listener and label arrays are given in the same order: the clear listener with the
        // R.string.empty label, the cancel listener with the cancel label.
        confirmDialog = new ConfirmDialog(context, new View.OnClickListener[]{
                new ClearConfirmListener(this),
                new CancelClickListener(this)},
                new String[]{getString(R.string.empty), getString(R.string.cancel)},
                getString(R.string.warm_prompt), "您确定要清空做题记录吗？");
        confirmDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back, from the key or the header icon, ends the page through finishWithAnim.
        finishWithAnim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pratice_statistics);
        // Views must be found before listeners are set and before loadAd, which passes the
        // container.
        initViews();
        initListeners();
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounting here rather than only in onCreate updates the chart and rates whenever the
        // user returns from another page.
        refreshStatistics();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling errors are only printed, so they don't stop the destroy.
        try {
            if (adWorker != null) {
                adWorker.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAd() {
        // The worker is kept so onDestroy can recycle it; the ad goes into the container found in
        // initViews.
        adWorker = AdLoader.load(context, "YOUR_AD_POSITION_ID", container, new PraticeAdListener(this));

    }
}
