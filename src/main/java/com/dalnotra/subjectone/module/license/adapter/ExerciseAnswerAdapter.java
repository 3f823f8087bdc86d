/*
 * List adapter over a list it does not own: it shows each entry's string form and highlights one
 * row as current. clearAnswers empties that same shared list, so every other holder of the list
 * sees the change.
 */
package com.dalnotra.subjectone.module.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnotra.subjectone.R;

import java.util.List;

/**
 * The list under a question header: one text row per entry of the backing list. The backing list
 * is shared with the pager adapter, which keeps it per exam id.
 */
public class ExerciseAnswerAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> answers;
    private String examId;
    private String times;
    /**
     * -1 means no row is highlighted, since positions start at 0.
     */
    private int currentPosition = -1;

    public ExerciseAnswerAdapter(Context context, List<Object> answers) {
        this.context = context;
        this.answers = answers;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /**
     * Redraws at once so that both the old and the new highlighted rows update.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        notifyDataSetChanged();
    }

    public void clearAnswers() {
        answers.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exercise_answer_item, parent, false);
        }
        TextView contentView = (TextView) convertView.findViewById(R.id.tv_answer_content);
        // String.valueOf turns a null entry into "null" instead of throwing.
        contentView.setText(String.valueOf(answers.get(position)));
        // Set on every bind because views are recycled: only the current row is selected, and
        // every other row is reset.
        contentView.setSelected(position == currentPosition);
        return convertView;
    }
}
