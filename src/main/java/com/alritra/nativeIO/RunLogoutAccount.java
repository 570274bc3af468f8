/*
 * Logs the account out through SNSWrapper, naming the sdk when the game sends one.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

/**
 * "sdk" absent: null, the platform's plain logout.
 */
class RunLogoutAccount implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            Object sdkArg = argsMap.get("sdk");
            // The null check lets an absent sdk reach logout instead of throwing on toString.
            String sdk = sdkArg == null ? null : sdkArg.toString();
            SNSWrapper.getInstance().logoutAccount(sdk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
