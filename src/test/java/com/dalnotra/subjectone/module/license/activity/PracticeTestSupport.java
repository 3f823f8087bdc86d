/*
 * Shared helpers for the practice tests. They start NewExerciseActivity with the extras a caller
 * would pass, idle the main looper, locate pages and questions in the pager, read the question
 * bank asset, and pick option boxes by letter. Every helper that touches the UI idles afterwards,
 * so page creation and answer handling have run before the caller looks.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.dalnotra.mylibrary.utils.AssetReader;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.bean.AppExam;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts practice screens as their callers do and answers their pages.
 */
final class PracticeTestSupport {
    /**
     * Static helpers only, so no instances are made.
     */
    private PracticeTestSupport() {
    }

    static NewExerciseActivity startExercise(Intent extras) {
        // Copies all extras of the given intent, such as one taken from getNextStartedActivity,
        // onto a fresh explicit intent. A null intent starts the screen with no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewExerciseActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        NewExerciseActivity activity = Robolectric.buildActivity(NewExerciseActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static NewExerciseActivity startExercise(int examType) {
        Intent extras = new Intent();
        // Shorthand for an intent whose only extra is exam_type, such as 2 for order practice.
        extras.putExtra("exam_type", examType);
        return startExercise(extras);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first position whose question has this type, or -1. */
    static int positionOfType(NewExerciseActivity activity, int type) {
        for (int i = 0; i < activity.pagerAdapter.getCount(); i++) {
            AppExam exam = activity.pagerAdapter.getExam(i);
            // Scans in pager order and skips null entries, so the lowest matching position wins.
            if (exam != null && exam.getType() == type) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the page at this position and returns its view. */
    static View showPage(NewExerciseActivity activity, int position) {
        // Jumping without smooth scrolling makes the page current at once. After idling, the page
        // is looked up by tag, which yields null if the pager has not created it.
        activity.viewPager.setCurrentItem(position, false);
        idle();
        return activity.viewPager.findViewWithTag("tag" + position);
    }

    /** The ids, in bank order, of the 科目一 questions of the bank asset that match. */
    static List<String> bankIds(Predicate<JsonObject> match) {
        List<String> ids = new ArrayList<>();
        String bank = AssetReader.readAsset(RuntimeEnvironment.getApplication(), "data/question_bank.json");
        for (JsonElement element : JsonParser.parseString(bank).getAsJsonObject().getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            // Keeps only entries whose subject is "km1" and that pass the predicate. A predicate
            // of q -> true therefore gives the size of the whole subject-one bank.
            if ("km1".equals(question.get("subject").getAsString()) && match.test(question)) {
                ids.add(question.get("id").getAsString());
            }
        }
        return ids;
    }

    /** The ids of the questions the practice holds, in its order. */
    static List<String> shownIds(NewExerciseActivity activity) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < activity.pagerAdapter.getCount(); i++) {
            // Assumes every position holds a question, since getId is called without a null check.
            ids.add(activity.pagerAdapter.getExam(i).getId());
        }
        return ids;
    }

    static CheckBox option(View page, String letter) {
        int[] ids = {R.id.aView, R.id.bView, R.id.cView, R.id.dView, R.id.eView, R.id.fView};
        // Only the first character of the letter is used, and only A to F are in range.
        return (CheckBox) page.findViewById(ids[letter.charAt(0) - 'A']);
    }

    /** A wrong pick for a single-choice or true/false question. */
    static String wrongLetter(AppExam exam) {
        // For true/false questions this is the opposite of rightLetter: "正确" gives B and anything
        // else gives A. For other types, A gives B and anything else gives A.
        if (exam.getType() == 1) {
            return "正确".equals(exam.getAnswer()) ? "B" : "A";
        }
        return "A".equals(exam.getAnswer()) ? "B" : "A";
    }

    /** The letter that picks the right answer of a single-choice or true/false question. */
    static String rightLetter(AppExam exam) {
        if (exam.getType() == 1) {
            return "正确".equals(exam.getAnswer()) ? "A" : "B";
        }
        // Single-choice answers are already stored as a letter, so they are returned unchanged.
        return exam.getAnswer();
    }
}
