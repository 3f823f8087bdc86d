/*
 * Click handler for one answer-sheet cell: it keeps the cell's position and asks the hosting exam
 * activity to show that question.
 */
package com.dalnotra.subjectone.module.license.adapter;

import android.content.Context;
import android.view.View;

import com.dalnotra.subjectone.module.license.activity.NewPracticeTestActivity;

/**
 * A tap on a number of the answer-sheet strip: the hosting exam jumps to that question.
 */
public class AnswerClickListener implements View.OnClickListener {
    private final SimpleAnswerSheetAdapter adapter;
    private final int position;

    public AnswerClickListener(SimpleAnswerSheetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // The tapped view's context decides what happens: outside NewPracticeTestActivity the tap
        // does nothing.
        if (context instanceof NewPracticeTestActivity) {
            ((NewPracticeTestActivity) context).showQuestion(position);
        }
    }
}
