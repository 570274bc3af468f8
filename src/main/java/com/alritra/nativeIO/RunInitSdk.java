package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.InitSdk;

import java.util.Map;

/**
 * isLightMode arrives as a JSON boolean or as 0/1; loginUrl "default" takes both from SystemInfo.
 */
class RunInitSdk implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String loginUrl = argsMap.get("loginUrl").toString();
            Object lightMode = argsMap.get("isLightMode");
            int isLightMode = lightMode instanceof Boolean ? ((Boolean) lightMode ? 1 : 0)
                    : (int) Double.parseDouble(lightMode.toString());
            InitSdk.initSdk(loginUrl, isLightMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
