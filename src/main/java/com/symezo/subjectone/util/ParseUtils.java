/*
 * Reads integers from remote text, answering 0 for anything unusable.
 */
package com.symezo.subjectone.util;

import android.text.TextUtils;

public class ParseUtils {

    /**
     * Remote values may be absent or not a number: null, "" and anything unparsable give 0.
     */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12. "12.5" gives 0, and so does
            // "3000000000", which is past int range.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
