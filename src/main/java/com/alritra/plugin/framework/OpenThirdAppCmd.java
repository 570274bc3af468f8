/*
 * Forwards packageName, scheme and appCode to FrameworkHelper.openThirdApp. appCode is parsed as a
 * double and truncated, so "3.0" becomes 3, and a missing key throws.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class OpenThirdAppCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> param) {
        String packageName = param.get("packageName").toString();
        String scheme      = param.get("scheme").toString();
        int appCode        = (int)Double.parseDouble(param.get("appCode").toString());
        FrameworkHelper.openThirdApp(packageName, scheme, appCode);
    }
}
