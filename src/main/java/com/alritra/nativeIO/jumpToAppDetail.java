/*
 * Passes the required appPkg string to SNSWrapper's jumpToAppDetail; a missing appPkg throws and
 * is printed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class jumpToAppDetail implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String appPkg = argsMap.get("appPkg").toString();
            SNSWrapper.getInstance().jumpToAppDetail(appPkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
