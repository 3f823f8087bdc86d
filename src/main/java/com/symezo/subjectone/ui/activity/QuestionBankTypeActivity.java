/*
 * Lets the user pick one of four question banks by tapping its row. The position of a row in
 * TYPE_VIEW_IDS is the vehicle type code, so indexes 0 to 3 match the names
 * ViewUtils.getVehicleTypeName gives. initData marks the current bank, and onClick maps the tapped
 * view back to its index. chooseType then stores the choice in memory and in preferences and
 * announces it on the bus. Finally it either moves on to the city pick or closes the screen.
 */
package com.symezo.subjectone.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.event.BusEvent;
import com.symezo.subjectone.event.RxBus;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.widget.titlebar.CommonTitleBar;
import com.symezo.subjectone.util.PreferenceUtils;

/**
 * 选择题库（车型）：小车、货车、客车、摩托车。The choice goes to AppConfig.vehicleType and the
 * "vehicle_type" preference, and BusEvent 1005 tells the open screens. Started with "is_to_main"
 * (first start), it continues to the city pick and from there to the home screen.
 */
public class QuestionBankTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order matters here: a row's index is the stored type code, so reordering these ids changes
     * what every saved vehicle_type value means.
     */
    private static final int[] TYPE_VIEW_IDS = {R.id.tv_type_car, R.id.tv_type_truck,
            R.id.tv_type_bus, R.id.tv_type_motor};

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_question_bank_type);
    }

    @Override
    protected void initView() {
        CommonTitleBar titleBar = findViewById(R.id.ctb_bank_type);
        titleBar.setTitle(getString(R.string.symhome_bank_type_title));
    }

    @Override
    protected void initListener() {
        for (int id : TYPE_VIEW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // 当前题库高亮
        for (int type = 0; type < TYPE_VIEW_IDS.length; type++) {
            // When vehicleType is outside 0 to 3, every row is left unselected.
            findViewById(TYPE_VIEW_IDS[type]).setSelected(type == AppConfig.vehicleType);
        }
    }

    @Override
    public void onClick(View v) {
        for (int type = 0; type < TYPE_VIEW_IDS.length; type++) {
            if (v.getId() == TYPE_VIEW_IDS[type]) {
                chooseType(type);
                return;
            }
        }
    }

    private void chooseType(int type) {
        // The static field is written first, so screens that react to the posted event already
        // read the new type.
        AppConfig.vehicleType = type;
        PreferenceUtils.putInt(context, "vehicle_type", type);
        RxBus.getInstance().post(new BusEvent(BusEvent.VEHICLE_TYPE_CHANGED));
        // On first start the city pick is opened and this screen ends with a plain finish(), so
        // back from the city pick does not return here. Otherwise the screen closes with the
        // slide-out animation.
        if (getIntent().getBooleanExtra("is_to_main", false)) {
            Intent intent = new Intent(context, CityPickActivity.class);
            intent.putExtra("is_to_main", true);
            openActivity(intent);
            finish();
        } else {
            finishActivity();
        }
    }
}
