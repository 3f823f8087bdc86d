/*
 * Runs a timed mock exam from loading the paper to saving the result. loadData builds the paper,
 * an answer-sheet list with one entry per question, the speech engine, both pagers and a
 * one-second ticker on the shared main-thread handler. Answers come in through the
 * PracticeCallback methods: onOptionClick for judge and single-choice questions, and onAnswer for
 * multiple-choice questions. Both lead to onAnswered, which updates the counters and the sheet and
 * then posts a page rebuild. handIn is the only end point, reached from the ticker or the hand-in
 * dialog; it saves the record once and shows the result layout, whose buttons open the review or
 * leave. onDestroy drops all pending handler work and releases the speech engine.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.activity.ImageDetailActivity;
import com.dalnotra.subjectone.bean.AppBase;
import com.dalnotra.subjectone.bean.AppExam;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.greendao.Examination;
import com.dalnotra.subjectone.module.license.adapter.PracticeTestPagerAdapter;
import com.dalnotra.subjectone.module.license.adapter.SimpleAnswerSheetAdapter;
import com.dalnotra.subjectone.module.license.model.AnswerItem;
import com.dalnotra.subjectone.speech.SpeechConstants;
import com.dalnotra.subjectone.speech.engine.SpeechEngine;
import com.dalnotra.subjectone.speech.engine.SpeechEngineConfig;
import com.dalnotra.subjectone.type.AnswerStatus;
import com.dalnotra.subjectone.type.ExerciseType;
import com.dalnotra.subjectone.type.SubjectType;
import com.dalnotra.subjectone.ui.listener.PracticeCallback;
import com.dalnotra.subjectone.widget.ConfirmDialog;
import com.dalnotra.subjectone.widget.CustomToast;
import com.dalnotra.subjectone.widget.PracticeViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模拟考试: a timed paper of 100 points (DataLoader.getExamPaper), 45 minutes, 科目四 30 minutes.
 * Handing in stores the paper and the score and offers the review. Opened for result by PracticeTestIndexActivity; result 1 closes that screen too.
 */
public class NewPracticeTestActivity extends BaseExerciseActivity implements PracticeCallback {
    /** extra "practice_test_type": questions not yet answered in practice come first */
    public static final String PRIOR_UNDO = "PRACTICE_TEST_PRIOR_UNDO_DATA";
    /** the lowest passing score */
    public static final int PASS_SCORE = 90;

    PracticeViewPager viewPager;
    PracticeTestPagerAdapter pagerAdapter;
    private ViewPager answerSheetPager;
    private SimpleAnswerSheetAdapter answerSheetAdapter;
    /**
     * Parallel to items: entry i belongs to question i, and onAnswered sets its status to 1 for
     * right or -1 for wrong.
     */
    private List<AnswerItem> answerSheetItems;

    private TextView countDownText;
    private TextView rightText;
    private TextView wrongText;
    private TextView processText;
    private TextView handInText;
    private View resultLayout;
    private TextView resultScoreText;
    private TextView resultDescText;

    private ConfirmDialog dialog;
    private SpeechEngine speechEngine;
    /**
     * The ticker, the posts from onAnswered and the speech engine all use this main-looper
     * handler, so one removeCallbacksAndMessages(null) in onDestroy cancels all of them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<AppBase> items;
    /**
     * Wall-clock start in milliseconds; it becomes the record's date and is passed to the review
     * as its key.
     */
    private long startTime;
    /**
     * Monotonic base for the countdown, so a change to the device clock does not change the
     * remaining time.
     */
    private long startClock;
    private int limitSeconds;
    private int remainSeconds;
    /**
     * Counts only answered questions; when their sum with wrongCount equals items.size(), every
     * question is done.
     */
    private int rightCount;
    private int wrongCount;
    private int score;
    /**
     * Set once in handIn; after that, answers, the hand-in button and a second save are all
     * ignored.
     */
    private boolean handedIn;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Remaining time is recomputed from elapsed time rather than decremented, so late
            // ticks do not build up drift. Example: with a 2700 s limit and 61.5 s elapsed, 61
            // whole seconds are subtracted, giving 2639, which shows as "43:59".
            remainSeconds = Math.max(0, limitSeconds - (int) ((SystemClock.elapsedRealtime() - startClock) / 1000));
            showRemainTime();
            // The ticker is not re-posted at zero, and handIn also removes it.
            if (remainSeconds <= 0) {
                CustomToast.getInstance(context).showToast("考试时间到，自动交卷");
                handIn();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Subject FOUR gets 30 minutes and every other subject gets 45.
     */
    static int timeLimitMinutes(SubjectType subject) {
        return subject == SubjectType.FOUR ? 30 : 45;
    }

    /**
     * The pass mark is inclusive: 90 passes and 89 fails.
     */
    static boolean isPassed(int score) {
        return score >= PASS_SCORE;
    }

    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);
        handInText = (TextView) findViewById(R.id.tv_hand_in);
        viewPager = (PracticeViewPager) findViewById(R.id.viewpager);
        answerSheetPager = (ViewPager) findViewById(R.id.answer_sheet_vp);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        rightText = (TextView) findViewById(R.id.answer_sheet_right_tv);
        wrongText = (TextView) findViewById(R.id.answer_sheet_wrong_tv);
        processText = (TextView) findViewById(R.id.exercise_process_tv);
        resultLayout = findViewById(R.id.result_layout);
        resultScoreText = (TextView) findViewById(R.id.tv_result_score);
        resultDescText = (TextView) findViewById(R.id.tv_result_desc);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
        handInText.setOnClickListener(this);
        findViewById(R.id.btn_review_all).setOnClickListener(this);
        findViewById(R.id.btn_review_wrong).setOnClickListener(this);
        findViewById(R.id.btn_result_back).setOnClickListener(this);
        // setCurrentItem calls from showQuestion and onAnswered also fire this, so the counter and
        // the strip follow every page change, not only swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showProgress(position);
            }
        });
    }

    @Override
    protected void loadData() {
        titleView.setText(buildTitle(ExerciseType.PRACTICE.code));
        // Any other value of the extra, including a missing one, loads the paper without that
        // ordering.
        boolean priorUndo = PRIOR_UNDO.equals(getIntent().getStringExtra("practice_test_type"));
        items = DataLoader.getInstance().getExamPaper(car, subject, priorUndo);
        answerSheetItems = new ArrayList<>();
        // Sheet entries follow paper order, so a sheet index is also a pager index.
        for (AppBase base : items) {
            AnswerItem item = new AnswerItem();
            item.setExamId(base.getName());
            answerSheetItems.add(item);
        }
        // Returning here skips the speech engine, the adapters and the timer, so no tick is ever
        // posted for an empty paper.
        if (items.isEmpty()) {
            CustomToast.getInstance(context).showToast("题库里还没有题目");
            finishWithAnim();
            return;
        }

        speechEngine = new SpeechEngine(this, new SpeechEngineConfig("YOUR_APP_ID", "YOUR_API_KEY",
                "YOUR_SECRET_KEY", SpeechConstants.MODE, createSpeechParams(), new ExamSpeechListener()), handler);

        pagerAdapter = new PracticeTestPagerAdapter(this, items, car, subject, this);
        viewPager.setAdapter(pagerAdapter);
        answerSheetAdapter = new SimpleAnswerSheetAdapter(this, answerSheetItems);
        answerSheetPager.setAdapter(answerSheetAdapter);
        // This must come after answerSheetAdapter is set, because showProgress uses it.
        showProgress(0);
        showCounts();

        startTime = System.currentTimeMillis();
        startClock = SystemClock.elapsedRealtime();
        limitSeconds = timeLimitMinutes(subject) * 60;
        remainSeconds = limitSeconds;
        showRemainTime();
        // The full limit, for example "45:00", is already on screen, so the first tick comes one
        // second later.
        handler.postDelayed(ticker, 1000);
    }

    private Map<String, String> createSpeechParams() {
        // The synthesizer takes every parameter as a string.
        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        return params;
    }

    private void showRemainTime() {
        // Minutes and seconds are each zero-padded to two digits: 125 s shows as "02:05".
        countDownText.setText(String.format("%02d:%02d", remainSeconds / 60, remainSeconds % 60));
    }

    private void showProgress(int position) {
        // The counter is 1-based: page 0 of 100 shows "1/100".
        processText.setText((position + 1) + "/" + items.size());
        answerSheetAdapter.setSelectedPosition(position);
        answerSheetAdapter.notifyDataSetChanged();
        // The strip is scrolled to two pages before the selected one: position 5 scrolls it to 3,
        // and positions 0 and 1 both scroll it to 0.
        answerSheetPager.setCurrentItem(Math.max(0, position - 2));
    }

    private void showCounts() {
        rightText.setText("对 " + rightCount);
        wrongText.setText("错 " + wrongCount);
    }

    /**
     * The answer-sheet strip asks for a question.
     */
    public void showQuestion(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Judge and single-choice picks are scored here; judge letters A/B stand for 正确/错误.
     */
    @Override
    public void onOptionClick(AppExam exam, String letter) {
        // Only questions still in status NONE are scored, so a second tap on an answered question
        // cannot count twice.
        if (exam == null || handedIn || exam.getStatus() != AnswerStatus.NONE) {
            return;
        }
        String userAnswer = letter;
        // For type 1 (judge), "A" maps to 正确 and any other letter maps to 错误.
        if (exam.getType() == 1) {
            userAnswer = "A".equals(letter) ? "正确" : "错误";
        }
        // The note keeps the user's answer; handIn writes it into the record.
        exam.setNote(userAnswer);
        // TextUtils.equals handles nulls, so a missing answer on either side compares without
        // throwing.
        if (TextUtils.equals(exam.getAnswer(), userAnswer)) {
            exam.setStatus(AnswerStatus.RIGHT);
            // The adapter's right score grows by exam.getIndex(), and this total becomes the final
            // score in handIn.
            pagerAdapter.setRightScore(pagerAdapter.getRightScore() + exam.getIndex());
        } else {
            exam.setStatus(AnswerStatus.ERROR);
            pagerAdapter.setWrongScore(pagerAdapter.getWrongScore() + exam.getIndex());
        }
        onAnswered(exam);
    }

    /**
     * A multiple-choice answer, already scored by the adapter.
     */
    @Override
    public void onAnswer(int stateCount, int right, int wrong, AppExam exam) {
        // The adapter has already set the exam's status, which is all that onAnswered reads; the
        // counts passed in are not used.
        onAnswered(exam);
    }

    private void onAnswered(final AppExam exam) {
        // The answered question is taken to be the page currently shown.
        final int position = viewPager.getCurrentItem();
        boolean right = exam.getStatus() == AnswerStatus.RIGHT;
        if (right) {
            rightCount++;
        } else {
            wrongCount++;
        }
        answerSheetItems.get(position).setStatus(right ? 1 : -1);
        showCounts();
        // Rebuilt pages come back locked and marked from the note.
        handler.post(new Runnable() {
            @Override
            public void run() {
                pagerAdapter.resetRefresh();
                pagerAdapter.notifyDataSetChanged();
                showProgress(viewPager.getCurrentItem());
                // When all questions are answered, the hand-in dialog appears instead of moving
                // on. A wrong answer stays on its page so the marking can be seen, and a right
                // answer on the last page does not advance.
                if (rightCount + wrongCount == items.size()) {
                    showHandInDialog();
                } else if (exam.getStatus() == AnswerStatus.RIGHT && position + 1 < items.size()) {
                    viewPager.setCurrentItem(position + 1);
                }
            }
        });
    }

    @Override
    public void onImageClick(AppExam exam) {
        if (exam == null) {
            return;
        }
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("default_image", exam.getImagePath());
        startPage(intent);
    }

    @Override
    public void onGifClick(AppExam exam) {
        // GIF questions open in the same image detail screen.
        onImageClick(exam);
    }

    @Override
    public void onVideoClick(AppExam exam) {
    }

    @Override
    public void speakText(String text) {
        // The engine is null only when loadData returned early on an empty paper.
        if (speechEngine != null) {
            speechEngine.speak(text);
        }
    }

    /**
     * Each call replaces the dialog field, so dismissListener and the go listeners always act on
     * the dialog shown last.
     */
    private void showDialog(String message, View.OnClickListener stay, View.OnClickListener go, String goText) {
        dialog = new ConfirmDialog(context, new View.OnClickListener[]{stay, go},
                new String[]{"继续答题", goText}, getString(R.string.warm_prompt), message);
        dialog.setStyle(1);
        dialog.show();
    }

    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    private void showHandInDialog() {
        // For example, 100 questions with 93 answered gives 7 undone and the "还有7题未做" text.
        int undone = items.size() - rightCount - wrongCount;
        String message = undone > 0 ? "您还有" + undone + "题未做，确定交卷吗？" : "您已答完所有题目，确定交卷吗？";
        showDialog(message, dismissListener, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handIn();
            }
        }, getString(R.string.practice_test_hand_in));
    }

    private void showExitDialog() {
        showDialog("退出后本次考试不保存成绩，确定退出吗？", dismissListener, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The ticker is removed before finishing, so a timeout cannot hand in after the
                // user has left; nothing is saved on this path.
                handler.removeCallbacks(ticker);
                finishWithAnim();
            }
        }, getString(R.string.practice_test_exit));
    }

    /**
     * Stores the paper (ids, right answers, user answers with "none" for unanswered, keyed by the
     * start time) and its score, then shows the score.
     */
    void handIn() {
        // Both the timeout and the dialog can reach here; the flag makes sure the record is saved
        // only once.
        if (handedIn) {
            return;
        }
        handedIn = true;
        handler.removeCallbacks(ticker);
        StringBuilder ids = new StringBuilder();
        StringBuilder rightAnswers = new StringBuilder();
        StringBuilder userAnswers = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            // A null exam writes "none" for both the right answer and the user answer at that
            // index.
            AppExam exam = pagerAdapter.getExam(i);
            // Values are comma-joined with no leading comma: three questions whose second was
            // skipped give user answers like "正确,none,B".
            String separator = i == 0 ? "" : ",";
            ids.append(separator).append(items.get(i).getName());
            rightAnswers.append(separator).append(exam == null ? "none" : exam.getAnswer());
            // A question counts as unanswered if it is null, still in status NONE, or has an empty
            // note.
            userAnswers.append(separator).append(exam == null || exam.getStatus() == AnswerStatus.NONE
                    || TextUtils.isEmpty(exam.getNote()) ? "none" : exam.getNote());
        }
        score = pagerAdapter.getRightScore();
        // Time used is the limit minus the last ticked remainder, so a manual hand-in can be up to
        // a second short, and a timeout records the full limit. Example: 2700 − 2639 = 61 s.
        DataLoader.getInstance().saveExamination(car, subject, new Examination(null, car.key, subject.key,
                AppConfig.examRecordType, new Date(startTime), limitSeconds - remainSeconds, score, ids.toString(),
                rightAnswers.toString(), userAnswers.toString()));
        setResult(1);

        resultScoreText.setText(score + "分");
        // The unanswered count is the size minus right minus wrong, the same figure the hand-in
        // dialog showed.
        resultDescText.setText((isPassed(score) ? "考试合格" : "考试不合格") + "\n答对" + rightCount + "题，答错"
                + wrongCount + "题，未答" + (items.size() - rightCount - wrongCount) + "题");
        resultLayout.setVisibility(View.VISIBLE);
    }

    private void openReview(int mode) {
        Intent intent = new Intent(context, PracticeTestReviewActivity.class);
        // This must be the same startTime saved in the Examination date, since the review uses it
        // as its key.
        intent.putExtra("start_time_key", startTime);
        intent.putExtra("review_mode_key", mode);
        intent.putExtra("car", car);
        intent.putExtra("subject", subject);
        startPage(intent);
    }

    @Override
    public void onBackPressed() {
        // After hand-in the record is already saved, so leaving needs no confirmation.
        if (handedIn) {
            finishWithAnim();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_1:
                onBackPressed();
                break;
            case R.id.tv_hand_in:
                // After hand-in the button does nothing, so the dialog cannot lead to a second
                // save.
                if (!handedIn) {
                    showHandInDialog();
                }
                break;
            case R.id.btn_review_all:
                // Mode 0 opens the review of all questions and mode 1 the review of wrong ones,
                // matching the two result buttons.
                openReview(0);
                break;
            case R.id.btn_review_wrong:
                openReview(1);
                break;
            case R.id.btn_result_back:
                finishWithAnim();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_practice_test);
        // Views must exist before listeners are attached, and both before loadData fills the
        // adapters and starts the timer.
        initViews();
        initListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels the ticker and any posted rebuild, so none of them can touch the views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (speechEngine != null) {
            // Playback is stopped before the engine is released.
            speechEngine.stop();
            speechEngine.release();
        }
    }

    /** The exam reads aloud without reacting to the reader's events. */
    private static class ExamSpeechListener implements SpeechSynthesizerListener {
        @Override
        public void onSynthesizeStart(String utteranceId) {
        }

        @Override
        public void onSynthesizeFinish(String utteranceId) {
        }

        @Override
        public void onSpeechStart(String utteranceId) {
        }

        @Override
        public void onSpeechFinish(String utteranceId) {
        }

        @Override
        public void onError(String utteranceId, SpeechError error) {
        }
    }
}
