/*
 * Lists traffic signs read from a bundled text asset. Each line becomes one row, and its
 * '|'-separated fields are handed to TrafficSignAdapter in a vertical list with dividers. onCreate
 * runs initViews, initListeners and loadData in that order. The back icon and the back key both
 * finish with the animation.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.mylibrary.utils.AssetReader;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.module.license.adapter.TrafficSignAdapter;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrafficSignsActivity extends BaseActivity {

    private RecyclerView signsRecyclerView;

    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);
        signsRecyclerView = (RecyclerView) findViewById(R.id.rv_traffic_signs);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitleText("交通标志");

        List<List<String>> content = new ArrayList<>();
        // String.split drops trailing empty strings, so a final newline adds no empty row.
        String[] lines = AssetReader.readAsset(context, "signs/txt/signs_jtbz.txt").split("\n");
        for (String line : lines) {
            // The pipe is escaped because split takes a regex: "a|b|c" gives [a, b, c], while
            // "a||" gives only [a], since trailing empties are dropped. Arrays.asList returns a
            // fixed-size list.
            content.add(Arrays.asList(line.split("\\|")));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        signsRecyclerView.setLayoutManager(linearLayoutManager);
        TrafficSignAdapter trafficSignAdapter = new TrafficSignAdapter(context, content);
        signsRecyclerView.setAdapter(trafficSignAdapter);
        signsRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void onBackPressed() {
        // The back icon's click in onClick also routes here, so both exits use finishWithAnim.
        finishWithAnim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_left_1:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_signs);
        initViews();
        initListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
