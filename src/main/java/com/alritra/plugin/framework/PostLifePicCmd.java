/*
 * Ignores its argument map and calls FrameworkHelper.postLifePic with no arguments.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class PostLifePicCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> param) {
        FrameworkHelper.postLifePic();
    }
}
