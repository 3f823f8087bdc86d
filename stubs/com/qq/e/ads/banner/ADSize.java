// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.ads.banner;

/** Banner size of the older banner API. */
public enum ADSize {
    BANNER
}
