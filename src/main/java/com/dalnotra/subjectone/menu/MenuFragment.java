/*
 * Right-drawer menu for picking one of four vehicle types (CAR, TRUCK, BUS, MOTOR), with an image
 * marking the current one. onCreateView inflates the layout and then calls initViews, initData and
 * initListeners in that order. The first finds the views, the second attaches this fragment as
 * click handler, and the third shows the marker matching the shared AppConfig.carType. A row click
 * replaces AppConfig.carType, moves the marker, saves the type's code under the preference key
 * car_type and closes the right drawer when the host is MainActivity.
 */
package com.dalnotra.subjectone.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnotra.mylibrary.c.SpUtils;
import com.dalnotra.subjectone.MainActivity;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.base.BaseFragment;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.type.CarType;

public class MenuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each row layout pairs with the ImageView of the same prefix below. After a row is clicked,
     * exactly one of those images is visible.
     */
    private RelativeLayout carLayout, truckLayout, busLayout, motorLayout;
    private ImageView carSelected, truckSelected, busSelected, motorSelected;

    /**
     * The logo row changes no selection, and its click only saves the current type and closes the
     * drawer.
     */
    private RelativeLayout logoLayout;

    @Override
    protected void initViews() {
        logoLayout = (RelativeLayout) rootView.findViewById(R.id.menu_logo_layout);
        carLayout = (RelativeLayout) rootView.findViewById(R.id.rl_car);
        truckLayout = (RelativeLayout) rootView.findViewById(R.id.rl_truck);
        busLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bus);
        motorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_motor);

        carSelected = (ImageView) rootView.findViewById(R.id.iv_car_selected);
        truckSelected = (ImageView) rootView.findViewById(R.id.iv_truck_selected);
        busSelected = (ImageView) rootView.findViewById(R.id.iv_bus_selected);
        motorSelected = (ImageView) rootView.findViewById(R.id.iv_motor_selected);
    }

    @Override
    protected void initData() {
        logoLayout.setOnClickListener(this);
        carLayout.setOnClickListener(this);
        truckLayout.setOnClickListener(this);
        busLayout.setOnClickListener(this);
        motorLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Maps the current code to a marker: 1 shows the car marker, 2 the bus marker, 3 the truck
        // marker and 4 the motor marker. Any other code matches no case, so every marker keeps the
        // visibility it had in the inflated layout.
        switch (AppConfig.carType.code) {
            case 1:
                carSelected.setVisibility(View.VISIBLE);
                truckSelected.setVisibility(View.GONE);
                busSelected.setVisibility(View.GONE);
                motorSelected.setVisibility(View.GONE);
                break;
            case 2:
                carSelected.setVisibility(View.GONE);
                truckSelected.setVisibility(View.GONE);
                busSelected.setVisibility(View.VISIBLE);
                motorSelected.setVisibility(View.GONE);
                break;
            case 3:
                carSelected.setVisibility(View.GONE);
                truckSelected.setVisibility(View.VISIBLE);
                busSelected.setVisibility(View.GONE);
                motorSelected.setVisibility(View.GONE);
                break;
            case 4:
                carSelected.setVisibility(View.GONE);
                truckSelected.setVisibility(View.GONE);
                busSelected.setVisibility(View.GONE);
                motorSelected.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void saveCarType() {
        // Persists only the numeric code, not the enum. For example, a type whose code is 3 writes
        // 3 under car_type.
        SpUtils.putInt(hostActivity, "car_type", AppConfig.carType.code);
        // With any other host activity the drawer is left open, but the value has still been
        // saved.
        if (hostActivity instanceof MainActivity) {
            ((MainActivity) hostActivity).closeRightDrawer();
        }
    }

    @Override
    public void onClick(View v) {
        // Each row case updates all four markers directly instead of re-running initListeners,
        // then saves.
        switch (v.getId()) {
            case R.id.menu_logo_layout:
                saveCarType();
                break;
            case R.id.rl_car:
                // The global is assigned before saveCarType, which reads it, so swapping the order
                // would save the previous type.
                AppConfig.carType = CarType.CAR;
                carSelected.setVisibility(View.VISIBLE);
                truckSelected.setVisibility(View.GONE);
                busSelected.setVisibility(View.GONE);
                motorSelected.setVisibility(View.GONE);
                saveCarType();
                break;
            case R.id.rl_truck:
                AppConfig.carType = CarType.TRUCK;
                carSelected.setVisibility(View.GONE);
                truckSelected.setVisibility(View.VISIBLE);
                busSelected.setVisibility(View.GONE);
                motorSelected.setVisibility(View.GONE);
                saveCarType();
                break;
            case R.id.rl_bus:
                AppConfig.carType = CarType.BUS;
                carSelected.setVisibility(View.GONE);
                truckSelected.setVisibility(View.GONE);
                busSelected.setVisibility(View.VISIBLE);
                motorSelected.setVisibility(View.GONE);
                saveCarType();
                break;
            case R.id.rl_motor:
                AppConfig.carType = CarType.MOTOR;
                carSelected.setVisibility(View.GONE);
                truckSelected.setVisibility(View.GONE);
                busSelected.setVisibility(View.GONE);
                motorSelected.setVisibility(View.VISIBLE);
                saveCarType();
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the inflater and the root view in fields inherited from BaseFragment, and the
        // init methods find their views through rootView.
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_menu, null);
        // initViews must run first because initData and initListeners use the fields it fills, and
        // would otherwise hit null views.
        initViews();
        initData();
        initListeners();
        return rootView;
    }
}
