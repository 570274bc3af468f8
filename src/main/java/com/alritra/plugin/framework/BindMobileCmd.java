/*
 * Does nothing but log the input map as a warning, tagged "xoxo BindMobileCmd".
 */
package com.alritra.plugin.framework;

import android.util.Log;

import java.util.Map;

class BindMobileCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> inputMap) {
        Log.w("xoxo BindMobileCmd", inputMap.toString());
    }
}
