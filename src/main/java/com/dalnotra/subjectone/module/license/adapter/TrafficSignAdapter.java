/*
 * Sub-category list for traffic signs. It reuses SignsAdapter's row layout and holder, so it looks
 * like the top category list. Each row's tag names both the picture folder and the grid that opens
 * on tap.
 */
package com.dalnotra.subjectone.module.license.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.image.ImageLoader;
import com.dalnotra.subjectone.module.license.activity.SignsDetailIndexActivity;

import java.util.List;

/**
 * Traffic-sign sub-categories of signs/txt/signs_jtbz.txt: [0] tag, [1] title, [2] the picture
 * shown for it (under signs/signs_jtbz/&lt;tag&gt;/), [3] description. A row opens its grid.
 */
public class TrafficSignAdapter extends RecyclerView.Adapter<SignsAdapter.Holder> {
    private final Context context;
    private final List<List<String>> data;

    public TrafficSignAdapter(Context context, List<List<String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public SignsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignsAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_signs_category, parent, false));
    }

    @Override
    public void onBindViewHolder(SignsAdapter.Holder holder, int position) {
        final List<String> item = data.get(position);
        holder.title.setText(item.get(1));
        // Same rule as SignsAdapter: a row without a fourth field gets an empty description.
        holder.description.setText(item.size() > 3 ? item.get(3) : "");
        // Tag "t" and picture "p" load "signs/signs_jtbz/t/p.webp".
        ImageLoader.load(context, "signs/signs_jtbz/" + item.get(0) + "/" + item.get(2) + ".webp", holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SignsDetailIndexActivity.class);
                intent.putExtra("tag", item.get(0));
                intent.putExtra("title", item.get(1));
                // Unlike SignsAdapter there is no special tag here; every row opens the grid with
                // its tag and title.
                SignsAdapter.startPage(context, intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
