/*
 * Follows each way into a practice session: the chapter list, the special-practice grid, the
 * classification tree and the filter list. Each path's click is checked for the intent it starts.
 * That intent then opens the exercise screen, and the question ids shown are compared with the
 * bank's ids filtered by the field that path selects on. The last test checks that a chosen filter
 * survives a pause and resume.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.bean.ExerciseItem;
import com.dalnotra.subjectone.bean.SpecialItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dalnotra.subjectone.module.license.activity.PracticeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChapterAndSpecialPracticeTest {

    @Test
    public void chapterPracticeLoadsTheChapterQuestions() {
        // Exam type 3 selects the chapter listing.
        Intent intent = new Intent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), ChapterSelectActivity.class)
                .putExtra("exam_type", 3);
        ChapterSelectActivity activity = Robolectric.buildActivity(ChapterSelectActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_chapter);
        assertTrue(list.getAdapter().getCount() > 0);
        SpecialItem chapter = (SpecialItem) list.getAdapter().getItem(0);

        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        NewExerciseActivity exercise = startExercise(started);

        assertEquals(chapter.getTitle(), ((TextView) exercise.findViewById(R.id.tv_title)).getText().toString());
        // The shown ids must match exactly the bank questions whose chapter field equals the
        // clicked chapter's id.
        assertEquals(bankIds(q -> q.get("chapter").getAsInt() == chapter.getId()), shownIds(exercise));
    }

    @Test
    public void specialPracticeOpensFromTheIndexAndLoadsItsQuestions() {
        SpecialTestIndexActivity activity = Robolectric.buildActivity(SpecialTestIndexActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_sub_type);
        // Until it is measured and laid out, the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("判断题", ((TextView) cell.findViewById(R.id.tv_special_title)).getText().toString());
        cell.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(4, started.getIntExtra("exam_type", 0));
        // The first grid cell opens exam type 4 limited to type 1 questions.
        assertEquals(bankIds(q -> q.get("type").getAsInt() == 1), shownIds(startExercise(started)));
    }

    @Test
    public void classificationGroupLoadsItsItemsAndAChildOpensPractice() {
        SpecialTestIndexActivity activity = Robolectric.buildActivity(SpecialTestIndexActivity.class).setup().get();
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) activity.findViewById(R.id.eplv_classification);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());

        // Flat position 0 is the first group header; clicking it expands that group.
        list.performItemClick(null, 0, 0);
        assertTrue(list.isGroupExpanded(0));
        SpecialItem item = (SpecialItem) list.getExpandableListAdapter().getChild(0, 0);

        // Once group 0 is expanded, flat position 1 is that group's first child.
        list.performItemClick(null, 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(item.getId(), started.getIntExtra("key_special_id", 0));
        // The pager must hold exactly as many questions as the item reports.
        assertEquals(item.getQuestionCount(), startExercise(started).pagerAdapter.getCount());
    }

    @Test
    public void filterListOpensSpecialPractice() {
        SpecialTestActivity activity = Robolectric.buildActivity(SpecialTestActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lvZxLx);
        ExerciseItem item = (ExerciseItem) list.getAdapter().getItem(0);
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(4, started.getIntExtra("exam_type", 0));
        // Filter items select questions by the bank's knowledge field, matched against the item's
        // special id.
        assertEquals(bankIds(q -> q.get("knowledge").getAsInt() == item.getSpecialId()), shownIds(startExercise(started)));
    }

    @Test
    public void aCachedFilterStaysShownOnReturn() {
        ActivityController<SpecialTestActivity> controller = Robolectric.buildActivity(SpecialTestActivity.class).setup();
        SpecialTestActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.lvZxLx);
        Object first = list.getAdapter().getItem(0);
        activity.findViewById(R.id.zx6).performClick();
        activity.findViewById(R.id.zx2).performClick();
        // Pausing and resuming must not reset the filter: after the clicks end on zx2, the title
        // and the first list item match the list shown at start.
        controller.pause().resume();
        assertEquals("按知识点类型", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(first, list.getAdapter().getItem(0));
    }
}
