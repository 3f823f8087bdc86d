/*
 * Shows the cities from the symhome_cities string array and reacts to a tap on one. The tap saves
 * the chosen city under the "city_name" preference, announces it on RxBus, and then either opens
 * MainOneTwoActivity or closes the screen. initData loads the array that both the adapter and the
 * click handler index. So a list position maps straight to the same array entry.
 */
package com.symezo.subjectone.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.event.BusEvent;
import com.symezo.subjectone.event.RxBus;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.widget.titlebar.CommonTitleBar;
import com.symezo.subjectone.util.PreferenceUtils;

/**
 * 选择城市。The city is stored under "city_name" and sent with BusEvent 1003. Started with
 * "is_to_main" (first start), it goes on to the home screen.
 */
public class CityPickActivity extends BaseActivity {
    private ListView cityList;
    /**
     * This is the same array given to the adapter, so a clicked row's position is always a valid
     * index into it.
     */
    private String[] cities;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_city_pick);
    }

    @Override
    protected void initView() {
        CommonTitleBar titleBar = findViewById(R.id.ctb_city_pick);
        titleBar.setTitle(getString(R.string.symhome_city_title));
        cityList = findViewById(R.id.lv_city);
    }

    @Override
    protected void initListener() {
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseCity(cities[position]);
            }
        });
    }

    @Override
    protected void initData() {
        cities = getResources().getStringArray(R.array.symhome_cities);
        cityList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cities));
    }

    private void chooseCity(String cityName) {
        // The preference is saved before the event is posted, so a subscriber that reads
        // "city_name" on CITY_CHANGED already sees the new value.
        PreferenceUtils.putString(context, "city_name", cityName);
        RxBus.getInstance().post(new BusEvent(BusEvent.CITY_CHANGED, cityName));
        // On first start the picker opens the home screen and finishes itself, so Back does not
        // return to it. Otherwise it just closes through finishActivity.
        if (getIntent().getBooleanExtra("is_to_main", false)) {
            openActivity(new Intent(context, MainOneTwoActivity.class));
            finish();
        } else {
            finishActivity();
        }
    }
}
