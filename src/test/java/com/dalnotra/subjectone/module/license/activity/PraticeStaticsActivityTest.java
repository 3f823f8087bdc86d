/*
 * Answers one true/false question right and one single-choice question wrong in order practice,
 * then checks the practice statistics screen. It verifies the right, wrong and done rates, that
 * the undone-practice button opens every question not yet answered, and that clearing through the
 * dialog resets the rates to zero.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.View;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.bean.AppExam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.dalnotra.subjectone.module.license.activity.PracticeTestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PraticeStaticsActivityTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void statisticsReflectTheAnswersOpenTheUndoneAndClearEmptiesThem() {
        NewExerciseActivity exercise = startExercise(2);
        // The total is the whole subject-one bank from the asset, which is the denominator of the
        // done rate.
        int total = bankIds(q -> true).size();
        int judge = positionOfType(exercise, 1);
        AppExam judgeExam = exercise.pagerAdapter.getExam(judge);
        option(showPage(exercise, judge), rightLetter(judgeExam)).setChecked(true);
        int single = positionOfType(exercise, 2);
        AppExam singleExam = exercise.pagerAdapter.getExam(single);
        option(showPage(exercise, single), wrongLetter(singleExam)).setChecked(true);
        idle();

        ActivityController<PraticeStaticsActivity> controller = Robolectric.buildActivity(PraticeStaticsActivity.class).setup();
        PraticeStaticsActivity activity = controller.get();
        assertEquals("50", text(activity, R.id.tv_right_rate));
        assertEquals("50", text(activity, R.id.tv_wrong_rate));
        // Two answered questions out of the total, as a percentage formatted with at most one
        // decimal. For example, a total of 1000 gives 200 / 1000 = 0.2, shown as "0.2".
        assertEquals(new java.text.DecimalFormat("0.#").format(200d / total), text(activity, R.id.tv_done_rate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_start_undo_pratice).getVisibility());

        activity.findViewById(R.id.tv_start_undo_pratice).performClick();
        android.content.Intent undone = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // The undone practice leaves out the two answered questions, so it holds total − 2.
        assertEquals(total - 2, startExercise(undone).pagerAdapter.getCount());

        activity.findViewById(R.id.tv_right_1).performClick();
        // The first button clears ("清空"), the second cancels.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View clear = ((android.view.ViewGroup) dialog.findViewById(R.id.ly_dialog_buttons)).getChildAt(0);
        assertEquals("清空", ((TextView) clear).getText().toString());
        clear.performClick();

        // After clearing, the rates read "0" rather than empty.
        assertEquals("0", text(activity, R.id.tv_right_rate));
        assertEquals("0", text(activity, R.id.tv_done_rate));
    }
}
