// Stand-in for the Xiaomi MiMo ad SDK (not served by any registry): never fills.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

/** Hands out workers whose load reports onAdFailed on the main thread and never shows. */
public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, final MimoAdListener listener, int adType) {
        return new IAdWorker() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void load(String positionId) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdFailed("no ad");
                        }
                    }
                });
            }

            @Override
            public void show() {
            }

            @Override
            public void recycle() {
                handler.removeCallbacksAndMessages(null);
            }
        };
    }
}
