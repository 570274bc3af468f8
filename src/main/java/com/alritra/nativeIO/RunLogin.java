package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

/**
 * With "sdk" the login goes to that third SDK; without it to the platform's own login, where
 * "singleEnable" (a JSON boolean or 0/1) defaults to false.
 */
class RunLogin implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            if (argsMap.containsKey("sdk")) {
                String sdk = argsMap.get("sdk").toString();
                SNSWrapper.getInstance().Login(sdk);
            } else {
                Object single = argsMap.getOrDefault("singleEnable", false);
                boolean singleEnable = single instanceof Boolean ? (Boolean) single
                        : (int) Double.parseDouble(single.toString()) != 0;
                SNSWrapper.getInstance().Login(singleEnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
