/*
 * Gives fragments a context from onAttach, a view lookup inside rootView, and a way to open
 * screens with the host's slide animation. It also provides a fallback for when the question bank
 * answers nothing. context stays null until the fragment is attached, and findView answers null
 * until a subclass has assigned rootView.
 */
package com.symezo.subjectone.ui.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.symezo.subjectone.examdb.ExamDataManager;
import com.symezo.subjectone.ui.widget.common.CommonToast;

/**
 * Base of the symezo pages. context is the host activity from onAttach on; subclasses inflate
 * rootView in onCreateView and look views up in it with findView.
 */
public class BaseFragment extends Fragment {
    protected Context context;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /** The view with this id inside rootView (usable during onCreateView). */
    protected View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** Starts a screen the way the host activity does. */
    protected void startPage(Intent intent) {
        // Only a BaseActivity host has openActivity; under any other host the screen starts
        // without the custom transition.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openActivity(intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * The question bank answered nothing: it is copied again from the app in the background and
     * the user is told the bank is being updated.
     */
    protected void handleEmptyData() {
        // The reinit runs on its own thread, which keeps the database copy off the main thread.
        // Nothing waits for it, so the toast shows at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExamDataManager.getInstance().reinitDatabase();
            }
        }).start();
        // A detached fragment skips the toast but still starts the reinit.
        if (context != null) {
            CommonToast.getInstance().showToast(context, "题库需要更新哦~");
        }
    }
}
