package com.lib.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** Form parameters of a request, in the order they were put. */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        // Putting a key again replaces its value but keeps its first position.
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        // The live map is returned, so changes to it change these params.
        return params;
    }
}
