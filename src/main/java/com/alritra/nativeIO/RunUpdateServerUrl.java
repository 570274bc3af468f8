/*
 * Passes the required url string to SNSWrapper's updateServer; a missing url throws and is
 * printed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunUpdateServerUrl implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String url = argsMap.get("url").toString();
            SNSWrapper.getInstance().updateServer(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
