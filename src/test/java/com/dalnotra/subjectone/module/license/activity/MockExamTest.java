/*
 * Drives the mock-exam screens end to end under Robolectric: the index screen that shows the rules
 * and launches the exam, the exam pager answered by clicking option boxes, the hand-in and exit
 * confirmation dialogs, the result panel and the review screens it opens. The helpers start the
 * exam, click the option that matches a question's answer, press a button in the newest dialog and
 * read stored exam records. AppConfig.subjectType is static and shared between tests, so any test
 * that changes it relies on tearDown to put back ONE. Assertions such as records(...).get(0) and
 * isEmpty() assume the record store starts empty in each test. The main looper is idled after
 * every click so that posted UI work has run before anything is checked.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.bean.AppExam;
import com.dalnotra.subjectone.bean.ExamRecord;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.type.ExerciseType;
import com.dalnotra.subjectone.type.SubjectType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mock exam: entry rules, answering, hand-in with score and record, the review, exit and time-up.
 */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    @After
    public void tearDown() {
        // Restores the shared static subject so that entryShowsRulesAndStartsExam, which switches
        // to FOUR, cannot change which records and paper the later tests see.
        AppConfig.subjectType = SubjectType.ONE;
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as page changes and counter
        // updates posted by click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static NewPracticeTestActivity startExam() {
        // Uses an explicit intent with no practice_test_type extra and runs the full create, start
        // and resume cycle.
        NewPracticeTestActivity exam = Robolectric.buildActivity(NewPracticeTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewPracticeTestActivity.class)).setup().get();
        // Idling here lets the pager create its pages, so answer() can find them by tag.
        idle();
        return exam;
    }

    /** Picks the right (or a wrong) option of a true/false or single-choice question. */
    private static AppExam answer(NewPracticeTestActivity exam, int position, boolean right) {
        // The question is taken from the adapter rather than the page, so its type and answer
        // decide which box to click.
        AppExam question = exam.pagerAdapter.getExam(position);
        // True/false questions (type 1) store an answer text rather than a letter: "正确" maps to A
        // and anything else maps to B. Other types are taken to store one letter, so single-choice
        // "C" stays "C".
        String answer = question.getType() == 1 ? ("正确".equals(question.getAnswer()) ? "A" : "B") : question.getAnswer();
        // A wrong pick flips between A and B: answer "A" gives "B" and any other answer gives "A".
        // This always differs from the right letter.
        String letter = right ? answer : ("A".equals(answer) ? "B" : "A");
        // The letter is used as an offset from 'A' into this array, so only answers A to D are in
        // range here.
        int[] ids = {R.id.aView, R.id.bView, R.id.cView, R.id.dView};
        // Pages carry the tag "tag" + position, so the page must already exist in the pager.
        // Answering in order works because each answer moves the pager on, as
        // handInScoresStoresAndOffersReview asserts.
        View page = exam.viewPager.findViewWithTag("tag" + position);
        ((CheckBox) page.findViewById(ids[letter.charAt(0) - 'A'])).performClick();
        // Idling lets the answer handler update the counters and advance the page before the
        // caller checks them.
        idle();
        return question;
    }

    private static void pressDialogButton(int index) {
        // Which child confirms depends on the dialog. These tests press index 1 to confirm both
        // hand-in and exit.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.ly_dialog_buttons)).getChildAt(index).performClick();
        idle();
    }

    private static List<ExamRecord> records(SubjectType subject) {
        // Reads the CAR records for the given subject and the current AppConfig.examRecordType.
        // The tests call get(0) only after a single hand-in, so the list order does not matter to
        // them.
        return DataLoader.getInstance().getExamRecords(CarType.CAR, subject, AppConfig.examRecordType);
    }

    @Test
    public void entryShowsRulesAndStartsExam() {
        // Subject four is used because its rules, 50 questions and 30 minutes, differ from subject
        // one's 100 questions and 45 minutes checked below.
        AppConfig.subjectType = SubjectType.FOUR;
        PracticeTestIndexActivity index = Robolectric.buildActivity(PracticeTestIndexActivity.class).setup().get();
        assertEquals("50题", text(index, R.id.txtKssl));
        assertEquals("30分钟", text(index, R.id.tvTime));
        index.findViewById(R.id.undo_practice_test_btn).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(NewPracticeTestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("PRACTICE_TEST_PRIOR_UNDO_DATA", started.getStringExtra("practice_test_type"));
        // Returning result code 1 for the started exam makes the index screen finish, so leaving
        // the exam does not land back on the rules.
        shadowOf(index).receiveResult(started, 1, null);
        assertTrue(index.isFinishing());
    }

    @Test
    public void handInScoresStoresAndOffersReview() {
        // With one right, one wrong and the rest unanswered, the score is 1 point: one point per
        // right answer. The description reports count − 2 unanswered questions.
        NewPracticeTestActivity exam = startExam();
        int count = exam.pagerAdapter.getCount();
        answer(exam, 0, true);
        // Answering page 0 moves the pager to page 1, which is why page 1 can be found by tag
        // next.
        assertEquals(1, exam.viewPager.getCurrentItem());
        AppExam wrong = answer(exam, 1, false);
        assertEquals("对 1", text(exam, R.id.answer_sheet_right_tv));
        assertEquals("错 1", text(exam, R.id.answer_sheet_wrong_tv));

        exam.findViewById(R.id.tv_hand_in).performClick();
        // Index 1 confirms the hand-in, which stores a record with score 1 that StatisticsActivity
        // then counts and averages as "1".
        pressDialogButton(1);
        assertEquals("1分", text(exam, R.id.tv_result_score));
        assertTrue(text(exam, R.id.tv_result_desc).startsWith("考试不合格\n答对1题，答错1题，未答" + (count - 2) + "题"));
        assertEquals(1, records(SubjectType.ONE).get(0).getScore());
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        assertEquals("1", text(statistics, R.id.tv_exam_count));
        assertEquals("1", text(statistics, R.id.tv_average_score));

        // The wrong-answer review holds only the one question answered wrongly, hence "1/1".
        // Unanswered questions are left out, and the saved note and answer come through unchanged.
        exam.findViewById(R.id.btn_review_wrong).performClick();
        Intent intent = shadowOf(exam).getNextStartedActivity();
        PracticeTestReviewActivity review = Robolectric.buildActivity(PracticeTestReviewActivity.class, intent).setup().get();
        idle();
        assertEquals("查看错题", text(review, R.id.header_title_tv));
        assertEquals("1/1", text(review, R.id.exercise_process_tv));
        AppExam shown = review.pagerAdapter.getExam(0);
        assertEquals(wrong.getId(), shown.getId());
        assertEquals(wrong.getNote(), shown.getNote());
        assertEquals(wrong.getAnswer(), shown.getAnswer());

        // In the full review, unanswered questions count as wrong. With 100 questions and one
        // right, the sheet shows 1 right and 99 wrong.
        exam.findViewById(R.id.btn_review_all).performClick();
        review = Robolectric.buildActivity(PracticeTestReviewActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("查看试卷", text(review, R.id.header_title_tv));
        assertEquals("1/" + count, text(review, R.id.exercise_process_tv));
        assertEquals("1", text(review, R.id.answer_sheet_right_tv));
        assertEquals(String.valueOf(count - 1), text(review, R.id.answer_sheet_wrong_tv));
    }

    @Test
    public void priorUndoPutsPractisedQuestionsLast() {
        // Marks every true/false question in order-practice order as practised except the last,
        // then opens a PRIOR_UNDO exam. The only unpractised one must come first. This needs at
        // least one true/false question, because subList(0, -1) throws on an empty list.
        DataLoader loader = DataLoader.getInstance();
        List<String> judges = new ArrayList<>();
        for (String id : loader.getExamIds(CarType.CAR, SubjectType.ONE, ExerciseType.ORDER, 0)) {
            if (loader.queryExam(id).getType() == 1) {
                judges.add(id);
            }
        }
        // all true/false questions but the last are practised: the one left comes first
        for (String id : judges.subList(0, judges.size() - 1)) {
            AppExam done = new AppExam(loader.queryAnswer(CarType.CAR, SubjectType.ONE, id), loader.queryExam(id));
            // Setting the note to the correct answer is what saveAnswer persists as a practised
            // question.
            done.setNote(done.getAnswer());
            loader.saveAnswer(done);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPracticeTestActivity.class);
        intent.putExtra("practice_test_type", "PRACTICE_TEST_PRIOR_UNDO_DATA");
        NewPracticeTestActivity exam = Robolectric.buildActivity(NewPracticeTestActivity.class, intent).setup().get();
        assertEquals(judges.get(judges.size() - 1), exam.pagerAdapter.getExam(0).getId());
    }

    @Test
    public void fullMarksPaperPasses() {
        NewPracticeTestActivity exam = startExam();
        // The subject-one paper always holds exactly 100 questions here, so 100 right answers give
        // "100分" and a pass.
        assertEquals(100, exam.pagerAdapter.getCount());
        for (int i = 0; i < 100; i++) {
            answer(exam, i, true);
        }
        exam.findViewById(R.id.tv_hand_in).performClick();
        pressDialogButton(1);
        assertEquals("100分", text(exam, R.id.tv_result_score));
        assertTrue(text(exam, R.id.tv_result_desc).startsWith("考试合格"));
    }

    @Test
    public void answerSheetJumpsAndExitStoresNothing() {
        NewPracticeTestActivity exam = startExam();
        // After this answer the pager is on page 1. The strip's serial labels are 1-based, so
        // tapping "4" must land on position 3.
        answer(exam, 0, true);
        ViewGroup strip = (ViewGroup) exam.findViewById(R.id.answer_sheet_vp);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if ("4".equals(((TextView) strip.getChildAt(i).findViewById(R.id.serial_tv)).getText().toString())) {
                strip.getChildAt(i).performClick();
            }
        }
        idle();
        assertEquals(3, exam.viewPager.getCurrentItem());
        // Back opens the exit dialog. Confirming it finishes the activity without storing any
        // record.
        exam.onBackPressed();
        pressDialogButton(1);
        assertTrue(exam.isFinishing());
        assertTrue(records(SubjectType.ONE).isEmpty());
    }

    @Test
    public void timeUpHandsIn() {
        NewPracticeTestActivity exam = startExam();
        // Advancing the clock 46 minutes passes the 45-minute limit, so the timer hands in by
        // itself. The record shows score 0 with nothing answered, and a use time of 45 × 60 = 2700
        // seconds rather than 46 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(46));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.result_layout).getVisibility());
        ExamRecord record = records(SubjectType.ONE).get(0);
        assertEquals(0, record.getScore());
        assertEquals(45 * 60, record.getUseTime());
    }

    @Test
    public void reviewOfUnknownExamCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeTestReviewActivity.class);
        // Start time 123 matches no stored record, so the review screen finishes itself once a
        // second of queued time has run.
        intent.putExtra("start_time_key", 123L);
        PracticeTestReviewActivity review = Robolectric.buildActivity(PracticeTestReviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(review.isFinishing());
    }
}
