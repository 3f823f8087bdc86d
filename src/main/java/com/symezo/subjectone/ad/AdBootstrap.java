/*
 * Empty entry point: init takes a Context and does nothing.
 */
package com.symezo.subjectone.ad;

import android.content.Context;

public class AdBootstrap {

    public static void init(Context context) {
    }
}
