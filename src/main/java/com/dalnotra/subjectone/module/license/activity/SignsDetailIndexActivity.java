/*
 * Lists every entry of a sign set as a two-column grid. It reads signs/txt/<tag>.txt as lines of
 * '|'-separated fields, the same format SignsDetailActivity reads. The tag and header title come
 * from intent extras in buildExerciseKey and are used in loadData. Page statistics start at the
 * end of onCreate and end in onDestroy.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.common.statistics.PageStatistics;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.module.license.adapter.SignsIndexAdapter;
import com.dalnotra.mylibrary.utils.AssetReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignsDetailIndexActivity extends BaseActivity {

    private String tag;
    private String title;
    private RecyclerView recyclerView;
    private Handler handler=new Handler();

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

    @Override
    protected void initViews() {
        iconView= (ImageView) findViewById(R.id.iv_left_1);
        titleView= (TextView) findViewById(R.id.tv_title);
        recyclerView= (RecyclerView) findViewById(R.id.rv_signs);
        adWrapper= (RelativeLayout) findViewById(R.id.baidu_ad_layout);
        adCloseView= (ImageView) findViewById(R.id.baiduClose);
        adLayout= (RelativeLayout) findViewById(R.id.baidu_layout);

        // Here the ad layout starts hidden, unlike on the detail page; the close icon also hides
        // it.
        adLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
        adCloseView.setOnClickListener(this);
    }


    @Override
    protected void loadData() {
        setTitleText(title);
        List<List<String>> pages = new ArrayList<>();
        String text = AssetReader.readAsset(context, "signs/txt/" + tag+".txt");
        // Each line becomes one grid item; the bar is escaped because split takes a regex.
        for(String str : Arrays.asList(text.split("\n"))) {
            pages.add(Arrays.asList(str.split("\\|")));
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        SignsIndexAdapter adapter = new SignsIndexAdapter(context, pages, tag);
        // The adapter gets the parsed pages and the tag, as SignsDetailAdapter does on the detail
        // page.
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void buildExerciseKey() {
        super.buildExerciseKey();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tag = bundle.getString("tag");
            title = bundle.getString("title");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signs_detail_index);
        initViews();
        initListeners();
        loadData();
        // Called after loadData, so the start is recorded once the grid is set up; it pairs with
        // onPageEnd in onDestroy.
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageStatistics.onPageEnd();

    }

}
