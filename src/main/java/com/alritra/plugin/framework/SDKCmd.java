/*
 * Each command handler implements run, which receives the whole parsed input map.
 */
package com.alritra.plugin.framework;

import java.util.Map;

interface SDKCmd {
    public static final String TAG = "SDKCmd";

    public void run(Map<String, Object> inputMap);
}
