/*
 * Grid adapter for the answer sheet. Each cell shows its 1-based number and a background and text
 * colour chosen from the item's status. The current cell also gets bold text and a selected
 * background. The current position is set from outside and read again at each getView.
 */
package com.dalnotra.subjectone.module.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.module.license.model.AnswerItem;

import java.util.List;

/**
 * 答题卡网格: one numbered cell per question, coloured by its state, the current one marked.
 */
public class ExerciseGridAdapter extends BaseAdapter {
    private Context context;
    private List<AnswerItem> answerItems;
    /**
     * Starts at 0, so the first cell counts as current until this is set.
     */
    private int currentPosition;

    public ExerciseGridAdapter(Context context, List<AnswerItem> answerItems) {
        this.context = context;
        this.answerItems = answerItems;
    }

    /**
     * Does not notify, so the new cell shows as current only after the grid next redraws.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public int getCount() {
        return answerItems == null ? 0 : answerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return answerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.answer_sheet_item_layout, parent, false);
        }
        TextView serialText = (TextView) convertView.findViewById(R.id.serial_tv);
        // Cells are numbered from 1: position 0 shows "1".
        serialText.setText(String.valueOf(position + 1));
        int status = answerItems.get(position).getStatus();
        boolean current = position == currentPosition;
        // Set on every bind because a recycled view may still carry bold from another cell.
        serialText.getPaint().setFakeBoldText(current);
        // Status 1 is right and -1 is wrong; anything else, including 0, falls through to the
        // unanswered look.
        if (status == 1) {
            serialText.setBackgroundResource(current ? R.drawable.progress_item_right_select_day : R.drawable.progress_item_right_day);
            serialText.setTextColor(context.getResources().getColor(R.color.circle_right_day));
        } else if (status == -1) {
            serialText.setBackgroundResource(current ? R.drawable.progress_item_wrong_select_day : R.drawable.progress_item_wrong_day);
            serialText.setTextColor(context.getResources().getColor(R.color.circle_wrong_day));
        } else {
            // For an unanswered current cell, the selected background replaces the undone one.
            serialText.setBackgroundResource(current ? R.drawable.progress_item_selected_day : R.drawable.progress_item_undo_day);
            serialText.setTextColor(context.getResources().getColor(R.color.progress_item_default_text_day));
        }
        return convertView;
    }
}
