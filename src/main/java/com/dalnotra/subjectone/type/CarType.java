/*
 * Four licence classes, each with a numeric code from 1 to 4 and a short bank key.
 */
package com.dalnotra.subjectone.type;

/**
 * Licence class of the question bank. code is what is saved ("car_type" preference, instance
 * state); key names the bank in stored rows and in the exercise key.
 */
public enum CarType {
    CAR(1, "xc"),
    BUS(2, "kc"),
    TRUCK(3, "hc"),
    MOTOR(4, "mtc");

    public final int code;
    public final String key;

    /**
     * Each code is unique, so a saved code maps back to exactly one constant.
     */
    CarType(int code, String key) {
        this.code = code;
        this.key = key;
    }
}
