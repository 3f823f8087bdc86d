/*
 * View side of MainPresenter: it receives the done count and the exam records to average.
 */
package com.dalnotra.subjectone.mvp.view;

import com.dalnotra.subjectone.bean.ExamRecord;

import java.util.List;

/**
 * 首页：已做题目数和模拟考试平均成绩
 */
public interface MainView {
    void setDoneCount(long count);

    void setAverageScore(List<ExamRecord> records);
}
