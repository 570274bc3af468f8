/*
 * Ignores its arguments and calls SNSWrapper.inviteFriendContact, printing any exception instead
 * of passing it on.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class InviteFriendContact implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            SNSWrapper.getInstance().inviteFriendContact();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
