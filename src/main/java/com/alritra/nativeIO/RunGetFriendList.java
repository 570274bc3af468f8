/*
 * Ignores its arguments and calls SNSWrapper.getFriendList, printing any exception it throws.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunGetFriendList implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            SNSWrapper.getInstance().getFriendList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
