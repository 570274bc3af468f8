package com.alritra.nativeIO;

import com.alritra.ads.AdsManager;
import com.alritra.survey.SurveyManager;

/**
 * The ad and real-name services' answer, sent to the game under the command's own key with code
 * and msg.
 */
class AnswerUnderKey implements AdsManager.Callback, SurveyManager.Callback {
    private final String key;

    AnswerUnderKey(String key) {
        this.key = key;
    }

    @Override
    public void onResult(int code, String msg) {
        try {
            MapTool mapTool = new MapTool();
            mapTool.set("cmd", key);
            mapTool.set("code", code);
            mapTool.set("msg", msg);
            NativeOut.onCallNativeFunction(mapTool.getJsonstr());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
