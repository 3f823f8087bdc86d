/*
 * Builds the special-practice index: three grids of item lists from DataLoader, a fourth grid of
 * chosen tag items, and an expandable classification list whose groups load their children on
 * first tap. onCreate runs initViews, initListeners, the docking header setup and loadData in that
 * order, because each step uses views found by the one before. car and subject come from the base
 * class and go into every DataLoader query. Tapping a classification child that has questions
 * opens NewExerciseActivity with that item's id and title. Ad loading is scheduled from onResume,
 * and any stored ad view is destroyed in onDestroy.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.ad.gdt.GdtAds;
import com.dalnotra.subjectone.bean.SpecialItem;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.module.license.adapter.ClassificationAdapter;
import com.dalnotra.subjectone.module.license.adapter.SpecialItemAdapter;
import com.dalnotra.subjectone.module.license.model.SpecialGroup;
import com.dalnotra.subjectone.type.ExerciseType;
import com.dalnotra.subjectone.widget.CustomToast;
import com.dalnotra.subjectone.widget.dockingexpandable.DockingExpandableListView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

public class SpecialTestIndexActivity extends BaseExerciseActivity
        implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    // 专项 rv
    private RecyclerView subTypeRecycler, knowledgeRecycler, wordPicRecycler, tagRecycler;
    private LinearLayout classificationLayout;
    private ImageView rightImage;
    private DockingExpandableListView classificationList;

    /**
     * groups and groupChildren are parallel by index: groupChildren.get(i) holds the children of
     * groups.get(i), and it stays an empty list until that group is first tapped.
     */
    List<SpecialGroup> groups;
    private List<List<SpecialItem>> groupChildren;
    private List<SpecialItem> subTypeItems, knowledgeItems, wordPicItems;
    /**
     * Filled by loadTagItems and then loadUndoneItem, so the items with ids 104 and 105 come
     * first, in the order DataLoader returns them.
     */
    List<SpecialItem> tagItems;
    SpecialItem undoneItem;

    private SpecialItemAdapter subTypeAdapter, knowledgeAdapter, wordPicAdapter;
    SpecialItemAdapter tagAdapter;
    private ClassificationAdapter classificationAdapter;
    private NativeExpressAD nativeExpressAD;
    NativeExpressADView nativeExpressADView;
    RelativeLayout adContainer;

    /**
     * Read by group index in initClassification, so only as many entries as sectionTitles has are
     * used.
     */
    private static int dotIcons[] = {R.drawable.ic_dot1, R.drawable.ic_dot2, R.drawable.ic_dot3,
            R.drawable.ic_dot4, R.drawable.ic_dot5, R.drawable.ic_dot1};

    private static String[] sectionTitles = {"题型分类", "知识点分类", "文字和图片分类"};

    /**
     * Read at the same index as sectionTitles. These are the same type values loadData uses for
     * the three grids, so each group lists one grid's source again, but without the zero-question
     * filter.
     */
    private static int[] sectionTypes = {300, 200, 400};


    /**
     * Creates the express ad once and reuses it on later calls, then asks for a single ad. The
     * second null check skips loading when createNativeExpressAd returns null; results go to
     * NativeAdLoadListener.
     */
    final void loadNativeAd() {
        if (nativeExpressAD == null) {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消除具体的宽高值，使用一个特殊的宽高值代替
            nativeExpressAD = GdtAds.createNativeExpressAd(context, adSize, new NativeAdLoadListener(this));
        }
        if (nativeExpressAD != null) {
            nativeExpressAD.loadAD(1);
        }
    }

    /**
     * tagItems must already exist, because both matches append to it. If either id is missing from
     * the type-100 list, the grid simply has fewer tiles.
     */
    private void loadTagItems() {
        List<SpecialItem> specialItems = DataLoader.getInstance().getSpecialItems(car, subject, 100);

        for (SpecialItem item : specialItems) {
            if (item.getId() == 104) {
                tagItems.add(item);
            }
            if (item.getId() == 105) {
                tagItems.add(item);
            }
        }
    }

    /**
     * Adds only the first item with id 602 from type 600, after the tag items, so it is always
     * last in the tag grid. The item is also kept in undoneItem.
     */
    private void loadUndoneItem() {
        List<SpecialItem> items = DataLoader.getInstance().getSpecialItems(car, subject, 600);
        for (SpecialItem item : items) {
            if (item.getId() == 602) {
                undoneItem = item;
                tagItems.add(item);
                break;
            }
        }
    }


    /**
     * Must run after setContentView, since every lookup searches the inflated layout; iconView and
     * titleView are inherited fields.
     */
    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightImage = (ImageView) findViewById(R.id.iv_right_2);
        classificationLayout = (LinearLayout) findViewById(R.id.ly_classification);
        classificationList = (DockingExpandableListView) findViewById(R.id.eplv_classification);
        subTypeRecycler = (RecyclerView) findViewById(R.id.rv_sub_type);
        knowledgeRecycler = (RecyclerView) findViewById(R.id.rv_knowledge);
        wordPicRecycler = (RecyclerView) findViewById(R.id.rv_word_pic);
        tagRecycler = (RecyclerView) findViewById(R.id.rv_tag);
        adContainer = (RelativeLayout) findViewById(R.id.rl_native_spot_ad);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        // This activity handles group and child taps itself, through onGroupClick and
        // onChildClick.
        classificationList.setOnGroupClickListener(this);
        classificationList.setOnChildClickListener(this);
        classificationLayout.setOnTouchListener(new ClassificationTouchListener(this));
    }

    @Override
    protected void loadData() {
        titleView.setText("专项练习");

        subscribeEvent(new InitDataCallback(this));

        subTypeItems = DataLoader.getInstance().getSpecialItems(car, subject, 300);

        // Zero-count items are collected first and removed afterwards, because removing them
        // inside the for-each would throw ConcurrentModificationException. The knowledge and
        // word-pic lists below repeat the same filter.
        List<SpecialItem> hiddenItems = new ArrayList<>();
        for (SpecialItem item : subTypeItems) {
            if (item.getQuestionCount() == 0) {
                hiddenItems.add(item);
            }
        }
        if (hiddenItems.size() > 0) {
            subTypeItems.removeAll(hiddenItems);
        }

        SubTypeLayoutManager subTypeLayoutManager = new SubTypeLayoutManager(this, this, 2);
        subTypeRecycler.setLayoutManager(subTypeLayoutManager);
        subTypeAdapter = new SpecialItemAdapter(context, subTypeItems, car, subject);
        subTypeRecycler.setAdapter(subTypeAdapter);

        knowledgeItems = DataLoader.getInstance().getSpecialItems(car, subject, 200);
        List<SpecialItem> hiddenList2 = new ArrayList<>();
        for (SpecialItem item : knowledgeItems) {
            if (item.getQuestionCount() == 0) {
                hiddenList2.add(item);
            }
        }
        if (hiddenList2.size() > 0) {
            knowledgeItems.removeAll(hiddenList2);
        }
        KnowledgeLayoutManager knowledgeLayoutManager = new KnowledgeLayoutManager(this, this, 2);
        knowledgeRecycler.setLayoutManager(knowledgeLayoutManager);
        knowledgeAdapter = new SpecialItemAdapter(context, knowledgeItems, car, subject);
        knowledgeRecycler.setAdapter(knowledgeAdapter);

        wordPicItems = DataLoader.getInstance().getSpecialItems(car, subject, 400);

        List<SpecialItem> hiddenList3 = new ArrayList<>();
        for (SpecialItem item : wordPicItems) {
            if (item.getQuestionCount() == 0) {
                hiddenList3.add(item);
            }
        }
        if (hiddenList3.size() > 0) {
            wordPicItems.removeAll(hiddenList3);
        }
        WordPicLayoutManager wordPicLayoutManager = new WordPicLayoutManager(this, this, 2);
        wordPicRecycler.setLayoutManager(wordPicLayoutManager);
        wordPicAdapter = new SpecialItemAdapter(context, wordPicItems, car, subject);
        wordPicRecycler.setAdapter(wordPicAdapter);

        // Created before the two loaders run, since both append to it; the tag items are not
        // filtered by question count.
        tagItems = new ArrayList<>();
        loadTagItems();
        loadUndoneItem();

        TagLayoutManager tagLayoutManager = new TagLayoutManager(this, this, 2);
        tagRecycler.setLayoutManager(tagLayoutManager);
        tagAdapter = new SpecialItemAdapter(context, tagItems, car, subject);
        tagRecycler.setAdapter(tagAdapter);

        // Built last. Its groups don't reuse the lists above; they query DataLoader again when a
        // group is first tapped.
        initClassification();
    }

    /**
     * One group per section title, each with an empty child list that onGroupClick fills.
     */
    private void initClassification() {
        groups = new ArrayList<>();
        groupChildren = new ArrayList<>();
        for (int i = 0; i < sectionTitles.length; i++) {
            groups.add(new SpecialGroup(sectionTitles[i], sectionTypes[i], dotIcons[i]));
            groupChildren.add(new ArrayList<SpecialItem>());
        }
        // The adapter is given these same list objects; onGroupClick later replaces one entry and
        // passes the whole list back through setChildData.
        classificationAdapter = new ClassificationAdapter(context, groups, groupChildren);
        classificationList.setAdapter(classificationAdapter);
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // A group that was never loaded has an empty child list, so any childPosition fails the
        // last test and the tap does nothing.
        if (groupPosition >= 0 && groupChildren != null &&
                groupPosition < groupChildren.size() &&
                childPosition >= 0 &&
                groupChildren.get(groupPosition) != null &&
                childPosition < groupChildren.get(groupPosition).size()) {
            SpecialItem item = groupChildren.get(groupPosition).get(childPosition);

            // Children loaded in onGroupClick skip the zero-count filter, so empty items can reach
            // here. An item with questions opens the exercise screen with its id and title plus
            // car and subject. Without questions, ids 601 and 602 show a message, and any other id
            // is ignored. Every path returns false.
            if (item.getQuestionCount() != 0) {
                Intent startIntent = new Intent(context, NewExerciseActivity.class);
                startIntent.putExtra("exam_type", ExerciseType.SPECIAL.code);
                startIntent.putExtra("key_title", item.getTitle());
                startIntent.putExtra("key_special_id", item.getId());
                startIntent.putExtra("car", car);
                startIntent.putExtra("subject", subject);
                startPage(startIntent);
            } else {
                if (item.getId() == 601) {

                    CustomToast.getInstance(context).showToast("您还没有做过题目，赶紧去做题吧~");

                } else if (item.getId() == 602) {

                    CustomToast.getInstance(context).showToast("您已经完成所有的题目了~");
                } else {
                    return false;
                }
            }
        }

        return false;
    }


    @Override
    public void onClick(View v) {
        // Only the back icon has a case; a click from any other view routed here leaves the switch
        // without action.
        int id = v.getId();
        switch (id) {
            case R.id.iv_left_1:
                finishWithAnim();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setContentView(R.layout.activity_special_test_index);

        initViews();

        initListeners();

        // Must follow initViews, which sets classificationList. attachToRoot is false, so the view
        // is handed to setDockingHeader instead of being added as a child of the list.
        View headerView = layoutInflater.inflate(R.layout.classification_group_item_list, classificationList, false);

        classificationList.setDockingHeader(headerView, new DockingHeaderCallback(this));

        // Last, because it fills the views and adapters found above.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no ad view has been stored.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        SpecialGroup group = groups.get(groupPosition);

        // Children already loaded: tapping an expanded group collapses it and returns, while
        // tapping a collapsed group closes all the others and then falls through to expand it.
        if (group != null && groupChildren.get(groupPosition).size() > 0) {
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
                return true;
            } else {
                int groupSum = classificationAdapter.getGroupCount();
                for (int i = 0; i < groupSum; i++) {
                    if (i != groupPosition) {
                        parent.collapseGroup(i);
                    }
                }
            }
        } else {
            // No children yet, or the last load came back empty: fetch them by the group's type id
            // and store them at the same index. The list is pushed to the adapter before
            // expanding, so an empty result is fetched again on the next tap.
            List<SpecialItem> children = DataLoader.getInstance().getSpecialItems(car, subject, groups.get(groupPosition).getTypeId());
            groupChildren.set(groupPosition, children);
            classificationAdapter.setChildData(groupChildren);
            int groupSum = classificationAdapter.getGroupCount();
            for (int i = 0; i < groupSum; i++) {
                if (i != groupPosition) {
                    parent.collapseGroup(i);
                }
            }
        }
        // Expands without animation, then scrolls toward the row after the group. Returning true
        // marks the click as handled, so the list's own expand/collapse toggle doesn't also run.
        parent.expandGroup(groupPosition, false);
        parent.smoothScrollToPosition(groupPosition + 1);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // new Handler() here binds to the main thread's looper; each resume posts another
        // DelayedAdLoader 100 ms later.
        new Handler().postDelayed(new DelayedAdLoader(this), 100);
    }
}
