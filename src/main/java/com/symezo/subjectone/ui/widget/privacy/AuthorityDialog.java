/*
 * A non-cancelable dialog on the shared notice layout whose two buttons run listeners given by the
 * caller. The dialog never dismisses itself, so each listener has to close it. The listeners are
 * wired in onCreate, which runs when the dialog is first shown.
 */
package com.symezo.subjectone.ui.widget.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnotra.subjectone.R;

/**
 * Explains the runtime permissions before they are asked. listeners[0] serves "暂不授权" (go on
 * without asking), listeners[1] serves "去授权" (ask now).
 */
public class AuthorityDialog extends Dialog {
    /**
     * Index 0 goes to the negative button and index 1 to the positive one. A null or short array
     * leaves the uncovered button with no click action.
     */
    private final View.OnClickListener[] listeners;

    public AuthorityDialog(Context context, View.OnClickListener[] listeners) {
        super(context, R.style.CommonDialog);
        this.listeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_symezo_notice);
        // Back presses and outside touches are both blocked, so the dialog can only be left
        // through one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_notice_title)).setText(R.string.symezo_authority_title);
        ((TextView) findViewById(R.id.tv_notice_content)).setText(R.string.symezo_authority_content);
        Button skip = findViewById(R.id.btn_notice_negative);
        Button grant = findViewById(R.id.btn_notice_positive);
        skip.setText(R.string.symezo_authority_skip);
        grant.setText(R.string.symezo_authority_grant);
        if (listeners != null && listeners.length > 0) {
            skip.setOnClickListener(listeners[0]);
        }
        if (listeners != null && listeners.length > 1) {
            grant.setOnClickListener(listeners[1]);
        }
    }
}
