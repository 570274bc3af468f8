/*
 * Passes packageName, scheme and appCode to FrameworkHelper.thirdAppInstallOrNot; appCode goes
 * through Double so that Gson's 3.0 form becomes 3.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ThirdAppInstallOrNotCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> inputMap) {

        String packageName = inputMap.get("packageName").toString();
        String scheme = inputMap.get("scheme").toString();
        int appCode = (int) Double.parseDouble(inputMap.get("appCode").toString());

        FrameworkHelper.thirdAppInstallOrNot(packageName, scheme, appCode);
    }
}
