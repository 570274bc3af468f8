/*
 * Logs the input, then reads the sdk name and serializes the param value back to a JSON string; a
 * missing param yields "null".
 */
package com.alritra.plugin.framework;

import android.util.Log;

import com.google.gson.Gson;

import java.util.Map;

class ThirdExtendCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> inputMap) {
        Log.w("xoxo ThirdExtendCmd", inputMap.toString());
        Object obj = inputMap.get("param");

        String sdk = inputMap.get("sdk").toString();
        String param = new Gson().toJson(obj);
    }
}
