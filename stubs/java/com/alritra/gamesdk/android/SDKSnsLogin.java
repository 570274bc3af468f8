package com.alritra.gamesdk.android;

import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform SDK's channel sign-in on the platform server (the maker's, not to be
 * had): it refuses with a JSON error body, through the callback the caller passed, or else through
 * the login manager.
 */
public class SDKSnsLogin {
    private static final SDKSnsLogin INS = new SDKSnsLogin();

    public static SDKSnsLogin getIns() {
        return INS;
    }

    public void snsLogin(String uid, String token, Bundle extras, SDKCallBack.Base1 callBack, LoginEventData.Login data) {
        JSONObject body = new JSONObject();
        try {
            body.put("code", 1).put("msg", "sign-in refused: no platform server here").put("uid", uid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (callBack != null) {
            callBack.callback(1, body.toString());
        } else {
            LoginManager.getInstance().loginFailed(1, body.toString(), data);
        }
    }
}
