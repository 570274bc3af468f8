package com.alritra.gamesdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform SDK's HTTP helper: parseJson, a pure helper, parses the reply text.
 */
public class Http {
    public static JSONObject parseJson(String text) throws JSONException {
        return new JSONObject(text);
    }
}
