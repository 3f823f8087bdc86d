// Stand-in for the Pangle (CSJ) ad SDK (not served by any registry): every load reports failure.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();

    List<MediationAdLoadInfo> getAdLoadInfo();
}
