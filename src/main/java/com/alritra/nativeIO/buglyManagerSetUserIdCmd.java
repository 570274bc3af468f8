/*
 * Reads userId from argsMap and passes it to Bugly's CrashReport.
 */
package com.alritra.nativeIO;

import com.alritra.main.AppContext;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * Tags Bugly's crash reports with the user id.
 */
class buglyManagerSetUserIdCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String userId = argsMap.get("userId").toString();
            // The game activity serves as the Context Bugly takes; a missing userId throws before
            // Bugly is called.
            CrashReport.setUserId(AppContext.getIns().getGameActivity(), userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
