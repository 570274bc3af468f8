package com.alritra.survey;

import com.alritra.survey.bean.ReSurveyBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the real-name (survey) service, which can't be had here. Plain: it keeps the user
 * it is given; it can verify no one, so every user still needs the survey and every reset is
 * refused, each answered through the caller's callback.
 */
public class SurveyManager {
    public interface Callback {
        void onResult(int code, String msg);
    }

    private static SurveyManager instance;
    private String userId;
    private String token;

    public static SurveyManager getInstance() {
        if (instance == null) {
            instance = new SurveyManager();
        }
        return instance;
    }

    public void setUserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /**
     * 1: the user needs the survey; -1: not the user set with setUserInfo.
     */
    public void judgeUser(String userId, Callback callback) {
        if (this.userId == null || !this.userId.equals(userId)) {
            callback.onResult(-1, "judge: user " + userId + " is not set");
            return;
        }
        callback.onResult(1, "judge: user " + userId + " is not verified");
    }

    /**
     * -1: no user set; -2: no new citizen id or name; -3: the service can't verify it.
     */
    public void resetUser(ReSurveyBean bean, Callback callback) {
        if (userId == null) {
            callback.onResult(-1, "reset: no user set");
        } else if (bean.getCitizenId().isEmpty() || bean.getCitizenName().isEmpty()) {
            callback.onResult(-2, "reset: citizenId and citizenName are required");
        } else {
            callback.onResult(-3, "reset: the real-name service is not reachable, " + bean.getCitizenName() + " not verified");
        }
    }

    public JSONObject getUserInfo() throws JSONException {
        JSONObject info = new JSONObject();
        info.put("userId", userId == null ? "" : userId);
        info.put("token", token == null ? "" : token);
        return info;
    }
}
