/*
 * Checks through AppMgr whether packageName is installed and sends the result to the game as a
 * MapTool message via NativeOut.
 */
package com.alritra.nativeIO;

import com.alritra.libs.appmgr.AppMgr;

import java.util.Map;

/**
 * Answers third_app_install_ret with packageName, appCode and isInstall.
 */
class RunThirdAppInstallOrNot implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String packageName = argsMap.get("packageName").toString();
            String scheme = argsMap.get("scheme").toString();
            // A missing or non-numeric appCode throws here, before the install check, so no answer
            // is sent.
            int appCode = (int) Double.parseDouble(argsMap.get("appCode").toString());
            boolean isInstall = AppMgr.getInstance().isInstall(packageName);
            MapTool mapTool = new MapTool();
            mapTool.setCmd(NativeOut.nativeOutProtocol.third_app_install_ret);
            mapTool.set("packageName", packageName);
            // appCode is returned as received after the cast: a sent 7.0 comes back as 7.
            mapTool.set("appCode", appCode);
            mapTool.set("isInstall", isInstall);
            NativeOut.onCallNativeFunction(mapTool.getJsonstr());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
