package com.alritra.nativeIO;

import com.alritra.survey.SurveyManager;

import java.util.Map;

/**
 * Asks whether the user still needs the real-name survey; the answer goes to the game as
 * "surveyManagerJudgeUserCmd" with code and msg.
 */
class surveyManagerJudgeUserCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            String userId = argsMap.get("userId").toString();
            SurveyManager.getInstance().judgeUser(userId, new AnswerUnderKey("surveyManagerJudgeUserCmd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
