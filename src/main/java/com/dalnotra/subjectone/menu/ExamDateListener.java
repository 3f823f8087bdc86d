/*
 * The fragment's hostActivity and text views are read when the callback fires, so a date must only
 * be reported once the fragment's views exist. A host other than MainActivity simply gets no
 * countdown update.
 */
package com.dalnotra.subjectone.menu;

import android.view.View;

import com.dalnotra.mylibrary.c.SpUtils;
import com.dalnotra.subjectone.MainActivity;
import com.dalnotra.subjectone.widget.ExamDateDialog;

/**
 * 选定考试日期：保存为 exam_date，菜单显示该日期，首页倒计时随之更新并关闭菜单
 */
class ExamDateListener implements ExamDateDialog.OnDateSelectedListener {
    private final MoreFragment fragment;

    ExamDateListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(String date) {
        SpUtils.putString(fragment.hostActivity, "exam_date", date);
        fragment.setDateText.setText("考试日期");
        fragment.examDateText.setVisibility(View.VISIBLE);
        fragment.examDateText.setText(date);
        if (fragment.hostActivity instanceof MainActivity) {
            ((MainActivity) fragment.hostActivity).updateExamCountdown();
        }
        fragment.closeLeftDrawer();
    }
}
