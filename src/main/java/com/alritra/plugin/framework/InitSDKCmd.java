/*
 * Reads loginUrl and isLightMode from the parameters as text; a missing key throws
 * NullPointerException.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class InitSDKCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> param)
    {
        String loginUrl = param.get("loginUrl").toString();
        String isLightMode = param.get("isLightMode").toString();
    }
}
