/*
 * Passes the userId and type arguments, both as text, to SDKActionWrapper.complainUser.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SDKActionWrapper;

import java.util.Map;

class ComplainTheOtherUser implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String userId = argsMap.get("userId").toString();
            String type = argsMap.get("type").toString();
            SDKActionWrapper.getInstance().complainUser(userId, type);
        } catch (Exception e) {
            // A missing argument throws before the call and is only printed.
            e.printStackTrace();
        }
    }
}
