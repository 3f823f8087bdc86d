/*
 * Gives every screen one fixed start-up sequence and a set of shared helpers. onCreate stores the
 * activity as context and then runs the hooks, so a subclass fills in only the hooks it needs and
 * can rely on its views existing by initListener and initData. openActivity and finishActivity
 * pair the slide animations. showLoadingDialog keeps one lazily built dialog, and subscribeEvent
 * collects bus subscriptions in one CompositeDisposable. The lifecycle overrides report resume and
 * pause to MobclickAgent, and on destroy they drop subscriptions and any loading dialog still
 * showing.
 */
package com.symezo.subjectone.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.event.BusEvent;
import com.symezo.subjectone.event.RxBus;
import com.symezo.subjectone.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the symezo screens. onCreate calls the hooks in this order:
 * initWindow → setLayout → initStatusBar → initView → initListener → initData.
 * Bus subscriptions made with subscribeEvent end in onDestroy.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate before any hook runs, so every hook and later callback can use it. It is the
     * activity itself, not the application.
     */
    protected Context context;
    protected Dialog loadingDialog;
    /**
     * Holds every subscription made through subscribeEvent until onDestroy clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the hooks, because they use context.
        context = this;
        initWindow();
        setLayout();
        initStatusBar();
        initView();
        initListener();
        initData();
    }

    /** Window flags; runs before the content view is set. */
    protected void initWindow() {
    }

    /** Sets the content view. */
    protected void setLayout() {
    }

    /** Colours the status bar like the title bar. */
    protected void initStatusBar() {
        ViewUtils.initStatusBar(this);
    }

    /** Looks up the views. */
    protected void initView() {
    }

    /** Sets the listeners on the views. */
    protected void initListener() {
    }

    /** Fills the views with data. */
    protected void initData() {
    }

    /** Starts another screen, sliding in from the right. */
    protected void openActivity(Intent intent) {
        startActivity(intent);
        // Must follow startActivity, because the override applies to the transition just
        // requested.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /** Closes this screen, sliding out to the right. */
    protected void finishActivity() {
        finish();
        // Must follow finish() for the same reason: the override applies to the closing transition
        // just started.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /** Shows the modal "加载中..." dialog; dismiss it through loadingDialog. */
    protected void showLoadingDialog() {
        // The dialog is built once per screen and reused, so repeated calls never stack several
        // dialogs.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.CommonDialog);
            loadingDialog.setContentView(R.layout.dialog_symezo_loading);
            // Because it is not cancelable, back cannot close it; code has to dismiss it through
            // loadingDialog.
            loadingDialog.setCancelable(false);
        }
        // Showing a dialog on the window of a finishing activity can fail with a bad-token error,
        // so a late call is skipped.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /** Receives every BusEvent posted on RxBus, on the main thread, until this screen is destroyed. */
    protected void subscribeEvent(Consumer<BusEvent> consumer) {
        // Handler.post serves as the Executor, so the consumer runs on the main thread whichever
        // thread posted the event.
        disposables.add(RxBus.getInstance().toObservable(BusEvent.class)
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(consumer));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so no consumer touches the views of a destroyed screen.
        // Unlike dispose, clear leaves the container usable.
        disposables.clear();
        // Dismissing here keeps a dialog that is still showing from outliving the window it
        // belongs to.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
