/*
 * Home-screen presenter: each load call reads from DataLoader synchronously and pushes the result
 * to the view at once.
 */
package com.dalnotra.subjectone.mvp.presenter;

import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.mvp.view.MainView;

/**
 * Reads the current bank (AppConfig.carType, AppConfig.subjectType) from DataLoader and hands the
 * results to the home screen; after detachView nothing is delivered.
 */
public class MainPresenter implements Presenter {
    /**
     * detachView sets this to null, and both loads check it, so calls made after detaching are
     * ignored.
     */
    private MainView view;

    public MainPresenter(MainView view) {
        this.view = view;
    }

    @Override
    public void loadDoneCount() {
        if (view != null) {
            // The bank is read from AppConfig at call time, so a changed selection takes effect on
            // the next load.
            view.setDoneCount(DataLoader.getInstance().getDoneCount(AppConfig.carType, AppConfig.subjectType));
        }
    }

    @Override
    public void loadExamRecords() {
        if (view != null) {
            view.setAverageScore(DataLoader.getInstance().getExamRecords(AppConfig.carType, AppConfig.subjectType,
                    AppConfig.examRecordType));
        }
    }

    @Override
    public void detachView() {
        view = null;
    }
}
