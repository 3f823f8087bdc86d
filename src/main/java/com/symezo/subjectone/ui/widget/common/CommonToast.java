package com.symezo.subjectone.ui.widget.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 应用内通用Toast提示类
 */
public class CommonToast {
    private static CommonToast mCommonToast;
    private Toast mToast;

    //使用单例模式
    private CommonToast() {
    }

    /**
     * The instance is created on first use; after release() the next call creates a new one.
     */
    public static CommonToast getInstance() {
        if (mCommonToast == null) {
            mCommonToast = new CommonToast();
        }
        return mCommonToast;
    }

    /**
     * 释放资源
     */
    public void release() {
        mToast = null;
        mCommonToast = null;
    }

    public void showToast(Context context, String msg) {
        try {
            //主要用于检测弹窗是否显示，如果显示就先取消，再重新赋值然后显示，没显示就直接赋值然后显示
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            mToast.show();
        } catch (Exception e) {
            // This path runs when makeText throws, for example on a thread with no Looper; the toast is then shown from the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    mToast.show();
                }
            });
        }
    }
}
