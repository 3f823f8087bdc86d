// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

/** Listener of the older banner API; onNoAD(AdError) hands the code on to onNoAD(int). */
public interface BannerADListener {
    default void onNoAD(AdError error) {
        onNoAD(error.getErrorCode());
    }

    default void onNoAD(int errorCode) {
    }

    default void onADClosed() {
    }
}
