/*
 * Sends the scheme string that GameActivity.onResume stored in SDKManager.schemeStr to the game as
 * a schemeStr message, then empties it so each value goes out once.
 */
package com.alritra.plugin.framework;

import java.util.Map;

import org.json.JSONObject;

class GetSchemeStr implements SDKCmd
{
    @Override
    public void run(final Map<String, Object> params)
    {
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", "schemeStr");
            json.put("schemeStr", SDKManager.schemeStr);
            FrameworkHelper.onSDKCallJSFunction(json.toString());
            SDKManager.schemeStr = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
