// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

/** The view of a filled ad. This stand-in never fills, so none is ever handed out. */
public class NativeExpressADView extends FrameLayout {
    private final AdData boundData = new AdData() {
        @Override
        public int getAdPatternType() {
            return 0;
        }

        @Override
        public <T> T getProperty(Class<T> type) {
            return null;
        }
    };

    NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }
}
