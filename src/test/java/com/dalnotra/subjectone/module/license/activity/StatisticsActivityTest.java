/*
 * Stores exam records straight through DataLoader for the current AppConfig car, subject and
 * record type, then checks the statistics screen. It covers the averaged and counted summary,
 * opening a record's paper by its start time, and clearing after confirmation, which empties both
 * the screen and the store.
 */
package com.dalnotra.subjectone.module.license.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.greendao.Examination;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    private static void saveExam(long start, int score) {
        // The three leading nulls, the use time of 600 and the fixed strings are the same for
        // every record, so only the start time and score differ.
        DataLoader.getInstance().saveExamination(AppConfig.carType, AppConfig.subjectType, new Examination(null, null, null,
                AppConfig.examRecordType, new Date(start), 600, score, "1,2", "A,B", "A,none"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsAreSummedUpAndOpenTheirPaper() {
        saveExam(1000000L, 95);
        saveExam(2000000L, 80);
        saveExam(3000000L, 92);
        Activity a = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // The average is (95 + 80 + 92) / 3 = 267 / 3 = 89. 95 and 92 count as passes and 80 does
        // not, so the pass mark lies above 80 and at or below 92.
        assertEquals("89", text(a, R.id.tv_average_score));
        assertEquals("3", text(a, R.id.tv_exam_count));
        assertEquals("2", text(a, R.id.tv_pass_count));
        assertEquals("1", text(a, R.id.tv_unpass_count));
        ListView list = a.findViewById(R.id.listview_log_list);
        // The first list item is the newest record, start 3000000, so the list is ordered newest
        // first.
        list.performItemClick(null, 0, 0);
        Intent review = shadowOf(a).getNextStartedActivity();
        assertEquals(PracticeTestReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(3000000L, review.getLongExtra("start_time_key", 0));
    }

    @Test
    public void clearingEmptiesTheRecordsAfterConfirmation() {
        saveExam(1000000L, 95);
        Activity a = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        a.findViewById(R.id.tv_right_1).performClick();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ly_dialog_buttons)).getChildAt(1).performClick();
        // Confirming with button 1 clears the store and shows the empty-state layout.
        assertEquals("0", text(a, R.id.tv_exam_count));
        assertEquals(View.VISIBLE, a.findViewById(R.id.reportExerciseLayout_none).getVisibility());
        assertEquals(0, DataLoader.getInstance().getExamRecords(AppConfig.carType, AppConfig.subjectType, AppConfig.examRecordType).size());
        // With no records left, clearing again only shows the exam_count_dustbin_null toast.
        a.findViewById(R.id.tv_right_1).performClick();
        assertEquals(a.getString(R.string.exam_count_dustbin_null), ShadowToast.getTextOfLatestToast());
    }
}
