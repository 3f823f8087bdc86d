/*
 * Uses the same notice layout as AuthorityDialog but with the consent texts. agree goes to the
 * positive button and decline to the negative one. Both listeners are bound in onCreate, on first
 * show. The dialog has no dismiss of its own, so the listeners decide whether it closes and what
 * happens next.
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
 * The user-agreement and privacy consent asked at first start. It cannot be dismissed by back or
 * outside touch: the user picks "同意" (agree) or "不同意" (decline).
 */
public class PrivacyDialog extends Dialog {
    private final View.OnClickListener agreeListener;
    private final View.OnClickListener declineListener;

    public PrivacyDialog(Context context, View.OnClickListener agreeListener, View.OnClickListener declineListener) {
        super(context, R.style.CommonDialog);
        this.agreeListener = agreeListener;
        this.declineListener = declineListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_symezo_notice);
        // With cancel turned off, the back key does nothing here, and the choice can only be made
        // through the buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_notice_title)).setText(R.string.symezo_privacy_title);
        ((TextView) findViewById(R.id.tv_notice_content)).setText(R.string.symezo_privacy_content);
        Button agree = findViewById(R.id.btn_notice_positive);
        Button decline = findViewById(R.id.btn_notice_negative);
        agree.setText(R.string.symezo_privacy_agree);
        decline.setText(R.string.symezo_privacy_decline);
        // Both listeners come straight from the constructor; a null one leaves its button with no
        // click action.
        agree.setOnClickListener(agreeListener);
        decline.setOnClickListener(declineListener);
    }
}
