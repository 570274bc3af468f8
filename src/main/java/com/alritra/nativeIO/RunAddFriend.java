/*
 * Passes the userId argument as text to SNSWrapper.addFriend; a missing userId skips the call and
 * is only printed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunAddFriend implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String userId = argsMap.get("userId").toString();
            SNSWrapper.getInstance().addFriend(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
