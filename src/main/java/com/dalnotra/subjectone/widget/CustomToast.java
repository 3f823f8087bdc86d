/*
 * Keeps one process-wide instance that holds a context and the last Toast. It cancels that Toast
 * before showing the next, so messages replace each other instead of queuing.
 */
package com.dalnotra.subjectone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 全局唯一的 Toast：新的提示直接替换正在显示的提示。
 */
public class CustomToast {
    @SuppressLint("StaticFieldLeak")
    private static CustomToast instance;
    private final Context context;
    private Toast toast;

    private CustomToast(Context context) {
        // The application context is kept when there is one, so the static instance then holds no
        // Activity. Only the first caller's context is ever used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CustomToast getInstance(Context context) {
        if (instance == null) {
            instance = new CustomToast(context);
        }
        return instance;
    }

    public void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
