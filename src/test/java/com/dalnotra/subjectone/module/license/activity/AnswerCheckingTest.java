/*
 * Checks how the practice pager stores and grades answers, using a question bank that holds every
 * type. A helper finds the first question of a type, shows its page and clicks options by letter.
 * Only types other than 1 and 2 need the submit button. The tests then read the stored note and
 * the status.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.View;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.bean.AppExam;
import com.dalnotra.subjectone.type.AnswerStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dalnotra.subjectone.module.license.activity.PracticeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The answer rules of the practice pages: true/false answers are the words 正确/错误, single choice
 * is one letter, multiple choice is every picked letter in A–F order and must match exactly.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerCheckingTest {
    private NewExerciseActivity activity;

    @Before
    public void setUp() {
        // The 科目四 bank holds all three question types.
        android.content.Intent extras = new android.content.Intent().putExtra("exam_type", 2)
                .putExtra("subject", com.dalnotra.subjectone.type.SubjectType.FOUR);
        activity = startExercise(extras);
    }

    /**
     * Asserts the type exists, so a bank without it fails clearly here and not through a later
     * index error.
     */
    private AppExam answer(int type, String... letters) {
        int position = positionOfType(activity, type);
        assertTrue("bank has a question of type " + type, position >= 0);
        AppExam exam = activity.pagerAdapter.getExam(position);
        View page = showPage(activity, position);
        for (String letter : letters) {
            option(page, letter).performClick();
        }
        // Types 1 and 2 are graded on the click itself; the other types wait for the submit
        // button.
        if (type != 1 && type != 2) {
            page.findViewById(R.id.dtBotton).performClick();
        }
        idle();
        return exam;
    }

    @Test
    public void trueFalseAnswerIsStoredAsWord() {
        AppExam exam = activity.pagerAdapter.getExam(positionOfType(activity, 1));
        answer(1, "A");
        assertEquals("正确", exam.getNote());
        // Picking A grades as right only when the bank's answer is that word, so the test holds
        // for either answer.
        assertEquals("正确".equals(exam.getAnswer()) ? AnswerStatus.RIGHT : AnswerStatus.ERROR, exam.getStatus());
    }

    @Test
    public void multipleChoiceNeedsEveryLetterInOrder() {
        AppExam exam = activity.pagerAdapter.getExam(positionOfType(activity, 3));
        String answer = exam.getAnswer();
        // Clicks the letters back to front: for an answer "ABD" the clicks are D, B, A. The note
        // must still come out as "ABD".
        String[] reversed = new String[answer.length()];
        for (int i = 0; i < answer.length(); i++) {
            reversed[i] = String.valueOf(answer.charAt(answer.length() - 1 - i));
        }
        answer(3, reversed);
        assertEquals(answer, exam.getNote());
        assertEquals(AnswerStatus.RIGHT, exam.getStatus());
    }

    @Test
    public void multipleChoiceMissingOneLetterIsWrong() {
        AppExam exam = activity.pagerAdapter.getExam(positionOfType(activity, 3));
        // Picks only the first letter of the answer; for an answer such as "AC", only A is
        // clicked, which must grade as an error.
        answer(3, exam.getAnswer().substring(0, 1));
        assertEquals(AnswerStatus.ERROR, exam.getStatus());
    }
}
