/*
 * Keeps the splash screen's context and view until detach is called.
 */
package com.dalnotra.subjectone.mvp.presenter;

import android.content.Context;

import com.dalnotra.subjectone.mvp.view.WelcomeView;

/**
 * Holds the splash screen while it lives; detach lets it go.
 */
public class WelcomePresenterImpl implements WelcomePresenter {
    private Context context;
    private WelcomeView view;

    public WelcomePresenterImpl(Context context, WelcomeView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void detach() {
        // Dropping both references here lets the screen be collected once it closes.
        context = null;
        view = null;
    }
}
