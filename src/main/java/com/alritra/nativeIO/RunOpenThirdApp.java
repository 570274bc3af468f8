package com.alritra.nativeIO;

import com.alritra.libs.appmgr.AppMgr;

import java.util.Map;

/**
 * Opens an installed app by its package; scheme and appCode are read as the plugin reads them
 * but the hall opens by package alone.
 */
class RunOpenThirdApp implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String packageName = argsMap.get("packageName").toString();
            String scheme = argsMap.get("scheme").toString();
            int appCode = (int) Double.parseDouble(argsMap.get("appCode").toString());
            AppMgr.getInstance().openApp(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
