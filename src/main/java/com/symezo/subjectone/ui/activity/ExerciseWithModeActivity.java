/*
 * Runs one practice session over a list of questions chosen by the mode named in the intent,
 * showing one question at a time. initData reads the mode and the chapter and class ids, seeds
 * recordedIds from the stored records and loads the list through loadQuestions. showQuestion
 * redraws everything for the current position, and every action (answering, collecting, moving)
 * changes state and then calls showQuestion again. Choices made in this session live in
 * chosenAnswers, while first answers and wrong answers are written to the database through
 * ExamDataManager. bindQuestion is static and uses only its arguments, with no activity state.
 */
package com.symezo.subjectone.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.database.entity.ExamQuestions;
import com.symezo.subjectone.database.entity.ExerciseRecord;
import com.symezo.subjectone.database.entity.MistakeCollection;
import com.symezo.subjectone.examdb.ExamDataManager;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.widget.titlebar.CommonTitleBar;
import com.symezo.subjectone.util.AssetImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Practice, one question at a time, in the mode named by the extra "exercise_type": sequential,
 * random, undo, simplify, chapter and special (with "chapter_id" / "class_id"), mistake and
 * collection (with "chapter_id", -1 for every chapter). Choosing an option shows right or wrong and
 * the analysis; the first answer to a question is recorded, and a wrong answer goes into the
 * mistake book.
 */
public class ExerciseWithModeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared with the chapter and special list screens, which put the mode and the
     * chapter or class id under these names.
     */
    public static final String EXTRA_EXERCISE_TYPE = "exercise_type";
    public static final String EXTRA_CHAPTER_ID = "chapter_id";
    public static final String EXTRA_CLASS_ID = "class_id";
    /** mistake_collection.mc of the wrong-answer book. */
    public static final int MC_MISTAKE = 0;
    /** mistake_collection.mc of the collection. */
    public static final int MC_COLLECTION = 1;
    /**
     * Option letters by index. Index i here, in optionViews and in the options array of
     * bindQuestion must all refer to the same option.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D"};

    private CommonTitleBar titleBar;
    private TextView progressText;
    private TextView emptyText;
    private View questionScroll;
    private TextView questionText;
    private ImageView questionImage;
    /**
     * Always four views, filled in initView in A to D order.
     */
    private final TextView[] optionViews = new TextView[4];
    private TextView resultText;
    private TextView analysisText;
    private TextView collectButton;
    private View prevButton;
    private View nextButton;

    private String exerciseType;
    private int chapterId;
    private int classId;
    private int carType;
    private int subject;
    /**
     * Replaced once in initData. When it is empty, the empty state is shown and no question is
     * ever read from it.
     */
    private List<ExamQuestions> questions = new ArrayList<ExamQuestions>();
    /**
     * Index into questions of the question on screen. It starts at 0, and the prev and next
     * handlers keep it inside the list bounds.
     */
    private int position;
    /** The option chosen at each position in this session. */
    private final Map<Integer, String> chosenAnswers = new HashMap<Integer, String>();
    /** Questions that already have an exercise record. */
    private Set<Integer> recordedIds;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_exercise_with_mode);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.ctb_exercise);
        progressText = findViewById(R.id.tv_progress);
        emptyText = findViewById(R.id.tv_empty);
        questionScroll = findViewById(R.id.sv_question);
        questionText = findViewById(R.id.tv_question);
        questionImage = findViewById(R.id.iv_question);
        optionViews[0] = findViewById(R.id.tv_option_a);
        optionViews[1] = findViewById(R.id.tv_option_b);
        optionViews[2] = findViewById(R.id.tv_option_c);
        optionViews[3] = findViewById(R.id.tv_option_d);
        resultText = findViewById(R.id.tv_result);
        analysisText = findViewById(R.id.tv_analysis);
        collectButton = findViewById(R.id.btn_collect);
        prevButton = findViewById(R.id.btn_prev);
        nextButton = findViewById(R.id.btn_next);
    }

    @Override
    protected void initListener() {
        for (TextView optionView : optionViews) {
            optionView.setOnClickListener(this);
        }
        collectButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        exerciseType = getIntent().getStringExtra(EXTRA_EXERCISE_TYPE);
        if (TextUtils.isEmpty(exerciseType)) {
            exerciseType = "sequential";
        }
        // Both ids default to -1 when the extra is absent; the chapter screen also passes -1 for
        // its all-chapters row.
        chapterId = getIntent().getIntExtra(EXTRA_CHAPTER_ID, -1);
        classId = getIntent().getIntExtra(EXTRA_CLASS_ID, -1);
        carType = AppConfig.vehicleType;
        subject = AppConfig.subjectId;
        titleBar.setTitle(getModeTitle(exerciseType));
        ExamDataManager dataManager = ExamDataManager.getInstance();
        // Must be filled before loadQuestions, which passes these ids on in undo mode.
        recordedIds = new HashSet<Integer>(dataManager.getExerciseQuestionIds(carType, subject));
        questions = loadQuestions(dataManager);
        // With no questions, the content, the progress text and the collect button are put out of
        // reach. Prev and next stay as they are, but their bounds checks turn taps into no-ops:
        // position 0 is neither above 0 nor below size - 1 = -1.
        if (questions.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            questionScroll.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            collectButton.setEnabled(false);
            return;
        }
        // showQuestion reads questions.get(position), so it is only reached with a non-empty list.
        showQuestion();
    }

    private List<ExamQuestions> loadQuestions(ExamDataManager dataManager) {
        switch (exerciseType) {
            case "undo":
                // The ids of the questions that already have a record are handed over as the id
                // list for undo mode.
                return dataManager.getQuestionsByMode(carType, subject, exerciseType, -1, -1,
                        new ArrayList<Integer>(recordedIds));
            case "simplify":
                List<Integer> simplifyIds = new ArrayList<Integer>();
                // Simplify mode works on a fixed id list read from the sympractice_simplify_ids
                // resource.
                for (int id : getResources().getIntArray(R.array.sympractice_simplify_ids)) {
                    simplifyIds.add(id);
                }
                return dataManager.getQuestionsByMode(carType, subject, exerciseType, -1, -1, simplifyIds);
            case "mistake":
            case "collection":
                int mc = "mistake".equals(exerciseType) ? MC_MISTAKE : MC_COLLECTION;
                List<Integer> ids = dataManager.getMistakeQuestionIds(carType, subject, chapterId, mc);
                // With no ids getQuestionsByMode answers the whole pool, so an empty book stays empty.
                if (ids.isEmpty()) {
                    return new ArrayList<ExamQuestions>();
                }
                return dataManager.getQuestionsByMode(carType, subject, exerciseType, chapterId, -1, ids);
            default:
                // Every other mode, unknown ones included, lands here with no id list and is
                // narrowed only by chapterId and classId, which are -1 when not given.
                return dataManager.getQuestionsByMode(carType, subject, exerciseType, chapterId, classId, null);
        }
    }

    /**
     * Any type not listed, sequential included, gets the sequential title.
     */
    private String getModeTitle(String type) {
        switch (type) {
            case "random":
                return getString(R.string.sympractice_random);
            case "undo":
                return getString(R.string.sympractice_undo);
            case "simplify":
                return getString(R.string.sympractice_simplify);
            case "chapter":
                return getString(R.string.sympractice_chapter);
            case "mistake":
                return getString(R.string.sympractice_mistake);
            case "collection":
                return getString(R.string.sympractice_collection);
            case "special":
                return getString(R.string.sympractice_special);
            default:
                return getString(R.string.sympractice_sequential);
        }
    }

    private void showQuestion() {
        ExamQuestions question = questions.get(position);
        // Progress is 1-based: position 0 in a list of 20 shows 1/20.
        progressText.setText((position + 1) + "/" + questions.size());
        bindQuestion(this, question, questionText, questionImage, optionViews);
        // The highlight and the result come only from this session's choice, so going back to a
        // question shows the option picked. A question not yet answered here shows no result, even
        // if it has a stored record.
        String chosen = chosenAnswers.get(position);
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setSelected(LETTERS[i].equals(chosen));
        }
        if (chosen == null) {
            resultText.setText("");
            analysisText.setText("");
        } else {
            showResult(question, chosen);
        }
        // The collected state is read from the database on every redraw rather than cached, so the
        // label always follows the last toggle.
        boolean collected = ExamDataManager.getInstance().countMistakes(carType, subject,
                question.getChapterid(), MC_COLLECTION, question.getQuestionid()) > 0;
        collectButton.setText(collected ? R.string.sympractice_uncollect : R.string.sympractice_collect);
        // Prev is off on the first question and next is off on the last; a one-question list
        // disables both.
        prevButton.setEnabled(position > 0);
        nextButton.setEnabled(position < questions.size() - 1);
    }

    private void showResult(ExamQuestions question, String chosen) {
        // A wrong answer shows the right answer through sympractice_wrong. A null analysis is
        // shown as an empty string.
        if (isRightAnswer(chosen, question.getAnswer())) {
            resultText.setText(R.string.sympractice_right);
        } else {
            resultText.setText(getString(R.string.sympractice_wrong, question.getAnswer()));
        }
        analysisText.setText(getString(R.string.sympractice_analysis,
                question.getAnalysis() == null ? "" : question.getAnalysis()));
    }

    /** Answers the question at the current position with the option letter; one answer per question. */
    private void answer(String letter) {
        // Any tap on an option of a question already answered is ignored, so the first choice
        // stands for the rest of the session.
        if (chosenAnswers.containsKey(position)) {
            return;
        }
        ExamQuestions question = questions.get(position);
        // Stored before the database writes, so the showQuestion call at the end displays the
        // result.
        chosenAnswers.put(position, letter);
        boolean right = isRightAnswer(letter, question.getAnswer());
        ExamDataManager dataManager = ExamDataManager.getInstance();
        // A record is written only the first time the question is ever answered. recordedIds
        // already holds the ids that have stored records, and add returns false for them, so later
        // answers are not saved, even from a new session.
        if (recordedIds.add(question.getQuestionid())) {
            // In special mode the record carries, as text, the class id this screen was opened
            // with; in other modes it carries the question's own class id.
            String classIdText = "special".equals(exerciseType) ? String.valueOf(classId) : question.getClassid();
            // The answer state is 1 for right and 0 for wrong, which is the value the statistics
            // screen tests for 1.
            dataManager.saveExerciseRecord(new ExerciseRecord(null, question.getQuestionid(), carType, subject,
                    question.getChapterid(), classIdText, letter, right ? 1 : 0));
        }
        // Every wrong answer goes to saveMistakeIfAbsent with the mistake mc, whether or not a
        // record was written for it this time.
        if (!right) {
            dataManager.saveMistakeIfAbsent(new MistakeCollection(null, question.getQuestionid(), carType,
                    subject, question.getChapterid(), MC_MISTAKE));
        }
        showQuestion();
    }

    private void toggleCollection() {
        ExamQuestions question = questions.get(position);
        ExamDataManager dataManager = ExamDataManager.getInstance();
        // The same count that showQuestion uses for the button label decides the direction: above
        // 0 removes the question from the collection, otherwise it is added.
        if (dataManager.countMistakes(carType, subject, question.getChapterid(), MC_COLLECTION,
                question.getQuestionid()) > 0) {
            dataManager.deleteMistakes(carType, subject, question.getQuestionid(), MC_COLLECTION);
        } else {
            dataManager.saveMistakeIfAbsent(new MistakeCollection(null, question.getQuestionid(), carType,
                    subject, question.getChapterid(), MC_COLLECTION));
        }
        // Redraws so that the button label switches between collect and uncollect.
        showQuestion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_option_a:
                answer("A");
                break;
            case R.id.tv_option_b:
                answer("B");
                break;
            case R.id.tv_option_c:
                answer("C");
                break;
            case R.id.tv_option_d:
                answer("D");
                break;
            case R.id.btn_collect:
                toggleCollection();
                break;
            case R.id.btn_prev:
                // Bounds are checked here as well, since the enabled state of the buttons is set
                // only inside showQuestion.
                if (position > 0) {
                    position--;
                    showQuestion();
                }
                break;
            case R.id.btn_next:
                if (position < questions.size() - 1) {
                    position++;
                    showQuestion();
                }
                break;
            default:
                break;
        }
    }

    /** True when the chosen option letter is the question's answer (letters compared without case). */
    public static boolean isRightAnswer(String chosen, String answer) {
        // Both sides are trimmed and compared without case, so a choice of "A" matches an answer
        // of " a ". An empty choice or a null answer is never right.
        return !TextUtils.isEmpty(chosen) && answer != null && answer.trim().equalsIgnoreCase(chosen.trim());
    }

    /**
     * Shows a question: its type and text, its picture (assets/images/ + image) when one can be read,
     * and its options as "A. …"; options the question does not have are hidden.
     */
    static void bindQuestion(Context context, ExamQuestions question, TextView questionText,
                             ImageView questionImage, TextView[] optionViews) {
        Resources res = context.getResources();
        // Type 0 takes the judge label; null or any other type takes the single label. The label
        // goes straight in front of the question text.
        String typeName = res.getString(question.getType() != null && question.getType() == 0
                ? R.string.sympractice_judge : R.string.sympractice_single);
        questionText.setText(typeName + question.getQuestion());
        // A null bitmap, whether there is no image name or the loader gives none, hides the view.
        // setImageBitmap(null) also clears the previous question's picture.
        Bitmap bitmap = TextUtils.isEmpty(question.getImage()) ? null
                : AssetImageLoader.loadBitmap(context, "images/" + question.getImage());
        questionImage.setImageBitmap(bitmap);
        questionImage.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        String[] options = {question.getOptiona(), question.getOptionb(), question.getOptionc(), question.getOptiond()};
        // optionViews may hold at most four views, the length of options. An empty or null option
        // hides its view, so a question with two options shows only A and B.
        for (int i = 0; i < optionViews.length; i++) {
            if (TextUtils.isEmpty(options[i])) {
                optionViews[i].setVisibility(View.GONE);
            } else {
                optionViews[i].setVisibility(View.VISIBLE);
                optionViews[i].setText(LETTERS[i] + ". " + options[i]);
            }
        }
    }
}
