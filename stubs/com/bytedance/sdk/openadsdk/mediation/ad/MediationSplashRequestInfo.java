// Stand-in for the Pangle (CSJ) ad SDK (not served by any registry): every load reports failure.
package com.bytedance.sdk.openadsdk.mediation.ad;

/** Fallback splash source for the mediation; callers subclass it. */
public abstract class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
