/*
 * Turns JSON text into a typed object. A TypeToken carries generic types such as List<T>, which a
 * plain Class cannot.
 */
package com.symezo.subjectone.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {

    /**
     * Parses json into the type of typeToken; null or malformed json gives null.
     */
    public static <T> T parseJson(String json, TypeToken<T> typeToken) {
        if (json == null) {
            return null;
        }
        try {
            // JsonSyntaxException, Gson's error for badly formed text, is a JsonParseException, so
            // it also gives null.
            return new Gson().fromJson(json, typeToken.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
