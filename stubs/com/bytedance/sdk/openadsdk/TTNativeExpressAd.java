// Stand-in for the Pangle (CSJ) ad SDK (not served by any registry): every load reports failure.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/** A loaded express ad. This stand-in never loads one. */
public interface TTNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    void render();

    void destroy();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
