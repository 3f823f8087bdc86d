/*
 * Shows the current question bank name and city, and opens the screens that change them.
 * showValues reads both values from shared state each time: AppConfig.vehicleType and the
 * city_name preference. The rows therefore keep no copy of their own. showValues runs once at
 * start and again on every bus event while this screen lives.
 */
package com.symezo.subjectone.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.event.BusEvent;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.widget.titlebar.CommonTitleBar;
import com.symezo.subjectone.util.PreferenceUtils;
import com.symezo.subjectone.util.ViewUtils;

import io.reactivex.functions.Consumer;

/**
 * 设置：the question bank type (changed in QuestionBankTypeActivity, which posts BusEvent 1005)
 * and the city (CityPickActivity, BusEvent 1003). Both rows follow the events.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private TextView bankTypeText;
    private TextView cityText;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void initView() {
        CommonTitleBar titleBar = findViewById(R.id.ctb_settings);
        titleBar.setTitle(getString(R.string.symhome_settings_title));
        bankTypeText = findViewById(R.id.tv_bank_type);
        cityText = findViewById(R.id.tv_city);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ly_bank_type).setOnClickListener(this);
        findViewById(R.id.ly_city).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showValues();
        // The consumer ignores which event arrived: any BusEvent rereads both values, which covers
        // 1003 and 1005 alike. BaseActivity ends this subscription in onDestroy.
        subscribeEvent(new Consumer<BusEvent>() {
            @Override
            public void accept(BusEvent busEvent) throws Exception {
                showValues();
            }
        });
    }

    private void showValues() {
        bankTypeText.setText(ViewUtils.getVehicleTypeName(AppConfig.vehicleType));
        // If no city has been saved yet, the row shows empty text, because PreferenceUtils answers
        // a missing key with its default.
        cityText.setText(PreferenceUtils.getString(context, "city_name"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_bank_type) {
            // The bank screen is started without is_to_main, so after a pick it closes itself with
            // finishActivity and returns here.
            openActivity(new Intent(context, QuestionBankTypeActivity.class));
        } else if (v.getId() == R.id.ly_city) {
            openActivity(new Intent(context, CityPickActivity.class));
        }
    }
}
