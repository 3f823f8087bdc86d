/*
 * Drives the mock exam screen through a full paper for car type 0, subject 1. Handing in must save
 * a result with one record per question, show the score, and list the result in the history
 * screen, where clearing empties it. A second test lets the 45-minute countdown run out on the
 * main looper, so the paper is handed in by itself.
 */
package com.symezo.subjectone.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.database.entity.ExamResult;
import com.symezo.subjectone.examdb.ExamDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamOfPreparationActivityTest {
    private ExamDataManager dm;

    @Before
    public void setUp() throws Exception {
        // Reuses the mode test's setup: car type 0, subject 1, and a new manager over a freshly
        // opened bank.
        new ExerciseWithModeActivityTest().setUp();
        dm = ExamDataManager.getInstance();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void examIsTakenHandedInAndListedInTheHistory() {
        Activity a = ExerciseWithModeActivityTest.open(ExamOfPreparationActivity.class, null, null, 0);
        // The rule text states 100 questions even though the small bank yields a 21-question
        // paper.
        assertTrue(text(a, R.id.tv_exam_rule).contains("考试题数：100题"));
        a.findViewById(R.id.btn_start_exam).performClick();
        assertEquals("1/21", text(a, R.id.tv_exam_progress));
        assertEquals("剩余时间 45:00", text(a, R.id.tv_exam_time));
        // Each option tap answers the current question and moves on, so 19 taps leave 2 of the 21
        // unanswered.
        for (int i = 0; i < 19; i++) {
            a.findViewById(R.id.tv_option_a).performClick();
        }
        a.findViewById(R.id.btn_hand_in).performClick();
        String detail = text(a, R.id.tv_exam_detail);
        assertTrue(detail.contains("未答2题"));
        assertTrue(a.findViewById(R.id.ly_exam_result).isShown());
        List<ExamResult> results = dm.getRecentExamResults(0, 1);
        assertEquals(1, results.size());
        long id = results.get(0).getId();
        int right = dm.getExamRecordsByResultAndState(0, 1, id, 1).size();
        // Unanswered questions are still saved, with state 0, so right and wrong records together
        // cover all 21.
        assertEquals(21, right + dm.getExamRecordsByResultAndState(0, 1, id, 0).size());
        // The score is an integer percentage of 21; for example, 10 right gives 1000 / 21 = 47.
        assertEquals(right * 100 / 21, (int) results.get(0).getScore());
        assertEquals(results.get(0).getScore() + "分", text(a, R.id.tv_exam_score));

        Activity history = ExerciseWithModeActivityTest.open(ExamOfHistoryActivity.class, null, null, 0);
        ListView list = history.findViewById(R.id.lv_exam_history);
        assertEquals(1, list.getAdapter().getCount());
        @SuppressWarnings("unchecked")
        Map<String, String> row = (Map<String, String>) list.getAdapter().getItem(0);
        // At most 19 answers can be right, giving at most 90, and the row shows such a score with
        // 不合格.
        assertTrue(row.get("score").startsWith(results.get(0).getScore() + "分  不合格"));
        // The history detail is the right-and-wrong part of the result text, with its comma turned
        // into a space.
        assertTrue(row.get("detail").contains(detail.substring(0, detail.indexOf("，未答")).replace("，", " ")));
        history.findViewById(R.id.btn_clear_history).performClick();
        // The dialog's second button confirms the clear.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_second).performClick();
        assertTrue(dm.getRecentExamResults(0, 1).isEmpty());
        assertTrue(history.findViewById(R.id.tv_history_empty).isShown());
    }

    @Test
    public void paperIsHandedInWhenTheTimeRunsOut() {
        Activity a = ExerciseWithModeActivityTest.open(ExamOfPreparationActivity.class, null, null, 0);
        a.findViewById(R.id.btn_start_exam).performClick();
        // Advancing the main looper clock by 44 minutes runs the countdown ticks without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(44));
        assertEquals("剩余时间 01:00", text(a, R.id.tv_exam_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("0分", text(a, R.id.tv_exam_score));
        // An untouched paper scores 0, counts all 21 as unanswered, and records the full 45
        // minutes.
        assertEquals("答对0题，答错0题，未答21题，用时45:00", text(a, R.id.tv_exam_detail));
        assertEquals(1, dm.getRecentExamResults(0, 1).size());
    }
}
