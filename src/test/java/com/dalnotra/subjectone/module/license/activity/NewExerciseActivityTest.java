/*
 * Checks the practice screen opened with an exam_type extra, where 2 behaves as order practice, 5
 * as random practice and 7 as the wrong-answer book. Pages are found and answered through
 * PracticeTestSupport by checking an option box and idling. After that the page shows the answer
 * and explanation, colours the pick, disables the options and updates the answer-sheet counters.
 * Answers and the last page viewed persist across activity instances: a wrong pick shows up in a
 * freshly opened wrong book, and a reopened order practice resumes where it was left.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.bean.AppExam;
import com.dalnotra.subjectone.type.AnswerStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalnotra.subjectone.module.license.activity.PracticeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewExerciseActivityTest {

    @Test
    public void orderPracticeShowsResultAndExplanation() {
        NewExerciseActivity activity = startExercise(2);
        assertEquals("科目一 小车 顺序练习", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Assumes the bank has a type-2 (single-choice) question, because positionOfType returns
        // -1 otherwise.
        int position = positionOfType(activity, 2);
        AppExam exam = activity.pagerAdapter.getExam(position);
        View page = showPage(activity, position);
        // The explanation stays hidden until an answer is given.
        assertEquals(View.GONE, page.findViewById(R.id.explainLayout).getVisibility());

        option(page, rightLetter(exam)).setChecked(true);
        idle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.explainLayout).getVisibility());
        // The answer view prefixes the stored answer with two spaces, and the analysis view shows
        // the explanation as stored.
        assertEquals("  " + exam.getAnswer(), ((TextView) page.findViewById(R.id.daView)).getText().toString());
        assertEquals(exam.getExplanation(), ((TextView) page.findViewById(R.id.fxView)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.option_right_text_day),
                option(page, rightLetter(exam)).getCurrentTextColor());
        // Once answered, every option is disabled. A is checked as a sample, whichever letter was
        // right.
        assertFalse(option(page, "A").isEnabled());
        assertEquals(AnswerStatus.RIGHT, exam.getStatus());
        assertEquals("1", ((TextView) activity.findViewById(R.id.answer_sheet_right_tv)).getText().toString());
    }

    @Test
    public void wrongAnswerShowsWrongMarkAndLandsInWrongBook() {
        NewExerciseActivity activity = startExercise(2);
        // A true/false question is answered wrongly here, so wrongLetter maps "正确" to B and
        // anything else to A.
        int position = positionOfType(activity, 1);
        AppExam exam = activity.pagerAdapter.getExam(position);
        View page = showPage(activity, position);

        option(page, wrongLetter(exam)).setChecked(true);
        idle();

        assertEquals(activity.getResources().getColor(R.color.option_wrong_text_day),
                option(page, wrongLetter(exam)).getCurrentTextColor());
        assertEquals(AnswerStatus.ERROR, exam.getStatus());
        assertEquals("1", ((TextView) activity.findViewById(R.id.answer_sheet_wrong_tv)).getText().toString());

        Intent intent = new Intent(activity, ChapterSelectActivity.class).putExtra("exam_type", 7);
        // exam_type 7 on the chapter screen lists one chapter holding the single wrong question,
        // and clicking it passes exam_type 7 on.
        ChapterSelectActivity chapters = Robolectric.buildActivity(ChapterSelectActivity.class, intent).setup().get();
        ListView list = (ListView) chapters.findViewById(R.id.lv_chapter);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(chapters).getNextStartedActivity();
        assertEquals(7, started.getIntExtra("exam_type", 0));

        // Reuses the started intent's extras, so the wrong book opens exactly as the chapter
        // screen asked and holds only that question.
        NewExerciseActivity wrongBook = startExercise(started);
        assertEquals(1, wrongBook.pagerAdapter.getCount());
        assertEquals(exam.getId(), wrongBook.pagerAdapter.getExam(0).getId());
    }

    @Test
    public void rightAnswerInWrongBookIsRemovedWhenAsked() {
        NewExerciseActivity activity = startExercise(2);
        int position = positionOfType(activity, 1);
        AppExam exam = activity.pagerAdapter.getExam(position);
        option(showPage(activity, position), wrongLetter(exam)).setChecked(true);
        idle();

        NewExerciseActivity wrongBook = startExercise(7);
        ((CheckBox) wrongBook.findViewById(R.id.cb_right_remove)).setChecked(true);
        // With cb_right_remove checked, a right answer drops the question from the wrong book at
        // once and from storage, so a new wrong book is also empty.
        option(showPage(wrongBook, 0), rightLetter(exam)).setChecked(true);
        idle();

        assertEquals(0, wrongBook.pagerAdapter.getCount());
        assertEquals(0, startExercise(7).pagerAdapter.getCount());
    }

    @Test
    public void orderPracticeReopensOnTheLastPage() {
        NewExerciseActivity activity = startExercise(2);
        // Page 5 is remembered, so a new order practice opens showing the 1-based "6/".
        showPage(activity, 5);
        assertEquals("6/" + activity.pagerAdapter.getCount(),
                ((TextView) startExercise(2).findViewById(R.id.exercise_process_tv)).getText().toString());
    }

    @Test
    public void randomPracticeLoadsTheWholeBank() {
        // Random practice holds the same number of questions as order practice and always starts
        // at "1/".
        int bank = startExercise(2).pagerAdapter.getCount();
        NewExerciseActivity random = startExercise(5);
        assertTrue(bank > 0);
        assertEquals(bank, random.pagerAdapter.getCount());
        assertEquals("1/" + bank, ((TextView) random.findViewById(R.id.exercise_process_tv)).getText().toString());
    }

    @Test
    public void reciteModeShowsAnswersWithoutAnswering() {
        NewExerciseActivity activity = startExercise(2);
        // tv_right_1 toggles recite mode. Explanations show without answering, and the label
        // changes to "答题" to switch back.
        activity.findViewById(R.id.tv_right_1).performClick();
        idle();
        View page = showPage(activity, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.explainLayout).getVisibility());
        assertEquals("答题", ((TextView) activity.findViewById(R.id.tv_right_1)).getText().toString());
    }
}
