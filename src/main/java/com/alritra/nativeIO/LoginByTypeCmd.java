/*
 * Passes loginType as text to SNSWrapper.LoginByType; if loginType is missing, the call is skipped
 * and the exception printed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class LoginByTypeCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String loginType = argsMap.get("loginType").toString();
            SNSWrapper.getInstance().LoginByType(loginType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
