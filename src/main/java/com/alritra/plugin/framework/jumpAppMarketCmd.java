/*
 * Builds a store page link from the game's packageName and hands it to downLoadAppByBrowser.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class jumpAppMarketCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> param) {
        String packageName = param.get("packageName").toString();
        FrameworkHelper.downLoadAppByBrowser("market://details?id=" + packageName);
    }
}
