package com.alritra.nativeIO;

import com.alritra.ads.AdsManager;

import java.util.Map;

/**
 * Shows one ad of adType from slotId; the answer goes to the game as "adsManagerShowCmd" with
 * code and msg.
 */
class adsManagerShowCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String adType = argsMap.get("adType").toString();
            String slotId = argsMap.get("slotId").toString();
            AdsManager.getInstance().show(adType, slotId, new AnswerUnderKey("adsManagerShowCmd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
