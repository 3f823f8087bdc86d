/*
 * Shows one entry of a sign set read from the asset file signs/txt/<tag>.txt, where each line is
 * an entry with fields separated by '|'. The tag and starting index come from the intent extras
 * through buildExerciseKey and must be set before loadData runs. The "signs_jjss" set shows the
 * chosen entry's HTML in a WebView. Every other set pages through all entries in a ViewPager,
 * whose title follows the page through DetailPageChangeListener.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.mylibrary.utils.AssetReader;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.module.license.adapter.SignsDetailAdapter;
import com.dalnotra.subjectone.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignsDetailActivity extends BaseActivity {

    private String tag;
    private int itemIndex;
    ViewPager viewPager;
    /**
     * One list of fields per line of the asset file; the page listener also reads its size for the
     * title.
     */
    List<List<String>> pages = new ArrayList<>();
    private Handler handler = new Handler();
    private WebView webView;
    private LinearLayout viewPagerContainer;
    private RelativeLayout adWrapper;
    private ImageView adCloseView;
    private RelativeLayout adLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_1:
                finishWithAnim();
                break;
            case R.id.baiduClose:
                adLayout.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Shows the ad layout and wrapper with the close icon hidden; it runs after initViews, which
     * finds these views.
     */
    private void showAdLayout() {
        adLayout.setVisibility(View.VISIBLE);
        adCloseView.setVisibility(View.GONE);
        adWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);
        viewPager = (ViewPager) findViewById(R.id.vp_signs_detail);
        viewPagerContainer = (LinearLayout) findViewById(R.id.ly_vp_container);
        webView = (WebView) findViewById(R.id.web_view);
        adWrapper = (RelativeLayout) findViewById(R.id.baidu_ad_layout);
        adCloseView = (ImageView) findViewById(R.id.baiduClose);
        adLayout = (RelativeLayout) findViewById(R.id.baidu_layout);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
        adCloseView.setOnClickListener(this);
        viewPagerContainer.setOnTouchListener(new DetailTouchListener(this));
        viewPager.addOnPageChangeListener(new DetailPageChangeListener(this));
    }

    @Override
    protected void loadData() {
        // The whole file for the tag is read at once and split on newlines, one page per line.
        String text = AssetReader.readAsset(context, "signs/txt/" + tag + ".txt");
        for (String string : Arrays.asList(text.split("\n"))) {
            // split takes a regex, so the bar is escaped; "a|b|c" gives [a, b, c], and trailing
            // empty fields are dropped.
            pages.add(Arrays.asList(string.split("\\|")));
        }

        // This set needs at least four fields at itemIndex: field 1 is the title and field 3 is
        // the HTML content.
        if ("signs_jjss".equals(tag)) {
            setTitleText(pages.get(itemIndex).get(1));
            viewPager.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            String content = pages.get(itemIndex).get(3);
            // The asset base URL lets relative paths in the HTML resolve inside signs/signs_jjss/.
            webView.loadDataWithBaseURL("file:///android_asset/signs/signs_jjss/", content, "text/html; charset=UTF-8", null, null);
            return;
        }
        viewPager.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        SignsDetailAdapter adapter = new SignsDetailAdapter(context, pages, tag);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page built, so swiping never rebuilds one.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setPageMargin((int) DensityUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 20.0F));
        viewPager.setCurrentItem(itemIndex);
        // The title counts from 1, so index 0 of 12 pages shows "1/12".
        setTitleText((itemIndex + 1) + "/" + pages.size());

    }

    @Override
    protected void buildExerciseKey() {
        super.buildExerciseKey();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tag = bundle.getString("tag");
            // The item index defaults to 0 when its extra is missing; with no extras at all, tag
            // stays null.
            itemIndex = bundle.getInt("item", 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signs_detail);
        initViews();
        showAdLayout();
        initListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Touches on the container around the pager's narrower pages are handed to the pager.
     */
    static class DetailTouchListener implements View.OnTouchListener {
        private final SignsDetailActivity activity;

        DetailTouchListener(SignsDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Passing the event on and returning the pager's result lets drags in the margins
            // around the pages move the pager.
            return activity.viewPager.dispatchTouchEvent(event);
        }
    }

    /**
     * The title follows the page: "position/count", from 1.
     */
    static class DetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final SignsDetailActivity activity;

        DetailPageChangeListener(SignsDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            activity.setTitleText((position + 1) + "/" + activity.pages.size());
        }
    }
}
