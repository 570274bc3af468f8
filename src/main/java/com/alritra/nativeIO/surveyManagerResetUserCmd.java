package com.alritra.nativeIO;

import com.alritra.survey.SurveyManager;
import com.alritra.survey.bean.ReSurveyBean;

import java.util.Map;

/**
 * Hands a new and the old citizen id and name to the real-name service; the answer goes to the
 * game as "surveyManagerResetUserCmd" with code and msg.
 */
class surveyManagerResetUserCmd implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            ReSurveyBean bean = new ReSurveyBean.Builder()
                    .withCitizenId(argsMap.get("citizenId").toString())
                    .withCitizenName(argsMap.get("citizenName").toString())
                    .withOldCitizenId(argsMap.get("oldCitizenId").toString())
                    .withOldCitizenName(argsMap.get("oldCitizenName").toString())
                    .build();
            SurveyManager.getInstance().resetUser(bean, new AnswerUnderKey("surveyManagerResetUserCmd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
