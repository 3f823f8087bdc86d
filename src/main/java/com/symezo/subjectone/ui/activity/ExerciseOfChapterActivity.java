/*
 * Lists the chapters of the current bank for one of three modes and opens practice on the chapter
 * that is tapped. initData sets the mode from the incoming intent and picks the title. onResume
 * rebuilds the whole list through showChapters, which fills the adapter rows and rowChapterIds in
 * step, so list position i always maps to the chapter id at index i. The click listener reads that
 * id and passes it, with the mode unchanged, to ExerciseWithModeActivity.
 */
package com.symezo.subjectone.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.examdb.ExamDataManager;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.widget.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chapters of the chosen bank for the extra "exercise_type": "chapter" lists every chapter with
 * its done and total counts; "mistake" and "collection" list the chapters that hold entries of that
 * book, after an "all chapters" row. A tap opens ExerciseWithModeActivity on that chapter.
 */
public class ExerciseOfChapterActivity extends BaseActivity {
    /**
     * Keys shared by row() and the SimpleAdapter mapping, which binds KEY_NAME to text1 and
     * KEY_COUNT to text2 of the two-line item.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_COUNT = "count";

    private CommonTitleBar titleBar;
    private TextView emptyText;
    private ListView chapterList;

    private String exerciseType;
    /**
     * Chapter id behind each list row, in the same order and of the same size as the adapter rows;
     * -1 stands for the all-chapters row.
     */
    private final List<Integer> rowChapterIds = new ArrayList<Integer>();

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_exercise_of_chapter);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.ctb_chapter);
        emptyText = findViewById(R.id.tv_chapter_empty);
        chapterList = findViewById(R.id.lv_chapter);
    }

    @Override
    protected void initListener() {
        chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes rowChapterIds directly, which holds because showChapters adds
                // exactly one id for each row it adds.
                Intent intent = new Intent(context, ExerciseWithModeActivity.class);
                intent.putExtra(ExerciseWithModeActivity.EXTRA_EXERCISE_TYPE, exerciseType);
                intent.putExtra(ExerciseWithModeActivity.EXTRA_CHAPTER_ID, rowChapterIds.get(position));
                openActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // A missing or empty extra falls back to chapter mode. Any other value than mistake or
        // collection also gets the chapter title, but showChapters sends it down the book branch
        // with the collection mc.
        exerciseType = getIntent().getStringExtra(ExerciseWithModeActivity.EXTRA_EXERCISE_TYPE);
        if (TextUtils.isEmpty(exerciseType)) {
            exerciseType = "chapter";
        }
        if ("mistake".equals(exerciseType)) {
            titleBar.setTitle(getString(R.string.sympractice_mistake));
        } else if ("collection".equals(exerciseType)) {
            titleBar.setTitle(getString(R.string.sympractice_collection));
        } else {
            titleBar.setTitle(getString(R.string.sympractice_chapter));
        }
    }

    @Override
    protected void onResume() {
        // Refreshing here rather than once in initData means that returning from a practice
        // session shows the new done and book counts.
        super.onResume();
        showChapters();
    }

    /** Reads the rows again, so that counts follow the practice done on the opened chapter. */
    private void showChapters() {
        int carType = AppConfig.vehicleType;
        int subject = AppConfig.subjectId;
        ExamDataManager dataManager = ExamDataManager.getInstance();
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // Cleared while rows starts empty, so the id list never carries entries from an earlier
        // pass and stays index-aligned with the new adapter.
        rowChapterIds.clear();
        if ("chapter".equals(exerciseType)) {
            for (int chapterId : dataManager.getChapterIds(carType, subject)) {
                // In chapter mode every chapter gets a row, even one with no questions. done is
                // the number of exercise records for that chapter, shown against the question
                // total: 12 records of 40 questions fills sympractice_chapter_count with 12 and
                // 40.
                long total = dataManager.countQuestions(carType, subject, "chapter", chapterId);
                int done = dataManager.getExerciseRecords(carType, subject, "chapter", chapterId).size();
                rows.add(row(getChapterName(chapterId), getString(R.string.sympractice_chapter_count, done, (int) total)));
                rowChapterIds.add(chapterId);
            }
        } else {
            // Mistakes and collections share one table and are told apart by this mc value.
            int mc = "mistake".equals(exerciseType) ? ExerciseWithModeActivity.MC_MISTAKE
                    : ExerciseWithModeActivity.MC_COLLECTION;
            // -1 in the chapter and question slots gives the count over the whole book. When it is
            // 0, no row is added at all, so the empty text shows instead of a lone all-chapters
            // row.
            long all = dataManager.countMistakes(carType, subject, -1, mc, -1);
            if (all > 0) {
                rows.add(row(getString(R.string.sympractice_all_chapters), getString(R.string.sympractice_count, (int) all)));
                // Example: if only chapters 2 and 3 hold entries, rowChapterIds becomes [-1, 2,
                // 3], and a tap on row 1 opens chapter 2.
                rowChapterIds.add(-1);
                for (int chapterId : dataManager.getChapterIds(carType, subject)) {
                    long count = dataManager.countMistakes(carType, subject, chapterId, mc, -1);
                    if (count > 0) {
                        rows.add(row(getChapterName(chapterId), getString(R.string.sympractice_count, (int) count)));
                        rowChapterIds.add(chapterId);
                    }
                }
            }
        }
        // The adapter is replaced on each call. An empty row list shows the empty text.
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        chapterList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{KEY_NAME, KEY_COUNT}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    private Map<String, String> row(String name, String count) {
        Map<String, String> row = new HashMap<String, String>();
        row.put(KEY_NAME, name);
        row.put(KEY_COUNT, count);
        return row;
    }

    /** The chapter's name from sympractice_chapter_names, or "第N章" for an id not listed there. */
    private String getChapterName(int chapterId) {
        // Both arrays are read on every call and matched by index, so the name at i belongs to the
        // id at i.
        int[] ids = getResources().getIntArray(R.array.sympractice_chapter_ids);
        String[] names = getResources().getStringArray(R.array.sympractice_chapter_names);
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == chapterId) {
                return names[i];
            }
        }
        return "第" + chapterId + "章";
    }
}
