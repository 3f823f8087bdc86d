/*
 * Drives a timed mock exam in three layouts shown one after another: rules, paper and result.
 * startExam fetches the paper, sizes the answers array to it and sets the end time. It then starts
 * the tick Runnable on the main Handler, which updates the countdown and calls handIn when the
 * time is up. handIn runs only once. It scores the answers, saves an ExamResult and then one
 * ExamRecord per question under that result's id, which ExamOfHistoryActivity reads back later.
 * onDestroy stops the timer.
 */
package com.symezo.subjectone.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.database.entity.ExamQuestions;
import com.symezo.subjectone.database.entity.ExamRecord;
import com.symezo.subjectone.database.entity.ExamResult;
import com.symezo.subjectone.examdb.ExamDataManager;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.widget.common.CommonToast;
import com.symezo.subjectone.ui.widget.titlebar.CommonTitleBar;
import com.symezo.subjectone.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Mock exam of the chosen bank. First the rules (100 questions in 45 minutes, 50 in 30 minutes for
 * the motorcycle bank; 90 of 100 points pass); "开始考试" takes the paper getRandomExamQuestions
 * builds and starts the clock. Each question takes one option until hand-in; "交卷", or the end of
 * the time, scores the paper (every question the same share of 100 points, unanswered ones wrong),
 * stores the result and one record per question, and shows the score.
 */
public class ExamOfPreparationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index i names the option shown in optionViews[i], and these are the letters stored in
     * answers.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D"};
    /** Score from which an exam is passed. */
    public static final int PASS_SCORE = 90;

    private CommonTitleBar titleBar;
    private View prepareLayout;
    private View paperLayout;
    private View resultLayout;
    private TextView ruleText;
    private View startButton;
    private TextView progressText;
    private TextView timeText;
    private TextView questionText;
    private ImageView questionImage;
    /**
     * The views are in order A to D, matching LETTERS and the letters passed by onClick.
     */
    private final TextView[] optionViews = new TextView[4];
    private View prevButton;
    private View nextButton;
    private View handInButton;
    private TextView scoreText;
    private TextView verdictText;
    private TextView detailText;

    private int carType;
    private int subject;
    /**
     * The list starts empty, so prev and next do nothing before an exam begins.
     */
    private List<ExamQuestions> paper = new ArrayList<ExamQuestions>();
    /**
     * There is one slot per paper question. A slot holds the chosen letter, or null until the
     * question is answered.
     */
    private String[] answers;
    private int position;
    /** elapsedRealtime at the start and at the end of the allowed time. */
    private long startTime;
    private long endTime;
    /**
     * The remaining time, rounded up to whole seconds, as shown by showTime.
     */
    private int secondsLeft;
    /**
     * This flag keeps the tick and the hand-in button from scoring and saving the same exam twice.
     */
    private boolean handedIn;
    /**
     * The Handler is bound to the main looper, so the tick runs on the UI thread and may update
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Read from the clock, so that late ticks do not stretch the exam.
            long left = endTime - SystemClock.elapsedRealtime();
            // The remaining time is rounded up. For example, 1,500 ms left gives (1,500 + 999) /
            // 1,000 = 2, 1 ms gives 1, and 0 ms or less gives 0, which triggers the hand-in.
            secondsLeft = (int) Math.max(0, (left + 999) / 1000);
            showTime();
            if (secondsLeft <= 0) {
                handIn();
            } else {
                // Next tick on the next whole second before the end.
                long delay = left % 1000;
                // For example, with 44,250 ms left the display shows 45, and the next tick comes
                // after 250 ms, when 44,000 ms are left and it shows 44. An exact multiple of
                // 1,000 waits a full second.
                handler.postDelayed(this, delay == 0 ? 1000 : delay);
            }
        }
    };

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_exam_of_preparation);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.ctb_exam);
        prepareLayout = findViewById(R.id.ly_exam_prepare);
        paperLayout = findViewById(R.id.ly_exam_paper);
        resultLayout = findViewById(R.id.ly_exam_result);
        ruleText = findViewById(R.id.tv_exam_rule);
        startButton = findViewById(R.id.btn_start_exam);
        progressText = findViewById(R.id.tv_exam_progress);
        timeText = findViewById(R.id.tv_exam_time);
        questionText = findViewById(R.id.tv_question);
        questionImage = findViewById(R.id.iv_question);
        optionViews[0] = findViewById(R.id.tv_option_a);
        optionViews[1] = findViewById(R.id.tv_option_b);
        optionViews[2] = findViewById(R.id.tv_option_c);
        optionViews[3] = findViewById(R.id.tv_option_d);
        prevButton = findViewById(R.id.btn_exam_prev);
        nextButton = findViewById(R.id.btn_exam_next);
        handInButton = findViewById(R.id.btn_hand_in);
        scoreText = findViewById(R.id.tv_exam_score);
        verdictText = findViewById(R.id.tv_exam_verdict);
        detailText = findViewById(R.id.tv_exam_detail);
    }

    @Override
    protected void initListener() {
        startButton.setOnClickListener(this);
        for (TextView optionView : optionViews) {
            optionView.setOnClickListener(this);
        }
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        handInButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        carType = AppConfig.vehicleType;
        subject = AppConfig.subjectId;
        titleBar.setTitle(getString(R.string.sympractice_exam));
        // The rule text quotes getPaperSize, while the counter and the score use the size of the
        // paper actually returned.
        ruleText.setText(getString(R.string.sympractice_exam_rule, ViewUtils.getVehicleTypeName(carType),
                getPaperSize(carType), getExamMinutes(carType)));
    }

    /** Questions of a full paper: 50 for the motorcycle bank (3), 100 for the others. */
    public static int getPaperSize(int carType) {
        return carType == 3 ? 50 : 100;
    }

    /** Minutes allowed: 30 for the motorcycle bank (3), 45 for the others. */
    public static int getExamMinutes(int carType) {
        return carType == 3 ? 30 : 45;
    }

    /** Score out of 100: every question of the paper weighs the same. */
    public static int getScore(int rightCount, int questionCount) {
        // This is integer division, so the result is truncated. For example, 45 of 50 gives 90,
        // which passes, 44 of 50 gives 88, and 2 of 3 gives 66. A count of 0 or less gives 0.
        return questionCount <= 0 ? 0 : rightCount * 100 / questionCount;
    }

    /** A duration as minutes and seconds, "mm:ss". */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // The minutes are not wrapped at 60. For example, 2,705,000 ms is 2,705 s, which prints as
        // "45:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private void startExam() {
        paper = ExamDataManager.getInstance().getRandomExamQuestions(carType, subject);
        // With no questions the screen stays on the rules and the timer is never started.
        if (paper.isEmpty()) {
            CommonToast.getInstance().showToast(context, getString(R.string.sympractice_empty));
            return;
        }
        answers = new String[paper.size()];
        position = 0;
        secondsLeft = getExamMinutes(carType) * 60;
        startTime = SystemClock.elapsedRealtime();
        // For example, 45 minutes gives 2,700 s, so the end time is the start plus 2,700,000 ms.
        // The long literal keeps the multiplication in long arithmetic.
        endTime = startTime + secondsLeft * 1000L;
        prepareLayout.setVisibility(View.GONE);
        paperLayout.setVisibility(View.VISIBLE);
        showTime();
        showQuestion();
        // The first tick comes after a second. From then on, each tick works out its delay from
        // endTime.
        handler.postDelayed(tick, 1000);
    }

    private void showTime() {
        timeText.setText(getString(R.string.sympractice_exam_time, secondsLeft / 60, secondsLeft % 60));
    }

    private void showQuestion() {
        progressText.setText((position + 1) + "/" + paper.size());
        // Drawing the question text, image and options is left to
        // ExerciseWithModeActivity.bindQuestion. Only the selection state is handled here.
        ExerciseWithModeActivity.bindQuestion(this, paper.get(position), questionText, questionImage, optionViews);
        for (int i = 0; i < optionViews.length; i++) {
            // A null slot equals no letter, so an unanswered question shows no option selected.
            optionViews[i].setSelected(LETTERS[i].equals(answers[position]));
        }
        prevButton.setEnabled(position > 0);
        nextButton.setEnabled(position < paper.size() - 1);
    }

    /** Takes the option for the current question and moves on to the next one. */
    private void choose(String letter) {
        answers[position] = letter;
        // On the last question the position stays put, so the choice can still be changed there.
        // Choosing never hands the paper in.
        if (position < paper.size() - 1) {
            position++;
        }
        showQuestion();
    }

    private void handIn() {
        if (handedIn) {
            return;
        }
        handedIn = true;
        // The pending tick is removed, so the timer stops the moment the paper is handed in by the
        // button.
        handler.removeCallbacks(tick);
        // The time used is capped at the allowed time. For example, a tick that lands 300 ms after
        // the end still records 2,700,000 ms, shown as "45:00".
        long useTime = Math.min(SystemClock.elapsedRealtime(), endTime) - startTime;
        int right = 0;
        int unanswered = 0;
        StringBuilder questionIds = new StringBuilder();
        for (int i = 0; i < paper.size(); i++) {
            if (i > 0) {
                questionIds.append(";");
            }
            // Question ids are joined with ";", for example "12;7;301", in paper order.
            questionIds.append(paper.get(i).getQuestionid());
            // Unanswered questions are counted on their own and never passed to isRightAnswer in
            // this loop.
            if (TextUtils.isEmpty(answers[i])) {
                unanswered++;
            } else if (ExerciseWithModeActivity.isRightAnswer(answers[i], paper.get(i).getAnswer())) {
                right++;
            }
        }
        int score = getScore(right, paper.size());
        ExamDataManager dataManager = ExamDataManager.getInstance();
        // The result is saved first because its returned id links every record below to this exam.
        // currentTimeMillis gives the date shown in the history, while the duration comes from the
        // elapsedRealtime clock.
        long resultId = dataManager.saveExamResult(new ExamResult(null, questionIds.toString(), carType, subject,
                score, System.currentTimeMillis(), useTime));
        List<ExamRecord> records = new ArrayList<ExamRecord>();
        for (int i = 0; i < paper.size(); i++) {
            boolean isRight = ExerciseWithModeActivity.isRightAnswer(answers[i], paper.get(i).getAnswer());
            // An unanswered question is stored with an empty answer. The history screen relies on
            // this to count it as neither right nor wrong.
            records.add(new ExamRecord(null, resultId, paper.get(i).getQuestionid(), carType, subject,
                    answers[i] == null ? "" : answers[i], isRight ? 1 : 0));
        }
        dataManager.saveExamRecords(records);
        paperLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        scoreText.setText(getString(R.string.sympractice_exam_score, score));
        verdictText.setText(score >= PASS_SCORE ? R.string.sympractice_exam_pass : R.string.sympractice_exam_fail);
        // The wrong count is what remains. For example, 100 questions with 85 right and 5
        // unanswered give 10 wrong.
        detailText.setText(getString(R.string.sympractice_exam_detail, right, paper.size() - right - unanswered,
                unanswered, formatDuration(useTime)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_exam:
                startExam();
                break;
            case R.id.tv_option_a:
                choose("A");
                break;
            case R.id.tv_option_b:
                choose("B");
                break;
            case R.id.tv_option_c:
                choose("C");
                break;
            case R.id.tv_option_d:
                choose("D");
                break;
            case R.id.btn_exam_prev:
                // This guard repeats the button's enabled state, so a stray click at either end
                // cannot move the position out of range.
                if (position > 0) {
                    position--;
                    showQuestion();
                }
                break;
            case R.id.btn_exam_next:
                if (position < paper.size() - 1) {
                    position++;
                    showQuestion();
                }
                break;
            case R.id.btn_hand_in:
                handIn();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops it from calling handIn and touching views after the
        // activity has been destroyed.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
