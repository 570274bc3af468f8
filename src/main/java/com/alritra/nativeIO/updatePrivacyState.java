/*
 * Passes the map's privacyState entry, as a string, to the SNSWrapper singleton; a missing key
 * throws, is caught and printed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class updatePrivacyState implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String privacyState = argsMap.get("privacyState").toString();
            SNSWrapper.getInstance().updatePrivacyState(privacyState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
