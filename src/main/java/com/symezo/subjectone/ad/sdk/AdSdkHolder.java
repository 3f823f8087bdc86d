/*
 * Gives the ad loaders one static entry point to the TTAdSdk manager; each call asks the SDK
 * again, and nothing is cached here.
 */
package com.symezo.subjectone.ad.sdk;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Where the ad loaders get the CSJ ad manager from.
 */
public class AdSdkHolder {

    /** The SDK's manager; null would make every loader return without a request. */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
