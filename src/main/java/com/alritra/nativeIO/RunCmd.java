/*
 * Contract for a command that runs with named arguments from a map.
 */
package com.alritra.nativeIO;

import java.util.Map;

interface RunCmd {
    final String TAG = "RunCmd";
    void run(Map<String, Object> argsMap);
}
