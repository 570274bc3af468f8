package com.barton.log.builder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's event parameters: keeps each appended pair in order.
 */
public class ParamsBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    protected ParamsBuilder() {
    }

    public static ParamsBuilder newInstance() {
        return new ParamsBuilder();
    }

    public ParamsBuilder append(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ParamsBuilder append(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
