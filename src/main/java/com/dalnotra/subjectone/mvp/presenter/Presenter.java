/*
 * Contract for MainPresenter: two loads and a detach.
 */
package com.dalnotra.subjectone.mvp.presenter;

/**
 * 首页的数据：已做题目数、考试记录
 */
public interface Presenter {
    void loadDoneCount();

    void loadExamRecords();

    void detachView();
}
