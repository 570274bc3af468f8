/*
 * Reads phoneNum as text and userId as a number truncated to int, so "42.0" gives 42; a missing
 * key throws NullPointerException.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class GetV6VerifyCodeByPhoneNumCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> param) {
        String phoneNum    = param.get("phoneNum").toString();
        int userId         = (int)Double.parseDouble(param.get("userId").toString());
    }
}
