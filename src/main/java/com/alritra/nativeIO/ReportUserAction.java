/*
 * Passes the url and params arguments as text to SDKActionWrapper.reportUserAction.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SDKActionWrapper;

import java.util.Map;

class ReportUserAction implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            // If either key is missing, this throws and nothing is reported.
            String url = argsMap.get("url").toString();
            String params = argsMap.get("params").toString();
            SDKActionWrapper.getInstance().reportUserAction(url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
