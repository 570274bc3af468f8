/*
 * Passes phoneNum as text to SNSWrapper.callTelephone; a missing phoneNum skips the call and the
 * exception is only printed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunCallTelephone implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String phoneNum = argsMap.get("phoneNum").toString();
            SNSWrapper.getInstance().callTelephone(phoneNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
