/*
 * Passes sdk, userId and userPwd as text to SNSWrapper.getThirdSnsInfo; any missing one throws
 * before the call and is only printed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunGetThirdSnsInfo implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String sdk = argsMap.get("sdk").toString();
            String userId = argsMap.get("userId").toString();
            String userPwd = argsMap.get("userPwd").toString();
            SNSWrapper.getInstance().getThirdSnsInfo(sdk, userId, userPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
