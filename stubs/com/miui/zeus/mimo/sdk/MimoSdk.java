// Stand-in for the Xiaomi MiMo ad SDK (not served by any registry): never fills.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {
    /**
     * Arguments are ignored; nothing is initialised here.
     */
    public static void init(Context context, String appId, String appKey, String appToken) {
    }
}
