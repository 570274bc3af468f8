/*
 * Ignores its argument map and calls FrameworkHelper.setUserCustomAvatar with no arguments.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class SetUserAvatarCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> param) {
        FrameworkHelper.setUserCustomAvatar();
    }
}
