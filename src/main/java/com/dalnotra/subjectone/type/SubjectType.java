/*
 * Pairs each subject's numeric code with the short key string that tells its rows apart.
 */
package com.dalnotra.subjectone.type;

/**
 * 科目一 (code 1) or 科目四 (code 4). key names the bank in stored rows.
 */
public enum SubjectType {
    ONE(1, "km1"),
    FOUR(4, "km4");

    public final int code;
    public final String key;

    SubjectType(int code, String key) {
        this.code = code;
        this.key = key;
    }
}
