/*
 * Builds a MapTool message from SurveyManager's user info and sends it synchronously through
 * NativeOut.
 */
package com.alritra.nativeIO;

import com.alritra.survey.SurveyManager;

import java.util.Map;

/**
 * Answers "surveyManagerGetUserInfoCmd" with the real-name service's user info as userInfo.
 */
class surveyManagerGetUserInfoCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            MapTool mapTool = new MapTool();
            // cmd is set as a plain string key, not through setCmd, so the game matches on this
            // exact text.
            mapTool.set("cmd", "surveyManagerGetUserInfoCmd");
            mapTool.set("userInfo", SurveyManager.getInstance().getUserInfo());
            NativeOut.onCallNativeFunction(mapTool.getJsonstr());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
