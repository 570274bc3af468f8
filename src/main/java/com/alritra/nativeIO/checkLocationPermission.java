/*
 * Asks SNSWrapper for location permission and sends the boolean straight back to the game through
 * NativeOut.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

/**
 * Answers "checkLocationPermission" with permission; when it is false the request has been
 * started.
 */
class checkLocationPermission implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            boolean permission = SNSWrapper.getInstance().checkLocationPermission();
            MapTool mapTool = new MapTool();
            // cmd is set as a plain string key, not through setCmd with a NativeOut protocol
            // value, so the game matches on this exact text.
            mapTool.set("cmd", "checkLocationPermission");
            mapTool.set("permission", permission);
            NativeOut.onCallNativeFunction(mapTool.getJsonstr());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
