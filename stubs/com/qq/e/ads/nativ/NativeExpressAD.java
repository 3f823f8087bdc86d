// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    /** No ad here: the listener hears onNoAD on the main thread. */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(AdError.noAd());
                }
            }
        });
    }

    /**
     * The program's two trees implement two SDK versions of this listener: the older one
     * (onNoAD(int), onADOpenOverlay, onADCloseOverlay) and the newer one (onNoAD(AdError)).
     * All members are default methods so each implementer overrides its own set; the newer
     * onNoAD(AdError) hands the code on to the older onNoAD(int).
     */
    public interface NativeExpressADListener {
        default void onNoAD(AdError error) {
            onNoAD(error.getErrorCode());
        }

        default void onNoAD(int errorCode) {
        }

        default void onADLoaded(List<NativeExpressADView> list) {
        }

        default void onRenderFail(NativeExpressADView view) {
        }

        default void onRenderSuccess(NativeExpressADView view) {
        }

        default void onADExposure(NativeExpressADView view) {
        }

        default void onADClicked(NativeExpressADView view) {
        }

        default void onADClosed(NativeExpressADView view) {
        }

        default void onADLeftApplication(NativeExpressADView view) {
        }

        default void onADOpenOverlay(NativeExpressADView view) {
        }

        default void onADCloseOverlay(NativeExpressADView view) {
        }
    }
}
