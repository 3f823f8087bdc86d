/*
 * Checks the list screens that lead into practice: chapters, mistakes, collections, special
 * classes, and the statistics page, for car type 0, subject 1 with no city set. Each list is read
 * through its adapter items, which are maps of display strings. A tap on a row is checked through
 * the intent it starts, whose exercise_type and chapter_id or class_id extras tell the practice
 * screen what to load.
 */
package com.symezo.subjectone.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.database.entity.ExerciseRecord;
import com.symezo.subjectone.database.entity.MistakeCollection;
import com.symezo.subjectone.examdb.ExamDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chapter, mistake, collection, special and statistics screens. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseListsTest {
    private ExamDataManager dm;

    @Before
    public void setUp() throws Exception {
        // Same setup as the mode test: car type 0, subject 1, and a new manager.
        new ExerciseWithModeActivityTest().setUp();
        dm = ExamDataManager.getInstance();
    }

    @SuppressWarnings("unchecked")
    private static String row(ListView list, int position, String key) {
        // Each row is a map from keys such as name and count to the text shown.
        return ((Map<String, String>) list.getAdapter().getItem(position)).get(key);
    }

    private static Intent tap(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // The item view comes from the adapter, so the click reaches the list's item listener with
        // a real row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Returns and consumes the next intent the screen started, so a later tap returns a new
        // one.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void chapterListShowsCountsAndOpensTheChapter() {
        dm.saveExerciseRecord(new ExerciseRecord(null, 5, 0, 1, 102, "1001", "A", 1));
        Activity a = ExerciseWithModeActivityTest.open(ExerciseOfChapterActivity.class, "chapter", null, 0);
        ListView list = a.findViewById(R.id.lv_chapter);
        // Without a city the list holds only chapters 101 to 106.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("道路通行条件及通行规定", row(list, 1, "name"));
        // Row 1 is chapter 102: one saved record out of its 4 bank questions.
        assertEquals("已做1题 / 共4题", row(list, 1, "count"));
        Intent intent = tap(a, R.id.lv_chapter, 1);
        assertEquals(ExerciseWithModeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("chapter", intent.getStringExtra("exercise_type"));
        assertEquals(102, intent.getIntExtra("chapter_id", 0));
    }

    @Test
    public void mistakeListShowsAllAndTheChaptersWithEntries() {
        dm.saveMistakeIfAbsent(new MistakeCollection(null, 9, 0, 1, 103, ExerciseWithModeActivity.MC_MISTAKE));
        dm.saveMistakeIfAbsent(new MistakeCollection(null, 5, 0, 1, 102, ExerciseWithModeActivity.MC_MISTAKE));
        Activity a = ExerciseWithModeActivityTest.open(ExerciseOfChapterActivity.class, "mistake", null, 0);
        ListView list = a.findViewById(R.id.lv_chapter);
        // The list has a leading all-chapters row plus one row for each chapter with entries, here
        // 102 and 103.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("共2题", row(list, 0, "count"));
        // The all-chapters row opens with chapter id -1, the value the manager takes as every
        // chapter.
        assertEquals(-1, tap(a, R.id.lv_chapter, 0).getIntExtra("chapter_id", 0));
        assertEquals("mistake", tap(a, R.id.lv_chapter, 2).getStringExtra("exercise_type"));
        Activity collection = ExerciseWithModeActivityTest.open(ExerciseOfChapterActivity.class, "collection", null, 0);
        // No collections were saved, so the screen shows its empty view.
        assertTrue(collection.findViewById(R.id.tv_chapter_empty).isShown());
    }

    @Test
    public void specialListShowsClassesWithQuestions() {
        Activity a = ExerciseWithModeActivityTest.open(ExerciseOfSpecialActivity.class, null, null, 0);
        ListView list = a.findViewById(R.id.lv_special);
        // Eight special classes have questions for car type 0.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("图片题", row(list, 3, "name"));
        // Class 1018 holds 2 questions, the same as the manager's filtered count.
        assertEquals("共2题", row(list, 3, "count"));
        Intent intent = tap(a, R.id.lv_special, 3);
        assertEquals("special", intent.getStringExtra("exercise_type"));
        assertEquals(1018, intent.getIntExtra("class_id", 0));
    }

    @Test
    public void statisticsShowFiguresAndClear() {
        dm.saveExerciseRecord(new ExerciseRecord(null, 5, 0, 1, 102, "1001", "A", 1));
        dm.saveExerciseRecord(new ExerciseRecord(null, 9, 0, 1, 103, "1004", "B", 0));
        Activity a = ExerciseWithModeActivityTest.open(ExerciseOfStatisticsActivity.class, null, null, 0);
        // The total of 24 is the no-city bank. Done counts records, and right and wrong split
        // those records by state.
        assertEquals("题库总数：24题", ((TextView) a.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("已做题数：2题", ((TextView) a.findViewById(R.id.tv_done)).getText().toString());
        assertEquals("答对题数：1题", ((TextView) a.findViewById(R.id.tv_right)).getText().toString());
        assertEquals("答错题数：1题", ((TextView) a.findViewById(R.id.tv_wrong)).getText().toString());
        // Undone is total minus done: 24 - 2 = 22.
        assertEquals("未做题数：22题", ((TextView) a.findViewById(R.id.tv_undone)).getText().toString());
        a.findViewById(R.id.btn_clear_exercise).performClick();
        // Confirming clears all exercise records and refreshes the figures without reopening the
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_second).performClick();
        assertEquals(0, dm.countExerciseRecords(0, 1));
        assertEquals("未做题数：24题", ((TextView) a.findViewById(R.id.tv_undone)).getText().toString());
    }
}
