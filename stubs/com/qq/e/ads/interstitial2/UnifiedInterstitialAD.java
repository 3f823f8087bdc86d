// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/** Interstitial of the newer GDT API. Nothing loads into it. */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    /** No ad here: the listener hears onNoAD on the main thread. */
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

    /** Nothing was loaded, so nothing shows. */
    public void show() {
    }

    public void destroy() {
    }
}
