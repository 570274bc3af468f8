/*
 * Passes the map's path entry, as a string, unchanged to FrameworkHelper.installAPK.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class installMJAPK implements SDKCmd {
    @Override
    public void run(Map<String, Object> param) {
        String path = param.get("path").toString();
        FrameworkHelper.installAPK(path);
    }
}
