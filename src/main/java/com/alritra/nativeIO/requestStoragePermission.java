/*
 * Passes the required permission string to SNSWrapper's requestStoragePermission; a missing key
 * throws, is printed, and nothing is requested.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class requestStoragePermission implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String permission = argsMap.get("permission").toString();
            SNSWrapper.getInstance().requestStoragePermission(permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
