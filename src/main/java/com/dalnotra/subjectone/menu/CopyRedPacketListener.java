/*
 * Copies a fixed code to the clipboard, opens the app named by ALIPAY_PACKAGE when possible, then
 * dismisses the fragment's dialog. It reads hostActivity and redPacketDialog straight from the
 * fragment at click time, so both must be set by then.
 */
package com.dalnotra.subjectone.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 红包对话框的按钮：复制红包码，打开支付宝（已安装时），关闭对话框
 */
class CopyRedPacketListener implements View.OnClickListener {
    private static final String RED_PACKET_CODE = "000000000";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final MoreFragment fragment;

    CopyRedPacketListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Context context = fragment.hostActivity;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("red_packet", RED_PACKET_CODE));
        }
        // getLaunchIntentForPackage returns null when no such app is installed; then only the copy
        // and the dismissal happen.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(ALIPAY_PACKAGE);
        if (intent != null) {
            context.startActivity(intent);
        }
        fragment.redPacketDialog.dismiss();
    }
}
