/*
 * Reads userId and token from the argument map as strings and gives both to the SurveyManager
 * singleton; a missing key throws, is caught and printed, so nothing is set.
 */
package com.alritra.nativeIO;

import com.alritra.survey.SurveyManager;

import java.util.Map;

/**
 * Tells the real-name service who plays.
 */
class surveyManagerSetUserInfoCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String userId = argsMap.get("userId").toString();
            String token = argsMap.get("token").toString();
            SurveyManager.getInstance().setUserInfo(userId, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
