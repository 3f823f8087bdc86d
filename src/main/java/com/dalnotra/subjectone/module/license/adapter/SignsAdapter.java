/*
 * Category list for the signs screen. Each row is a list of strings from a text table, bound to a
 * title, a description and an icon loaded by name. A tap builds an intent from the row and goes
 * through startPage. The other sign adapters reuse startPage, so every sign page opens the same
 * way.
 */
package com.dalnotra.subjectone.module.license.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.image.ImageLoader;
import com.dalnotra.subjectone.module.license.activity.SignsDetailIndexActivity;
import com.dalnotra.subjectone.module.license.activity.TrafficSignsActivity;

import java.util.List;

/**
 * Sign categories of signs/txt/signs.txt: [0] tag, [1] title, [2] icon name under signs/icon/,
 * [3] description. The traffic-sign category opens its sub-category list, the others their grid.
 */
public class SignsAdapter extends RecyclerView.Adapter<SignsAdapter.Holder> {
    private final Context context;
    private final List<List<String>> data;

    public SignsAdapter(Context context, List<List<String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_signs_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so that the click listener, created anew on each bind, keeps this row's strings.
        final List<String> item = data.get(position);
        holder.title.setText(item.get(1));
        // Rows with only three fields get an empty description, which also clears text left over
        // from a recycled view.
        holder.description.setText(item.size() > 3 ? item.get(3) : "");
        // An icon name "x" loads "signs/icon/x.webp".
        ImageLoader.load(context, "signs/icon/" + item.get(2) + ".webp", holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // This one tag opens its own sub-category screen with no extras; every other tag
                // opens the grid with its tag and title.
                if ("signs_jtbz".equals(item.get(0))) {
                    intent = new Intent(context, TrafficSignsActivity.class);
                } else {
                    intent = new Intent(context, SignsDetailIndexActivity.class);
                    intent.putExtra("tag", item.get(0));
                    intent.putExtra("title", item.get(1));
                }
                startPage(context, intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Uses the base activity's own startPage when the context is one, and a plain startActivity
     * otherwise.
     */
    static void startPage(Context context, Intent intent) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startPage(intent);
        } else {
            context.startActivity(intent);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView description;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            // The description is shown in the view with id tv_count.
            description = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
