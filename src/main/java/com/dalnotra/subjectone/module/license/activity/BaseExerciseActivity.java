/*
 * Resolves the question bank once in onCreate, before subclasses build their views, so car and
 * subject are already set when a subclass runs its own loading steps.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.os.Bundle;

import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.type.SubjectType;

import java.io.Serializable;

/**
 * 练习模块页面的基类：题库（车型、科目）取自启动 Intent 的 "car"/"subject"，没有时用 AppConfig 当前的选择。
 * 子类在 onCreate 里自己 setContentView 并调用 initViews/initListeners/loadData。
 */
public abstract class BaseExerciseActivity extends BaseActivity {
    protected CarType car;
    protected SubjectType subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable carExtra = getIntent().getSerializableExtra("car");
        Serializable subjectExtra = getIntent().getSerializableExtra("subject");
        // The instanceof check also covers a missing extra, since null is never an instance; an
        // extra of another type falls back the same way.
        car = carExtra instanceof CarType ? (CarType) carExtra : AppConfig.carType;
        subject = subjectExtra instanceof SubjectType ? (SubjectType) subjectExtra : AppConfig.subjectType;
    }

    /**
     * Called by subclasses before their data is loaded (and again when the pages are reset); the
     * base has nothing to prepare.
     */
    protected void onPrepare() {
    }
}
