/*
 * Lists the chapters of the resolved bank, or only those holding wrong questions, and opens the
 * practice screen for the one tapped. onCreate builds the views, wires the listeners and creates
 * the adapter in loadData. onResume then fills the shared chapters list through refreshChapters,
 * which the adapter reads directly, so every change to that list is followed by
 * notifyDataSetChanged. The click handler passes on the same exam type, the chapter id and the
 * resolved car and subject, so the next screen uses this bank rather than the global choice.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.bean.SpecialItem;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.type.ExerciseType;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节练习(exam_type 3)：各章节及题数；错题集(exam_type 7)：有错题的章节及错题数。
 * 点击章节打开 NewExerciseActivity（同一 exam_type，key_chapter_id 为章节id）。
 */
public class ChapterSelectActivity extends BaseExerciseActivity implements AdapterView.OnItemClickListener {

    private ListView chapterList;
    private TextView emptyText;
    private int examType;
    /**
     * The single list the adapter reads by position. It is cleared and refilled in place rather
     * than replaced, so the adapter always sees the current contents.
     */
    private final List<SpecialItem> chapters = new ArrayList<>();
    private ChapterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_select);
        initViews();
        initListeners();
        loadData();
    }

    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);
        chapterList = (ListView) findViewById(R.id.lv_chapter);
        emptyText = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
        chapterList.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        // Defaults to the chapter code when the extra is missing. In refreshChapters, any value
        // other than the wrong-book code is listed as chapters.
        examType = getIntent().getIntExtra("exam_type", ExerciseType.CHAPTER.code);
        titleView.setText(buildTitle(examType));
        adapter = new ChapterAdapter();
        chapterList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts change while practising, so the list is read again on every return.
        refreshChapters();
    }

    /**
     * Relies on loadData having created the adapter for the notify call; onResume runs after
     * onCreate, so this holds.
     */
    void refreshChapters() {
        chapters.clear();
        if (examType == ExerciseType.WRONG.code) {
            // Only chapters that hold wrong questions are listed.
            for (SpecialItem item : DataLoader.getInstance().getWrongChapters(car, subject)) {
                // A chapter whose wrong count has dropped to zero is left out, so a chapter
                // emptied during practice disappears on return.
                if (item.getQuestionCount() > 0) {
                    chapters.add(item);
                }
            }
        } else {
            chapters.addAll(DataLoader.getInstance().getChapters(car, subject));
        }
        adapter.notifyDataSetChanged();
        // The empty text is picked by mode on every refresh and shown only when nothing was added.
        emptyText.setText(examType == ExerciseType.WRONG.code ? "暂无错题" : "暂无章节");
        emptyText.setVisibility(chapters.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter shows, so it maps straight to the tapped
        // chapter.
        SpecialItem item = chapters.get(position);
        Intent intent = new Intent(context, NewExerciseActivity.class);
        intent.putExtra("exam_type", examType);
        intent.putExtra("key_title", item.getTitle());
        // The chapter id goes under the key the practice screen reads in both chapter and
        // wrong-book modes.
        intent.putExtra(NewExerciseActivity.KEY_CHAPTER_ID, item.getId());
        intent.putExtra("car", car);
        intent.putExtra("subject", subject);
        startPage(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left_1) {
            finishWithAnim();
        }
    }

    class ChapterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not chapter ids; onItemClick therefore looks the chapter up
            // by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and all three texts are reset below, so no old
            // text stays on a reused row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chapter_select_item, parent, false);
            }
            // The index shown is position + 1 (the third row reads 3), not the chapter id; the
            // count gets the 题 suffix.
            SpecialItem item = chapters.get(position);
            ((TextView) convertView.findViewById(R.id.tv_chapter_index)).setText(String.valueOf(position + 1));
            ((TextView) convertView.findViewById(R.id.tv_chapter_title)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_chapter_count)).setText(item.getQuestionCount() + "题");
            return convertView;
        }
    }
}
