/*
 * Passes the required gamePackageName to SNSWrapper's openVivoMiniGame; a missing key throws, is
 * printed, and nothing opens.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunVivoMiniGame implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String gamePackageName = argsMap.get("gamePackageName").toString();
            SNSWrapper.getInstance().openVivoMiniGame(gamePackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
