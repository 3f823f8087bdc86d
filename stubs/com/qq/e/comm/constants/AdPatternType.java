// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
