/*
 * Listens to the main screen's drawers and acts only when one closes, by asking the activity to
 * refresh its figures; the other callbacks are required by the interface and left empty.
 */
package com.dalnotra.subjectone;

import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * When a drawer closes the home screen shows the current bank again (the car type may have
 * changed in the right drawer).
 */
class DrawerStateListener implements DrawerLayout.DrawerListener {
    private final MainActivity activity;

    DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Runs on every close, whether or not anything changed in the drawer.
        activity.refreshStats();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
