/*
 * Reads workId, miniPath and type from argsMap and hands them to SNSWrapper.launchMiniPrograme.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunLaunchMiniPrograme implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String workId = argsMap.get("workId").toString();
            String miniPath = argsMap.get("miniPath").toString();
            // type passes through a double parse and a cast, so a sent 1.0 gives 1.
            int type = (int) Double.parseDouble(argsMap.get("type").toString());
            SNSWrapper.launchMiniPrograme(workId, miniPath, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
