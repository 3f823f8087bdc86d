/*
 * Lists exercise groups for special practice under one of six filters picked from a drop-down
 * panel. Each filter has its own cached list, fetched from DataLoader on first use with a code of
 * 100 times its number. items is the one list the adapter holds; it is cleared and refilled on
 * each switch, and notifyDataSetChanged then shows the new filter. Filter 2 is the default, and
 * filter 6 is fetched again on every onResume. Clicking the title bar opens or closes the panel
 * with an animation and flips the arrow.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.bean.ExerciseItem;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项练习
 */
public class SpecialTestActivity extends BaseExerciseActivity {

    private ScrollView optionScroll;
    private ImageView optionIcon1;
    private ImageView optionIcon2;
    private ImageView optionIcon3;
    private ImageView optionIcon4;
    private ImageView optionIcon5;
    private ImageView optionIcon6;
    private ListView listView;
    private LinearLayout titleLayout;
    private TextView filterTitleView;
    private ImageView arrowView;

    /**
     * The type of the list shown, from 1 to 6. loadData sets it to 2, onZxLx to the chosen
     * option, and refreshUndone reloads only when it is 6.
     */
    private int currentType = 0;
    /**
     * The adapter holds this same instance, so it is only cleared and refilled while the page is
     * open.
     */
    List<ExerciseItem> items = new ArrayList<>();
    /**
     * Per-filter caches filled by loadQuestions; an empty list counts as not loaded.
     */
    private List<ExerciseItem> level1Items = new ArrayList<>();
    private List<ExerciseItem> level2Items = new ArrayList<>();
    private List<ExerciseItem> level3Items = new ArrayList<>();
    private List<ExerciseItem> level4Items = new ArrayList<>();
    private List<ExerciseItem> level5Items = new ArrayList<>();
    private List<ExerciseItem> level6Items = new ArrayList<>();
    private SpecialTestAdapter adapter;
    private boolean expanded = false;

    /**
     * Indexed by filter number minus one, so filter 2 shows titles[1].
     */
    private static String[] titles = {"按难易程度", "按知识点类型", "按试题类型", "按内容类型", "按答案类型", "按已做未做"};
    static int[] circleIcons = {
            R.drawable.ic_circle1, R.drawable.ic_circle2, R.drawable.ic_circle3, R.drawable.ic_circle4, R.drawable.ic_circle5
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                finishWithAnim();
                break;
            case R.id.lyTitle:
                // expanded records whether the panel is open; onZxLx also closes the panel and
                // sets it back to false.
                if (!expanded) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_down_in);
                    optionScroll.setAnimation(animation);
                    optionScroll.setVisibility(View.VISIBLE);
                    expanded = true;
                    arrowView.setImageResource(R.drawable.ic_up_arrow);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_down_out);
                    optionScroll.setAnimation(animation);
                    optionScroll.setVisibility(View.GONE);
                    expanded = false;
                    arrowView.setImageResource(R.drawable.ic_down_arrow);
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.header_left_iv);
        optionScroll = (ScrollView) findViewById(R.id.zxLxTitle);
        optionIcon1 = (ImageView) findViewById(R.id.zx1_opt_iv);
        optionIcon2 = (ImageView) findViewById(R.id.zx2_opt_iv);
        optionIcon3 = (ImageView) findViewById(R.id.zx3_opt_iv);
        optionIcon4 = (ImageView) findViewById(R.id.zx4_opt_iv);
        optionIcon5 = (ImageView) findViewById(R.id.zx5_opt_iv);
        optionIcon6 = (ImageView) findViewById(R.id.zx6_opt_iv);
        listView = (ListView) findViewById(R.id.lvZxLx);
        titleLayout = (LinearLayout) findViewById(R.id.lyTitle);
        filterTitleView = (TextView) findViewById(R.id.tvTitle);
        arrowView = (ImageView) findViewById(R.id.xiaShang);
        // The default filter is 2, matching loadData, so its title is set here.
        filterTitleView.setText(titles[1]);
    }

    @Override
    protected void initListeners() {
        titleLayout.setOnClickListener(this);
        iconView.setOnClickListener(this);
        listView.setOnItemClickListener(new SpecialItemClickListener(this));
    }

    @Override
    protected void loadData() {
        items.clear();
        // Besides filling level2Items, this sets currentType to 2.
        loadQuestions(2);
        items.addAll(level2Items);
        adapter = new SpecialTestAdapter(this, this,items);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_test);
        initViews();
        initListeners();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Drops the page's references to the adapter and lists before the base class destroys the
        // page.
        adapter = null;
        items = null;
        level1Items = null;
        level2Items = null;
        level3Items = null;
        level4Items = null;
        level5Items = null;
        level6Items = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so loadData has set the adapter before refreshUndone can use
        // it.
        refreshUndone();
    }

    /**
     * Takes the clicked option view. It hides all six check icons and fills items from the
     * matching cache, loading that cache first if it is empty, then shows the option's icon and
     * title and closes the panel. An id matching none of the six leaves the list empty. E.g.
     * choosing zx3 for the first time fetches with code 300, sets currentType 3 and shows
     * titles[2].
     */
    public void onZxLx(View v) {
        optionIcon1.setVisibility(View.GONE);
        optionIcon2.setVisibility(View.GONE);
        optionIcon3.setVisibility(View.GONE);
        optionIcon4.setVisibility(View.GONE);
        optionIcon5.setVisibility(View.GONE);
        optionIcon6.setVisibility(View.GONE);
        items.clear();
        switch (v.getId()) {
            case R.id.zx1:
                // A filter whose fetch returned no entries is fetched again each time it is
                // chosen.
                if (level1Items.size() == 0) {
                    loadQuestions(1);
                }
                currentType = 1;
                items.addAll(level1Items);
                filterTitleView.setText(titles[0]);
                optionIcon1.setVisibility(View.VISIBLE);
                break;
            case R.id.zx2:
                if (level2Items.size() == 0) {
                    loadQuestions(2);
                }
                currentType = 2;
                items.addAll(level2Items);
                filterTitleView.setText(titles[1]);
                optionIcon2.setVisibility(View.VISIBLE);
                break;
            case R.id.zx3:
                if (level3Items.size() == 0) {
                    loadQuestions(3);
                }
                currentType = 3;
                items.addAll(level3Items);
                filterTitleView.setText(titles[2]);
                optionIcon3.setVisibility(View.VISIBLE);
                break;
            case R.id.zx4:
                if (level4Items.size() == 0) {
                    loadQuestions(4);
                }
                currentType = 4;
                items.addAll(level4Items);
                filterTitleView.setText(titles[3]);
                optionIcon4.setVisibility(View.VISIBLE);
                break;
            case R.id.zx5:
                if (level5Items.size() == 0) {
                    loadQuestions(5);
                }
                currentType = 5;
                items.addAll(level5Items);
                filterTitleView.setText(titles[4]);
                optionIcon5.setVisibility(View.VISIBLE);
                break;
            case R.id.zx6:
                if (level6Items.size() == 0) {
                    loadQuestions(6);
                }
                currentType = 6;
                items.addAll(level6Items);
                filterTitleView.setText(titles[5]);
                optionIcon6.setVisibility(View.VISIBLE);
                break;
        }
        expanded = false;
        arrowView.setImageResource(R.drawable.ic_down_arrow);
        // The adapter is told only after items is refilled; the panel then closes with the same
        // animation the title bar uses.
        adapter.notifyDataSetChanged();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_down_out);
        optionScroll.setAnimation(animation);
        optionScroll.setVisibility(View.GONE);
    }

    private void loadQuestions(int type) {
        // onZxLx sets it again for a filter taken from its cache.
        this.currentType = type;
        // The code passed is 100 times the type; a type outside 1 to 6 fetches nothing but still
        // sets currentType.
        switch (type) {
            case 1:
                level1Items = DataLoader.getInstance().getExercises(
                        AppConfig.carType, AppConfig.subjectType, 100);
                break;
            case 2:
                level2Items = DataLoader.getInstance().getExercises(
                        AppConfig.carType, AppConfig.subjectType, 200);
                break;
            case 3:
                level3Items = DataLoader.getInstance().getExercises(
                        AppConfig.carType, AppConfig.subjectType, 300);
                break;
            case 4:
                level4Items = DataLoader.getInstance().getExercises(
                        AppConfig.carType, AppConfig.subjectType, 400);
                break;
            case 5:
                level5Items = DataLoader.getInstance().getExercises(
                        AppConfig.carType, AppConfig.subjectType, 500);
                break;
            case 6:
                level6Items = DataLoader.getInstance().getExercises(
                        AppConfig.carType, AppConfig.subjectType, 600);
                break;
        }
    }

    private void refreshUndone() {
        // Only filter 6, whose title titles[5] refers to done and undone questions, is fetched
        // again; its cache is replaced, so a return to the page shows a fresh fetch rather than
        // the cached list.
        if (currentType == 6) {
            items.clear();
            loadQuestions(6);
            items.addAll(level6Items);
            filterTitleView.setText(titles[5]);
            adapter.notifyDataSetChanged();
        }
    }

}
