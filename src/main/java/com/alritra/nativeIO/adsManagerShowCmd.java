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
            AdsManager.getInstance().show(adType, slotId, new AdsManager.Callback() {
                @Override
                public void onResult(int code, String msg) {
                    try {
                        MapTool mapTool = new MapTool();
                        mapTool.set("cmd", "adsManagerShowCmd");
                        mapTool.set("code", code);
                        mapTool.set("msg", msg);
                        NativeOut.onCallNativeFunction(mapTool.getJsonstr());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
