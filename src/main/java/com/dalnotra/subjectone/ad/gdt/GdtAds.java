/*
 * Factory helpers for two kinds of ad from the same SDK: a native express ad that is only
 * constructed, and a splash ad that is constructed and fetched into the given container straight
 * away.
 */
package com.dalnotra.subjectone.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

/**
 * 广点通广告：开屏和原生模板广告的创建。广告结果（含无广告）都经监听回调。
 */
public class GdtAds {
    public static final String NATIVE_POS_ID = "YOUR_GDT_NATIVE_POS_ID";
    public static final String SPLASH_POS_ID = "YOUR_GDT_SPLASH_POS_ID";
    /** 开屏广告拉取超时（毫秒），0 为 SDK 默认 */
    private static final int SPLASH_FETCH_DELAY = 0;

    /**
     * The caller starts the request with loadAD(count).
     */
    public static NativeExpressAD createNativeExpressAd(Context context, ADSize adSize,
                                                        NativeExpressAD.NativeExpressADListener listener) {
        return new NativeExpressAD(context, adSize, NATIVE_POS_ID, listener);
    }

    /**
     * Requests a splash ad into the container at once; the skip view belongs to the caller, which
     * counts it down itself.
     */
    public static SplashAD showSplashAd(Activity activity, ViewGroup container, View skipView,
                                        SplashADListener listener) {
        SplashAD splashAD = new SplashAD(activity, SPLASH_POS_ID, listener, SPLASH_FETCH_DELAY);
        // The request starts here, before the method returns; nothing in this class keeps the
        // returned object, so the caller must hold it if it needs it later.
        splashAD.fetchAndShowIn(container);
        return splashAD;
    }
}
