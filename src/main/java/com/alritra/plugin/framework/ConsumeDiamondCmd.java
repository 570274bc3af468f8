/*
 * Reads userId from the argument map, truncating it to an int.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ConsumeDiamondCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> args) {

        try {
            // The cast needs a Double; any other value type throws, and the exception is caught
            // below.
            int userId = ((Double)args.get("userId")).intValue();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
