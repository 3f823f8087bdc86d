/*
 * Makes a random eight-digit id: 10000000 plus nextInt(90000000) spans 10000000 to 99999999, so a
 * leading zero can never shorten it.
 */
package com.dalnotra.subjectone.utils;

import android.content.Context;

import java.util.Random;

/**
 * 用户编号：8 位数字，由调用方保存后一直使用同一个。
 */
public class UserIdUtils {

    public static String generateUserId(Context context) {
        return String.valueOf(10000000 + new Random().nextInt(90000000));
    }
}
