/*
 * Parses JSON text into objects of a given class through one shared Gson instance, reached by
 * getInstance().
 */
package com.lib.base.util;

import com.google.gson.Gson;

public final class JsonUtils {
    private static final JsonUtils INSTANCE = new JsonUtils();
    private final Gson gson = new Gson();

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
