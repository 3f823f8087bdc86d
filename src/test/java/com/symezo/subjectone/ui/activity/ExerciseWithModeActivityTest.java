/*
 * Tests the practice screen in each exercise mode for car type 0, subject 1. setUp puts the static
 * car type and subject in AppConfig and replaces the data manager singleton. open() starts a
 * screen with exercise_type and one optional int extra. The tests check what a tap on an option
 * shows and saves: one exercise record per question, the first answer kept, and a mistake entry
 * only for a wrong answer.
 */
package com.symezo.subjectone.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.database.entity.MistakeCollection;
import com.symezo.subjectone.examdb.DaoSessionProvider;
import com.symezo.subjectone.examdb.ExamDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExerciseWithModeActivityTest {
    private ExamDataManager dm;

    @Before
    public void setUp() throws Exception {
        // Screens read the car type and subject from these static fields, so they are reset before
        // every test, and the other test classes call this method too.
        AppConfig.vehicleType = 0;
        AppConfig.subjectId = 1;
        DaoSessionProvider.resetSessions();
        // Clearing the singleton field makes getInstance build a manager over the newly opened
        // bank.
        Field f = ExamDataManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        dm = ExamDataManager.getInstance();
    }

    static Activity open(Class<? extends Activity> cls, String type, String key, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Screens that take no mode get a null type here.
        intent.putExtra("exercise_type", type);
        // The chapter or class id is added only when a key is given.
        if (key != null) {
            intent.putExtra(key, id);
        }
        // setup() runs create, start and resume, so the first question is on screen when this
        // returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sequentialShowsTheQuestionAndRecordsAWrongAnswerOnce() {
        Activity a = open(ExerciseWithModeActivity.class, "sequential", null, 0);
        assertEquals("1/24", text(a, R.id.tv_progress));
        assertTrue(text(a, R.id.tv_question).startsWith("【判断题】驾驶人在实习期内"));
        // Question 1's answer is A, so B is wrong.
        a.findViewById(R.id.tv_option_b).performClick();
        assertEquals("回答错误，正确答案：A", text(a, R.id.tv_result));
        assertTrue(text(a, R.id.tv_analysis).contains("实习标志"));
        // A second tap on an answered question changes nothing: the record keeps state 0 and no
        // second record is added.
        a.findViewById(R.id.tv_option_a).performClick();
        assertEquals(1, dm.countExerciseRecords(0, 1));
        assertEquals(0, (int) dm.getExerciseRecords(0, 1, "sequential", 0).get(0).getAnserstate());
        // The wrong answer has put question 1 in the mistake list.
        assertEquals(Arrays.asList(1), dm.getMistakeQuestionIds(0, 1, -1, ExerciseWithModeActivity.MC_MISTAKE));
        // After a wrong answer the screen stays on the question until next is pressed.
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("2/24", text(a, R.id.tv_progress));
        // B is the right answer for question 2, and a right answer adds a record but no mistake.
        a.findViewById(R.id.tv_option_b).performClick();
        assertEquals("回答正确", text(a, R.id.tv_result));
        assertEquals(2, dm.countExerciseRecords(0, 1));
        assertEquals(1, dm.getMistakeQuestionIds(0, 1, -1, ExerciseWithModeActivity.MC_MISTAKE).size());
    }

    @Test
    public void everyModeShowsItsQuestions() {
        // Question 9 is the only mistake entry, so mistake mode over all chapters shows one
        // question.
        dm.saveMistakeIfAbsent(new MistakeCollection(null, 9, 0, 1, 103, ExerciseWithModeActivity.MC_MISTAKE));
        assertEquals("1/24", text(open(ExerciseWithModeActivity.class, "random", null, 0), R.id.tv_progress));
        // Answering question 1 in sequential mode leaves 23 questions undone.
        open(ExerciseWithModeActivity.class, "sequential", null, 0).findViewById(R.id.tv_option_a).performClick();
        assertEquals("1/23", text(open(ExerciseWithModeActivity.class, "undo", null, 0), R.id.tv_progress));
        // Simplify mode yields 12 questions for car type 0.
        assertEquals("1/12", text(open(ExerciseWithModeActivity.class, "simplify", null, 0), R.id.tv_progress));
        assertEquals("1/4", text(open(ExerciseWithModeActivity.class, "chapter", "chapter_id", 102), R.id.tv_progress));
        assertEquals("1/2", text(open(ExerciseWithModeActivity.class, "special", "class_id", 1018), R.id.tv_progress));
        Activity mistake = open(ExerciseWithModeActivity.class, "mistake", "chapter_id", -1);
        assertEquals("1/1", text(mistake, R.id.tv_progress));
        assertTrue(text(mistake, R.id.tv_question).contains("饮酒后驾驶"));
        Activity collection = open(ExerciseWithModeActivity.class, "collection", "chapter_id", -1);
        // No collections exist, so the empty view shows.
        assertTrue(collection.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void collectButtonTogglesTheCollection() {
        Activity a = open(ExerciseWithModeActivity.class, "sequential", null, 0);
        // The first question is question 1 in chapter 101. Each tap saves or removes its
        // collection entry and flips the button label.
        a.findViewById(R.id.btn_collect).performClick();
        assertEquals("取消收藏", text(a, R.id.btn_collect));
        assertEquals(1, dm.countMistakes(0, 1, 101, ExerciseWithModeActivity.MC_COLLECTION, 1));
        a.findViewById(R.id.btn_collect).performClick();
        assertEquals("收藏", text(a, R.id.btn_collect));
        assertEquals(0, dm.countMistakes(0, 1, 101, ExerciseWithModeActivity.MC_COLLECTION, 1));
    }
}
