// Stand-in for the Xiaomi push SDK (not served by any registry): registers nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    /**
     * Its arguments are ignored, and nothing reaches Xiaomi's service.
     */
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
