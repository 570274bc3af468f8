/*
 * Passes the required sdk string to SDKActionWrapper's SDKExit; a missing sdk throws and is
 * printed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SDKActionWrapper;

import java.util.Map;

class RunSDKExit implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String sdk = argsMap.get("sdk").toString();
            SDKActionWrapper.getInstance().SDKExit(sdk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
