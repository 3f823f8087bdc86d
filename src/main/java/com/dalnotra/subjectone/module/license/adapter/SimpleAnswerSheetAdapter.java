/*
 * Builds a horizontal answer-sheet strip for a pager, with one numbered cell per AnswerItem and
 * five cells to a screen width. Each cell's look comes from the item's status and from whether it
 * is the selected position. Each cell gets an AnswerClickListener holding this adapter and its
 * position. Because getItemPosition reports every page as gone, a caller that changes the
 * selection with setSelectedPosition and then calls notifyDataSetChanged gets every visible cell
 * rebuilt with the new highlight.
 */
package com.dalnotra.subjectone.module.license.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.module.license.model.AnswerItem;
import com.dalnotra.subjectone.module.license.activity.BaseExerciseActivity;

import java.util.List;

/**
 * 答题卡
 */
public class SimpleAnswerSheetAdapter extends PagerAdapter {
    private Context context;
    private List<AnswerItem> answerItems;
    /**
     * Zero-based index of the highlighted cell. It defaults to 0, so the first cell is highlighted
     * until this is set.
     */
    private int selectedPosition;

    public SimpleAnswerSheetAdapter(Context context, List<AnswerItem> answerItems) {
        this.context = context;
        this.answerItems = answerItems;

    }

    /**
     * Only stores the index; nothing is redrawn until the pager rebuilds its pages.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return answerItems == null ? 0 : answerItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // which is what refreshes the selection and status colors.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a fifth of the pager width, so five cells show at once.
        return 0.2f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.answer_sheet_item_layout, null);
        TextView seriaTv = (TextView) view.findViewById(R.id.serial_tv);
        // Cells are numbered from 1, so position 0 shows "1".
        seriaTv.setText((position + 1) + "");
        final AnswerItem answerItem = answerItems.get(position);
        //根据答题状态进行显示
        if (context != null && context instanceof BaseExerciseActivity) {
            if (selectedPosition == position) {
                seriaTv.getPaint().setFakeBoldText(true);
                // Status 1 gets the right-answer drawable and color, -1 the wrong-answer ones, and
                // any other value the neutral style. The selected cell also gets fake bold text
                // and the "select" variant of each drawable.
                if (answerItem.getStatus() == 1) {
                    seriaTv.setBackgroundResource(R.drawable.progress_item_right_select_day);
                    seriaTv.setTextColor(context.getResources().getColor(R.color.circle_right_day));
                } else if (answerItem.getStatus() == -1) {
                    seriaTv.setBackgroundResource(R.drawable.progress_item_wrong_select_day);
                    seriaTv.setTextColor(context.getResources().getColor(R.color.circle_wrong_day));
                } else {
                    seriaTv.setBackgroundResource(R.drawable.progress_item_selected_day);
                    seriaTv.setTextColor(context.getResources().getColor(R.color.progress_item_default_text_day));
                }
            } else {
                // Unselected cells follow the same status rule, but with plain text and the plain
                // drawables.
                seriaTv.getPaint().setFakeBoldText(false);
                if (answerItem.getStatus() == 1) {
                    seriaTv.setBackgroundResource(R.drawable.progress_item_right_day);
                    seriaTv.setTextColor(context.getResources().getColor(R.color.circle_right_day));
                } else if (answerItem.getStatus() == -1) {
                    seriaTv.setBackgroundResource(R.drawable.progress_item_wrong_day);
                    seriaTv.setTextColor(context.getResources().getColor(R.color.circle_wrong_day));
                } else {
                    seriaTv.setBackgroundResource(R.drawable.progress_item_undo_day);
                    seriaTv.setTextColor(context.getResources().getColor(R.color.progress_item_default_text_day));
                }
            }
        }
        container.addView(view);
        view.setOnClickListener(new AnswerClickListener(this, position));
        return view;
    }

}
