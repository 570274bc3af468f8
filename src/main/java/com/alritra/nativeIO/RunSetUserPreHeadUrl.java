/*
 * Passes the required path string to SNSWrapper's setPreHeadUrl; a missing path throws and is
 * printed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunSetUserPreHeadUrl implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String path = argsMap.get("path").toString();
            SNSWrapper.getInstance().setPreHeadUrl(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
