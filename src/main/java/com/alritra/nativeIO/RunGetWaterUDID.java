/*
 * Reads ANDROID_ID through the running GameActivity's content resolver and replies with cmd and
 * udid.
 */
package com.alritra.nativeIO;

import android.provider.Settings;

import com.alritra.main.AppContext;

import java.util.Map;

/**
 * Answers "getWaterUDID" with the device's ANDROID_ID as udid.
 */
class RunGetWaterUDID implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String udid = Settings.Secure.getString(AppContext.getIns().getGameActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            MapTool mapTool = new MapTool();
            // cmd is written as a plain string rather than through setCmd.
            mapTool.set("cmd", "getWaterUDID");
            // If getString returned null, the udid key is left out of the reply.
            mapTool.set("udid", udid);
            NativeOut.onCallNativeFunction(mapTool.getJsonstr());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
