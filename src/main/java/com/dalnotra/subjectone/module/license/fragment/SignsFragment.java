/*
 * Shows entries read from a signs text asset in a vertical RecyclerView with divider lines.
 * onCreateView runs initViews, initData and initListeners in that order. The RecyclerView is
 * therefore found before initListeners reads the asset, turns each line into a field list and
 * hands the lists to SignsAdapter.
 */
package com.dalnotra.subjectone.module.license.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnotra.mylibrary.utils.AssetReader;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.base.BaseFragment;
import com.dalnotra.subjectone.module.license.adapter.SignsAdapter;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SignsAdapter adapter;
    /**
     * The adapter receives this same list object.
     */
    private List<List<String>> signs = new ArrayList<>();

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_signs);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

        // The asset holds one sign per line, with fields separated by '|'. Each line becomes one
        // field list for the adapter. A view made again starts from an empty list.
        signs.clear();
        String result = AssetReader.readAsset(hostActivity, "signs/txt/signs.txt");//以行来分割
        // Lines are split on "\n". Each line's fields come from splitting on a literal pipe, which
        // is escaped because split takes a regular expression. Example: "a|b|c" becomes ["a", "b",
        // "c"]. Arrays.asList yields fixed-size lists.
        String[] lines = result.split("\n");
        for (String line : lines) {
            signs.add(Arrays.asList(line.split("\\|")));
        }

        SignsLayoutManager manager = new SignsLayoutManager(this, hostActivity);
        recyclerView.setLayoutManager(manager);
        // The adapter is kept in a field as well as set on the view.
        recyclerView.setAdapter((adapter = new SignsAdapter(hostActivity, signs)));

        // A divider goes between items on each newly created RecyclerView.
        recyclerView.addItemDecoration(new DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_signs, container, false);
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    /**
     * A vertical list of the sign categories.
     */
    static class SignsLayoutManager extends LinearLayoutManager {
        SignsLayoutManager(SignsFragment fragment, Context context) {
            super(context, VERTICAL, false);
        }
    }
}
