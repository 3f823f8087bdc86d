/*
 * Every public method ends in loadTyped, which asks the SDK factory for a worker tied to the
 * container and listener and starts its load at once; the variants only choose the position id and
 * the ad type, defaulting to the banner position and TYPE_BANNER.
 */
package com.dalnotra.subjectone.ad.mimo;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

/**
 * 小米广告：创建广告 worker 并立即请求，结果（含失败）经监听回调；页面销毁时调用 recycle()。
 */
public class AdLoader {
    /** 横幅广告 */
    public static final int TYPE_BANNER = 1;
    public static final String BANNER_POS_ID = "YOUR_MIMO_BANNER_POS_ID";

    public static IAdWorker load(Context context, String positionId, ViewGroup container, MimoAdListener listener) {
        return loadTyped(context, positionId, container, listener, TYPE_BANNER);
    }

    /**
     * A banner at the default banner position.
     */
    public static IAdWorker loadAdWorker(Context context, ViewGroup container, MimoAdListener listener) {
        return load(context, BANNER_POS_ID, container, listener);
    }

    /**
     * An ad of the given MiMo ad type at the default position.
     */
    public static IAdWorker loadTypedAdWorker(Context context, ViewGroup container, MimoAdListener listener, int adType) {
        // Uses the banner position id whatever adType is passed.
        return loadTyped(context, BANNER_POS_ID, container, listener, adType);
    }

    private static IAdWorker loadTyped(Context context, String positionId, ViewGroup container,
                                       MimoAdListener listener, int adType) {
        IAdWorker worker = AdWorkerFactory.getAdWorker(context, container, listener, adType);
        // Loading begins before the caller gets the worker, so nothing can be attached between
        // creation and the request.
        worker.load(positionId);
        return worker;
    }
}
