/*
 * Reads userId and proCount from the parsed input as integers; a missing or non-numeric field is
 * caught and its stack trace printed.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class PayCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> inputMap) {
        try {
            int userId = (int)Double.parseDouble(inputMap.get("userId").toString());
            int proCount = (int)Double.parseDouble(inputMap.get("proCount").toString());

            Object appInfo = inputMap.get("appInfo");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
