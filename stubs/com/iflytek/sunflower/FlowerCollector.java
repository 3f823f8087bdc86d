// Stand-in for the iFlytek Sunflower analytics SDK (not served by any registry): sends nothing, no online parameter is set.
package com.iflytek.sunflower;

import android.content.Context;

import java.util.HashMap;

public class FlowerCollector {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> values) {
    }

    /** No online parameter is set: answers "", so the caller's own default applies. */
    public static String getOnlineParams(Context context, String key) {
        return "";
    }

    /** Nothing is fetched, so the listener never hears of new data. */
    public static void updateOnlineConfig(Context context, OnlineConfigListener listener) {
    }
}
