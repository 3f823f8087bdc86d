// Stand-in for the Pangle (CSJ) ad SDK (not served by any registry): every load reports failure.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final String msg;

    public CSJAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
