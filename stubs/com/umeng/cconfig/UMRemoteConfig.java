// Stand-in for the Umeng online configuration SDK (not served by any registry): no parameter is set.
package com.umeng.cconfig;

public class UMRemoteConfig {
    private static final UMRemoteConfig INSTANCE = new UMRemoteConfig();

    public static UMRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** No parameter is ever set, so the caller's own default applies. */
    public String getConfigValue(String key) {
        // Every key gives an empty string, whatever the server holds.
        return "";
    }
}
