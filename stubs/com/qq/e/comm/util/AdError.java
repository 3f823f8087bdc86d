// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The error every load of this stand-in reports. */
    public static AdError noAd() {
        return new AdError(5004);
    }
}
