/*
 * Passes the userId argument as text to SNSWrapper.deleteFriend; a missing userId skips the call
 * and is only printed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunDeleteFriend implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String userId = argsMap.get("userId").toString();
            SNSWrapper.getInstance().deleteFriend(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
