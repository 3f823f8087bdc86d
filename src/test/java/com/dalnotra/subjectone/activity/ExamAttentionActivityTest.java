/*
 * Checks that the exam notice screen shows its title and three notice texts, with the first one
 * carrying the current year, and that tapping the left icon finishes the activity.
 */
package com.dalnotra.subjectone.activity;

import android.widget.TextView;

import com.dalnotra.subjectone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExamAttentionActivityTest {

    @Test
    public void showsTheNoticesAndBackCloses() {
        ExamAttentionActivity activity = Robolectric.buildActivity(ExamAttentionActivity.class).setup().get();
        assertEquals("科目一考试流程及注意事项", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The year is read from the clock when the test runs, so the expected text follows the
        // calendar instead of a fixed value.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(((TextView) activity.findViewById(R.id.tv_text_1)).getText().toString().contains(year + "年最新驾考科目一"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_text_2)).getText().toString().contains("考试共计100道题"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_text_3)).getText().toString().contains("两次点击“交卷”"));

        activity.findViewById(R.id.iv_left_1).performClick();
        assertTrue(activity.isFinishing());
    }
}
