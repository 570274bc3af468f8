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
            AdsManager.getInstance().init(appId, new AdsManager.Callback() {
                @Override
                public void onResult(int code, String msg) {
                    try {
                        MapTool mapTool = new MapTool();
                        mapTool.set("cmd", "adsManagerInitCmd");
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
