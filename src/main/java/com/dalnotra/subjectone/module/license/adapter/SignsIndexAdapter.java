/*
 * Grid of one category's signs. The category tag, given once, sets the picture folder for every
 * cell. A tap passes the tag and the cell position to the detail screen, which is opened through
 * SignsAdapter.startPage.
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

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.image.ImageLoader;
import com.dalnotra.subjectone.module.license.activity.SignsDetailActivity;

import java.util.List;

/**
 * Grid of the signs of one category ([1] title, [2] picture name); a cell opens the category's
 * detail pages at that sign.
 */
public class SignsIndexAdapter extends RecyclerView.Adapter<SignsIndexAdapter.Holder> {
    private final Context context;
    private final List<List<String>> data;
    /**
     * Tags starting with "signs_jtbz" have their pictures one folder deeper, under
     * signs/signs_jtbz/.
     */
    private final String tag;

    public SignsIndexAdapter(Context context, List<List<String>> data, String tag) {
        this.context = context;
        this.data = data;
        this.tag = tag;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_signs_index, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        List<String> item = data.get(position);
        holder.title.setText(item.get(1));
        // Same picture path as SignsDetailAdapter.
        String path = "signs/" + (tag.startsWith("signs_jtbz") ? "signs_jtbz/" : "") + tag + "/" + item.get(2) + ".webp";
        ImageLoader.load(context, path, holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SignsDetailActivity.class);
                intent.putExtra("tag", tag);
                // The position captured at bind time tells the detail screen which sign to start
                // at, counted in the row order of data.
                intent.putExtra("item", position);
                SignsAdapter.startPage(context, intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
