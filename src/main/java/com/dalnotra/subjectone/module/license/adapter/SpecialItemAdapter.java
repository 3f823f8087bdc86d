/*
 * Grid adapter for special-practice items: each cell shows a title and count and calls openItem on
 * tap. openItem either starts the exercise screen, passing the item, licence class and subject as
 * extras, or picks a toast by item id when the item is empty. Licence class and subject are fixed
 * for each adapter instance.
 */
package com.dalnotra.subjectone.module.license.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.bean.SpecialItem;
import com.dalnotra.subjectone.module.license.activity.NewExerciseActivity;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.type.ExerciseType;
import com.dalnotra.subjectone.type.SubjectType;
import com.dalnotra.subjectone.widget.CustomToast;

import java.util.List;

/**
 * A grid of special items (title and question count). A tap opens special practice for the item;
 * an empty "done" (601) or "undone" (602) item shows a toast instead.
 */
public class SpecialItemAdapter extends RecyclerView.Adapter<SpecialItemAdapter.ItemHolder> {
    private final Context context;
    private final List<SpecialItem> items;
    private final CarType car;
    private final SubjectType subject;

    public SpecialItemAdapter(Context context, List<SpecialItem> items, CarType car, SubjectType subject) {
        this.context = context;
        this.items = items;
        this.car = car;
        this.subject = subject;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.special_grid_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Final so that the listener created on each bind opens this item.
        final SpecialItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // The count is shown as a bare number, without a suffix.
        holder.countView.setText(String.valueOf(item.getQuestionCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(item);
            }
        });
    }

    void openItem(SpecialItem item) {
        // Only a non-zero count starts practice; the id checks below apply only to empty items.
        if (item.getQuestionCount() != 0) {
            Intent intent = new Intent(context, NewExerciseActivity.class);
            intent.putExtra("exam_type", ExerciseType.SPECIAL.code);
            intent.putExtra("key_title", item.getTitle());
            intent.putExtra("key_special_id", item.getId());
            // Car and subject are enums, so putExtra stores them as Serializable values.
            intent.putExtra("car", car);
            intent.putExtra("subject", subject);
            // Same launch rule as SignsAdapter.startPage: the base activity's startPage when
            // available, otherwise startActivity.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).startPage(intent);
            } else {
                context.startActivity(intent);
            }
        } else if (item.getId() == 601) {
            CustomToast.getInstance(context).showToast("您还没有做过题目，赶紧去做题吧~");
        } else if (item.getId() == 602) {
            CustomToast.getInstance(context).showToast("您已经完成所有的题目了~");
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView countView;

        ItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_special_title);
            countView = (TextView) itemView.findViewById(R.id.tv_special_count);
        }
    }
}
