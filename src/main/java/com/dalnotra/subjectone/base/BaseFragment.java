/*
 * Base for the app's fragments. It remembers the host activity from onCreate, forwards page
 * opening to the host's animated startPage, reports page start and end to analytics on resume and
 * pause, and unsubscribes everything in subscriptions when destroyed. Subclasses provide view,
 * data and listener setup and their own onCreateView, because the default here returns null.
 */
package com.dalnotra.subjectone.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Captured in onCreate and null before that; it is typed as Context, so startPage must check
     * that it is a BaseActivity.
     */
    public Context hostActivity;
    protected LayoutInflater inflater;
    protected View rootView;

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * Subclasses add their Rx subscriptions here, and onDestroy releases each one that is still
     * active.
     */
    protected List<Subscription> subscriptions = new ArrayList<>();
    private Subscription eventSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void startPage(Intent intent) {
        // With any other host the intent is dropped silently.
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).startPage(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    public View findView(int id) {
        // Returns null instead of throwing when no root view has been set.
        return rootView != null ? rootView.findViewById(id) : null;
    }
}
