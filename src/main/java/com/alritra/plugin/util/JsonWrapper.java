package com.alritra.plugin.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON object of one message to the game, key by key.
 */
public class JsonWrapper {
    private JSONObject json = new JSONObject();

    public void set(String key, Object value) throws JSONException {
        json.put(key, value);
    }

    public String getJsonStr() {
        return json.toString();
    }
}
