// Stand-in for the Umeng analytics SDK (not served by any registry): sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    /**
     * The consent result is ignored here.
     */
    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }
}
