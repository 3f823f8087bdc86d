/*
 * Lists the special question classes of the current bank that hold at least one question, and
 * opens practice on the class that is tapped. initData walks the class-id and name resource arrays
 * in step and counts each class's questions. It keeps only classes whose count is above zero and
 * appends each kept id to rowClassIds in row order. The click listener maps the tapped position
 * back through rowClassIds and starts ExerciseWithModeActivity in special mode. The list is built
 * only in initData, so it shows the counts read when the screen was set up.
 */
package com.symezo.subjectone.ui.activity;

import android.content.Intent;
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
 * The special classes (sympractice_special_ids) that hold questions in the chosen bank, each with
 * its count. A tap opens ExerciseWithModeActivity in "special" mode on that class.
 */
public class ExerciseOfSpecialActivity extends BaseActivity {
    private static final String KEY_NAME = "name";
    private static final String KEY_COUNT = "count";

    private CommonTitleBar titleBar;
    private TextView emptyText;
    private ListView specialList;
    /**
     * Class id of each shown row, index for index. Skipped classes leave no gap here, so this list
     * is not parallel to the resource arrays.
     */
    private final List<Integer> rowClassIds = new ArrayList<Integer>();

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_exercise_of_special);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.ctb_special);
        emptyText = findViewById(R.id.tv_special_empty);
        specialList = findViewById(R.id.lv_special);
    }

    @Override
    protected void initListener() {
        specialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ExerciseWithModeActivity.class);
                intent.putExtra(ExerciseWithModeActivity.EXTRA_EXERCISE_TYPE, "special");
                // position counts only the rows with questions, so it has to go through
                // rowClassIds and not through the resource array.
                intent.putExtra(ExerciseWithModeActivity.EXTRA_CLASS_ID, rowClassIds.get(position));
                openActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        titleBar.setTitle(getString(R.string.sympractice_special));
        int[] classIds = getResources().getIntArray(R.array.sympractice_special_ids);
        String[] names = getResources().getStringArray(R.array.sympractice_special_names);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int i = 0; i < classIds.length; i++) {
            long count = ExamDataManager.getInstance().countQuestionsFiltered(AppConfig.vehicleType,
                    AppConfig.subjectId, "special", 0, classIds[i], "");
            // A class whose count is 0 gets neither a row nor an id, so a tap never opens an empty
            // class.
            if (count > 0) {
                Map<String, String> row = new HashMap<String, String>();
                // names[i] is taken at the same index as classIds[i], so the two resource arrays
                // must list the classes in the same order.
                row.put(KEY_NAME, names[i]);
                row.put(KEY_COUNT, getString(R.string.sympractice_count, (int) count));
                rows.add(row);
                rowClassIds.add(classIds[i]);
            }
        }
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        specialList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{KEY_NAME, KEY_COUNT}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
