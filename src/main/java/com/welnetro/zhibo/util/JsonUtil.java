/*
 * Wraps a single shared Gson instance for reading and writing JSON.
 */
package com.welnetro.zhibo.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T Json2T(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String Object2Json(Object object) {
        return gson.toJson(object);
    }
}
