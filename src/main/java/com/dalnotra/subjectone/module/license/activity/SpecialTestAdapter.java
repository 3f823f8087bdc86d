/*
 * Binds each ExerciseItem in the list to a row showing a circle icon, the entry title and the
 * question count followed by "题". The taps on these rows are handled by SpecialItemClickListener.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.bean.ExerciseItem;

import java.util.List;

/**
 * Rows of SpecialTestActivity: a coloured circle, the entry title and its question count.
 */
class SpecialTestAdapter extends BaseAdapter {
    private final SpecialTestActivity host;
    private final Context context;
    private final List<ExerciseItem> items;

    SpecialTestAdapter(SpecialTestActivity host, Context context, List<ExerciseItem> items) {
        this.host = host;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view can be attached before data exists.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, because items carry no separate stable id here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a null convertView inflates a new one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.special_test_item, parent, false);
        }
        // Every bind sets all three views, so a recycled row keeps no text or icon from its last
        // item.
        ExerciseItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_circle)).setImageResource(
                SpecialTestActivity.circleIcons[position % SpecialTestActivity.circleIcons.length]);
        ((TextView) convertView.findViewById(R.id.tv_special_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_special_count)).setText(item.getQuestionCount() + "题");
        return convertView;
    }
}
