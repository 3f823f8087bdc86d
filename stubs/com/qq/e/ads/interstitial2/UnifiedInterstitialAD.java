// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;

/** Interstitial of the newer GDT API. Nothing loads into it. */
public class UnifiedInterstitialAD {
    private VideoOption videoOption;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
    }

    public void setVideoOption(VideoOption option) {
        this.videoOption = option;
    }

    public void destroy() {
    }
}
