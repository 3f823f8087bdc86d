// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/** Banner of the older GDT API. loadAD() reports onNoAD to its listener and shows nothing. */
public class BannerView extends FrameLayout {
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void setShowClose(boolean showClose) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(AdError.noAd());
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
