// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

/** Banner of the newer GDT API. Nothing loads into it. */
public class UnifiedBannerView extends FrameLayout {
    /**
     * The listener is ignored and never called; nothing is requested.
     */
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
    }
}
