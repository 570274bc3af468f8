package com.alritra.gamesdk.data;

import org.json.JSONObject;

/**
 * Stand-in for the platform SDK's server reply (the maker's, not to be had): its code, -1 when the
 * reply has none.
 */
public class ApiResult {
    private int code;

    public ApiResult parse(JSONObject json) {
        code = json.optInt("code", -1);
        return this;
    }

    public int getCode() {
        return code;
    }
}
