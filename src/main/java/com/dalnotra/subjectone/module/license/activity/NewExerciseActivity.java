/*
 * Runs one practice session. loadData resolves the exercise type and its key from the intent,
 * loads the question ids for that bank, and hands them, with a speech engine, to
 * ExercisePagerAdapter behind a ViewPager. Answers come back as app events to
 * ExerciseEventObserver. Depending on the code, it updates the tallies, moves to the next page,
 * drops a question from the wrong list or redraws position and tallies through refreshProcess.
 * Sequential mode stores the current page in preferences so the next visit resumes there.
 * onDestroy cancels pending page moves, then stops and releases the speech engine.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.dalnotra.mylibrary.c.SpUtils;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.event.AppEvent;
import com.dalnotra.subjectone.module.license.adapter.ExercisePagerAdapter;
import com.dalnotra.subjectone.speech.SpeechConstants;
import com.dalnotra.subjectone.speech.engine.PracticeCallback;
import com.dalnotra.subjectone.speech.engine.SpeechEngine;
import com.dalnotra.subjectone.speech.engine.SpeechEngineConfig;
import com.dalnotra.subjectone.type.ExerciseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 练习页面：顺序(2)、章节(3)、专项(4)、随机(5)、错题(7)。
 * Extras: exam_type, key_title, key_special_id (专项), key_chapter_id (章节/错题章节, 0 = all), car, subject.
 */
public class NewExerciseActivity extends BaseExerciseActivity {
    public static final String KEY_CHAPTER_ID = "key_chapter_id";

    private TextView modeText;
    private TextView processText;
    private TextView rightText;
    private TextView wrongText;
    private TextView emptyText;
    private CheckBox rightRemoveCheck;
    ViewPager viewPager;
    ExercisePagerAdapter pagerAdapter;

    private int examType;
    private ExerciseType exerciseType;
    /**
     * Filled in loadData and handed to the pager adapter; it is cleared first, so a repeated
     * loadData does not append duplicates.
     */
    private final List<String> examIds = new ArrayList<>();
    /**
     * Session tallies only: both start at 0 each time the screen opens and are not saved by this
     * class.
     */
    int rightCount;
    int wrongCount;

    private PracticeCallback exerciseController;
    /**
     * Created on the activity's thread; it runs the delayed page move and is cleared in onDestroy.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_exercise);
        initViews();
        initListeners();
        loadData();
    }

    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);
        modeText = (TextView) findViewById(R.id.tv_right_1);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        processText = (TextView) findViewById(R.id.exercise_process_tv);
        rightText = (TextView) findViewById(R.id.answer_sheet_right_tv);
        wrongText = (TextView) findViewById(R.id.answer_sheet_wrong_tv);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        rightRemoveCheck = (CheckBox) findViewById(R.id.cb_right_remove);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
        modeText.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only sequential practice remembers its place. For example, leaving on the 37th
                // question stores 36 under AppConfig.exerciseKey, and the next open jumps straight
                // there.
                if (exerciseType == ExerciseType.ORDER) {
                    SpUtils.putInt(context, AppConfig.exerciseKey, position);
                }
                refreshProcess();
            }
        });
        rightRemoveCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // One preference shared by every bank and session; the box is visible only in
                // wrong-book mode.
                SpUtils.putBoolean(context, "right_remove", isChecked);
            }
        });
    }

    @Override
    protected void loadData() {
        examType = getIntent().getIntExtra("exam_type", ExerciseType.ORDER.code);
        // An exam_type the enum does not know yields null and is run as sequential practice, while
        // examType keeps the raw value for the title.
        exerciseType = ExerciseType.valueOf(examType);
        if (exerciseType == null) {
            exerciseType = ExerciseType.ORDER;
        }
        String title = getIntent().getStringExtra("key_title");
        titleView.setText(title != null && title.length() > 0 ? title : buildTitle(examType));

        // 0 is passed when the mode takes no key; for chapter and wrong-book modes the class
        // comment gives 0 as all chapters.
        int key = 0;
        if (exerciseType == ExerciseType.SPECIAL) {
            key = getIntent().getIntExtra("key_special_id", 0);
        } else if (exerciseType == ExerciseType.CHAPTER || exerciseType == ExerciseType.WRONG) {
            key = getIntent().getIntExtra(KEY_CHAPTER_ID, 0);
        }
        examIds.clear();
        examIds.addAll(DataLoader.getInstance().getExamIds(car, subject, exerciseType, key));

        boolean wrongMode = exerciseType == ExerciseType.WRONG;
        rightRemoveCheck.setVisibility(wrongMode ? View.VISIBLE : View.GONE);
        // The saved choice is restored even while the box is hidden. The listener is already
        // attached, so if this changes the state it fires and writes back the same value.
        rightRemoveCheck.setChecked(SpUtils.getBoolean(context, "right_remove", false));

        exerciseController = new SpeechEngine(this, new SpeechEngineConfig("YOUR_APP_ID", "YOUR_API_KEY",
                "YOUR_SECRET_KEY", SpeechConstants.MODE, createSpeechParams(), null), handler);
        pagerAdapter = new ExercisePagerAdapter(this, examIds, exerciseType, car, subject, exerciseController);
        pagerAdapter.setReviewMode(wrongMode);
        viewPager.setAdapter(pagerAdapter);
        // Jumps without animation; ViewPager clamps a stored page beyond the current count to the
        // last page.
        if (exerciseType == ExerciseType.ORDER) {
            viewPager.setCurrentItem(SpUtils.getInt(context, AppConfig.exerciseKey, 0), false);
        }

        emptyText.setVisibility(examIds.isEmpty() ? View.VISIBLE : View.GONE);
        // Registered only after the adapter exists, because the observer's handlers use
        // pagerAdapter and viewPager.
        subscribeEvent(new ExerciseEventObserver());
        refreshProcess();
    }

    private Map<String, String> createSpeechParams() {
        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        return params;
    }

    void refreshProcess() {
        int count = pagerAdapter.getCount();
        // Shows a 1-based position, e.g. 5/120 for the fifth of 120, and 0/0 when empty. It counts
        // through the adapter rather than examIds, so removals made through the adapter show here.
        processText.setText(count == 0 ? "0/0" : (viewPager.getCurrentItem() + 1) + "/" + count);
        rightText.setText(String.valueOf(rightCount));
        wrongText.setText(String.valueOf(wrongCount));
        emptyText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 答对后自动进入下一题
     */
    void nextPage() {
        int next = viewPager.getCurrentItem() + 1;
        // On the last question there is no next page, and the pager stays where it is.
        if (next < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(next, true);
        }
    }

    private void toggleMode() {
        // Flips 1 to 0 and anything else to 1. notifyDataSetChanged makes the pager redraw its
        // pages in the new mode, and the label follows the new value.
        int mode = pagerAdapter.getMode() == 1 ? 0 : 1;
        pagerAdapter.setMode(mode);
        pagerAdapter.notifyDataSetChanged();
        modeText.setText(mode == 1 ? "答题" : "背题");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_1:
                finishWithAnim();
                break;
            case R.id.tv_right_1:
                toggleMode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending nextPage so it cannot move the pager during teardown; the engine is
        // stopped before it is released.
        handler.removeCallbacksAndMessages(null);
        if (exerciseController != null) {
            exerciseController.stop();
            exerciseController.release();
        }
        super.onDestroy();
    }

    /**
     * 作答结果事件：10010/10021 答对，10013 答对并从错题中移除，10011 答错，10009 每次提交后。
     */
    class ExerciseEventObserver implements Action1<AppEvent> {
        @Override
        public void call(AppEvent event) {
            switch (event.getCode()) {
                case 10010:
                    rightCount++;
                    // The move runs 500 ms later through handler, which is why onDestroy can still
                    // cancel it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextPage();
                        }
                    }, 500);
                    break;
                case 10013:
                    rightCount++;
                    // Removes the current page from the adapter instead of advancing. The screen
                    // is not redrawn here; that waits for the 10009 event the class comment says
                    // follows each submission.
                    pagerAdapter.removeWrongExam(viewPager.getCurrentItem());
                    break;
                case 10011:
                    wrongCount++;
                    break;
                case 10009:
                    refreshProcess();
                    break;
            }
        }
    }
}
