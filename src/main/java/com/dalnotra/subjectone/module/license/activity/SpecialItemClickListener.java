/*
 * Handles taps on the special-practice list.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnotra.subjectone.bean.ExerciseItem;
import com.dalnotra.subjectone.type.ExerciseType;
import com.dalnotra.subjectone.widget.CustomToast;

/**
 * Opens special practice for the tapped entry; an entry without questions shows a toast.
 */
class SpecialItemClickListener implements AdapterView.OnItemClickListener {
    private final SpecialTestActivity host;

    SpecialItemClickListener(SpecialTestActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes host.items directly.
        ExerciseItem item = host.items.get(position);
        // Entries with zero questions stop here with a toast, so the practice screen never opens
        // on an empty category.
        if (item.getQuestionCount() == 0) {
            CustomToast.getInstance(host).showToast("该分类暂无题目");
            return;
        }
        Intent intent = new Intent(host, NewExerciseActivity.class);
        // The practice screen gets the SPECIAL exercise code, the entry's title and its special
        // id, and host.startPage opens it.
        intent.putExtra("exam_type", ExerciseType.SPECIAL.code);
        intent.putExtra("key_title", item.getTitle());
        intent.putExtra("key_special_id", item.getSpecialId());
        host.startPage(intent);
    }
}
