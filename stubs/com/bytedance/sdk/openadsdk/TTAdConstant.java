// Stand-in for the Pangle (CSJ) ad SDK (not served by any registry): every load reports failure.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
