/*
 * Passes rankName, param and userId as text to SNSWrapper.getRank; all three are required, and a
 * missing one skips the call.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunGetRank implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String rankName = argsMap.get("rankName").toString();
            String param = argsMap.get("param").toString();
            String userId = argsMap.get("userId").toString();
            SNSWrapper.getInstance().getRank(rankName, param, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
