// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The error every load of this stand-in reports. */
    public static AdError noAd() {
        return new AdError(5004, "no ad");
    }
}
