package com.dalnotra.subjectone.module.license.activity;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Native ad of the special-practice index: shows a loaded ad in the ad container, removes it on
 * close, and leaves the container empty when there is no ad.
 */
class NativeAdLoadListener implements NativeExpressAD.NativeExpressADListener {
    private final SpecialTestIndexActivity host;

    NativeAdLoadListener(SpecialTestIndexActivity host) {
        this.host = host;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (host.nativeExpressADView != null) {
            host.nativeExpressADView.destroy();
        }
        host.nativeExpressADView = list.get(0);
        host.adContainer.removeAllViews();
        host.adContainer.addView(host.nativeExpressADView);
        host.nativeExpressADView.render();
    }

    @Override
    public void onNoAD(AdError error) {
        host.adContainer.removeAllViews();
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        host.adContainer.removeAllViews();
    }
}
