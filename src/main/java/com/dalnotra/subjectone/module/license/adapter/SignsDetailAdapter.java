/*
 * Pages through signs, one page for each field list. Each page shows a sign's image, its title and
 * an optional description. Tapping the image opens ImageDetailActivity with the image's asset
 * path. instantiateItem builds each page from the list at its position, and ImageClickListener
 * carries the built path to the click. destroyItem and isViewFromObject rely on instantiateItem
 * returning the page view itself as the page key.
 */
package com.dalnotra.subjectone.module.license.adapter;

import android.content.Context;
import android.content.Intent;

import com.dalnotra.subjectone.activity.ImageDetailActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.image.ImageLoader;

import java.util.List;

public class SignsDetailAdapter extends PagerAdapter {
    /**
     * One inner list per page. Index 1 is the title, index 2 the image file name without
     * extension, and index 3, when present, the description.
     */
    private List<List<String>> data;
    private LayoutInflater inflater;
    private String category;
    Context context;

    public SignsDetailAdapter(Context context, List<List<String>> data, String category) {
        this.context = context;
        this.data = data;
        this.category = category;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return data != null ? data.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // With no data nothing is added to the container, and the container itself is returned as
        // the page key.
        if (data == null) {
            return container;
        }

        if (data.size() == 0) {
            return container;
        }

        View view = inflater.inflate(R.layout.item_signs_detail, null);
        final List<String> item = data.get(position);

        if (item != null) {
            ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

            // Example: category "signs_jtbz_a" with field 2 "12" gives
            // "signs/signs_jtbz/signs_jtbz_a/12.webp", while category "road" gives
            // "signs/road/12.webp".
            String path = "signs/";

            if (category.startsWith("signs_jtbz")) {//交通标志
                path = path + "signs_jtbz/";
            }

            path = path + category + "/" + item.get(2) + ".webp";

            ImageLoader.load(context, path, iv);
            tvTitle.setText(item.get(1));

            // Lists with three or fewer fields leave the description view as the layout sets it.
            if (item.size() > 3) {
                tvContent.setText(item.get(3));
            }

            iv.setOnClickListener(new ImageClickListener(this, path));
        }

        // The page is added to the container here and removed again in destroyItem.
        container.addView(view);
        return view;
    }

    /**
     * Opens the sign's picture in the zoomable viewer; its asset path goes as photo_url.
     */
    static class ImageClickListener implements View.OnClickListener {
        private final SignsDetailAdapter adapter;
        private final String path;

        ImageClickListener(SignsDetailAdapter adapter, String path) {
            this.adapter = adapter;
            this.path = path;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(adapter.context, ImageDetailActivity.class);
            intent.putExtra("photo_url", path);
            adapter.context.startActivity(intent);
        }
    }
}
