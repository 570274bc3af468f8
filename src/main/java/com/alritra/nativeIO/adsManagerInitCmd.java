package com.alritra.nativeIO;

import com.alritra.ads.AdsManager;

import java.util.Map;

/**
 * Starts the ad service with appId; its answer goes to the game as "adsManagerInitCmd" with code
 * and msg.
 */
class adsManagerInitCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String appId = argsMap.get("appId").toString();
            AdsManager.getInstance().init(appId, new AnswerUnderKey("adsManagerInitCmd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
