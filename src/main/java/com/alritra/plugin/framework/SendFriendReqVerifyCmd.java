/*
 * Reads isAgree as an integer, parsing through Double because Gson delivers numbers such as 1 as
 * 1.0.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class SendFriendReqVerifyCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> inputMap) {

        int isAgree = (int) Double.parseDouble(inputMap.get("isAgree").toString());
    }
}
