/*
 * Shared base for the app's screens. It keeps the selected car type, subject and the two sqh
 * values in the static AppConfig fields across activity re-creation, derives the exercise key from
 * them and builds localized screen titles. onCreate sets context, colors the status bar, restores
 * saved state and then rebuilds the key, so the key is built from the restored values. Pages open
 * and close through startPage, startPageForResult and finishWithAnim, which pair slide animations.
 * Subclasses supply view setup, listeners and data loading, may subscribe to app events, and are
 * unsubscribed in onDestroy.
 */
package com.dalnotra.subjectone.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.event.AppEvent;
import com.dalnotra.subjectone.event.EventDispatcher;
import com.dalnotra.subjectone.util.StringUtils;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.type.SubjectType;
import com.iflytek.sunflower.FlowerCollector;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the activity itself in onCreate and null before that, so the status-bar and analytics
     * calls rely on onCreate having run.
     */
    public Context context;
    protected TextView titleView;
    protected ImageView iconView;

    /**
     * Holds only the latest event subscription: a second subscribeEvent call replaces it, and only
     * the newest one is released in onDestroy.
     */
    private Subscription subscription;

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void loadData();

    protected void onInit() {

    }

    /**
     * Closes with the reverse slide, the mirror of startPage's animation;
     * overridePendingTransition must follow finish to apply to this exit.
     */
    public void finishWithAnim() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before setStatusBarColor, which reads it for the color lookup.
        context = this;
        setStatusBarColor();
        // Restoring before buildExerciseKey matters: the key is composed from the AppConfig values
        // that restoreState writes back.
        restoreState(savedInstanceState);
        buildExerciseKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribeEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page end and start calls pair with onResume, so the analytics tool times each screen
        // under its class name.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(context);
        FlowerCollector.onPause(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(context);
        FlowerCollector.onResume(context);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the process-wide AppConfig selections rather than activity fields, so a recreated
        // activity can put them back in restoreState.
        outState.putInt("car", AppConfig.carType.code);
        outState.putInt("subject", AppConfig.subjectType.code);
        outState.putInt("sqh", AppConfig.sqh);
        outState.putInt("last_sqh", AppConfig.lastSqh);
    }

    /**
     * Joins subject, car type and module names with single spaces; for example, subject code 1,
     * car code 2 and module 3 give the subject_name, car_type_kc and exam_module_chapter strings
     * in that order.
     */
    protected String buildTitle(int module) {
        return getSubjectName(AppConfig.subjectType) + " "
                + getCarTypeName(AppConfig.carType) + " "
                + getModuleName(module);
    }

    protected String getModuleName(int module) {
        // Any module outside 1 to 7 falls back to the generic exercise string.
        int resId = R.string.exercise;
        switch (module) {
            case 1:
                resId = R.string.exam_module_practice;
                break;
            case 2:
                resId = R.string.exam_module_order;
                break;
            case 3:
                resId = R.string.exam_module_chapter;
                break;
            case 4:
                resId = R.string.exam_module_special;
                break;
            case 5:
                resId = R.string.exam_module_random;
                break;
            case 6:
                resId = R.string.exam_module_strengthen;
                break;
            case 7:
                resId = R.string.exam_module_wrong;
                break;
        }
        return getString(resId);
    }

    protected String getCarTypeName(CarType carType) {
        int resId;
        switch (carType.code) {
            case 1:
                resId = R.string.car_type_xc;
                break;
            case 2:
                resId = R.string.car_type_kc;
                break;
            case 3:
                resId = R.string.car_type_hc;
                break;
            case 4:
                resId = R.string.car_type_mtc;
                break;
            // Unknown codes show the same name as code 1.
            default:
                resId = R.string.car_type_xc;
                break;
        }
        return getString(resId);
    }

    protected String getSubjectName(SubjectType subjectType) {
        // Only code 1 gets subject_name, and every other code shows subject_four.
        return getString(subjectType.code == 1 ? R.string.subject_name : R.string.subject_four);
    }

    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.header_bg), 0);
    }

    public void startPage(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void startPageForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        // A bundle without "car" yields 0, which keeps the default CarType.CAR.
        int code = savedInstanceState.getInt("car");
        CarType carType = CarType.CAR;
        switch (code) {
            case 2:
                carType = CarType.BUS;
                break;
            case 3:
                carType = CarType.TRUCK;
                break;
            case 4:
                carType = CarType.MOTOR;
                break;
        }
        AppConfig.carType = carType;
        code = savedInstanceState.getInt("subject");
        // Codes other than 1 or 4 leave the current subjectType untouched.
        if (code == 1) {
            AppConfig.subjectType = SubjectType.ONE;
        } else if (code == 4) {
            AppConfig.subjectType = SubjectType.FOUR;
        }
        AppConfig.sqh = savedInstanceState.getInt("sqh");
        AppConfig.lastSqh = savedInstanceState.getInt("last_sqh");
    }

    public void setTitleText(String text) {
        // A missing title view or empty text keeps the current title.
        if (titleView != null && !StringUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    protected void subscribeEvent(Action1<AppEvent> callback) {
        subscription = EventDispatcher.getInstance()
                .toObservable(AppEvent.class)
                .subscribe(callback);
    }

    protected void unsubscribeEvent() {
        // The null check covers activities that never subscribed, and a subscription that is
        // already ended is skipped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    protected void buildExerciseKey() {
        // With sqh 5 the key reads "5_" + car key + "_" + subject key + "_exercise"; changing sqh,
        // car or subject without calling this again leaves the old key in place.
        AppConfig.exerciseKey = AppConfig.sqh
                + "_" + AppConfig.carType.key
                + "_" + AppConfig.subjectType.key + "_exercise";
    }
}
