/*
 * A lazily created single instance records what init gives it and copies the activity into
 * AlriTra.act for AlriTra.getAct. Sign-in, device and bind calls answer synchronously with code 1,
 * getSnsInfo hands back a new SnsInfo for the named SDK, and exit answers code 1 with no dialog.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;

import com.alritra.gamesdk.login.model.SnsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform SDK's instance API (the maker's, not to be had). Only the members the
 * hall calls. It keeps what init and updateServer give it; every sign-in refuses (code 1) and
 * every third-SDK action is unknown, through the caller's callback with a JSON error body.
 */
public class SDKAPI {
    private static SDKAPI ins;

    private int gameId;
    private String clientId;
    private String serverUrl;
    private boolean lightMode;

    private static final String NO_ACCOUNT = "sign-in is not available: no platform account service here";

    public static SDKAPI getIns() {
        if (ins == null) {
            ins = new SDKAPI();
        }
        return ins;
    }

    public void init(Activity activity, int gameId, String clientId, String loginUrl) {
        AlriTra.act = activity;
        this.gameId = gameId;
        this.clientId = clientId;
        this.serverUrl = loginUrl;
        System.out.println("SDKAPI init game=" + gameId + " client=" + clientId + " server=" + loginUrl);
    }

    public void lightModeEnable() {
        lightMode = true;
    }

    public void updateServer(String url) {
        serverUrl = url;
    }

    public void login(boolean singleEnable, SDKCallBack.Login callback) {
        callback.callback(1, AlriTra.error(1, NO_ACCOUNT));
    }

    public void loginByType(String type, SDKCallBack.Login callback) {
        callback.callback(1, AlriTra.error(1, NO_ACCOUNT));
    }

    public void loginBySnsInfo(SnsInfo snsInfo, SDKCallBack.Login callback) {
        callback.callback(1, AlriTra.error(1, NO_ACCOUNT));
    }

    public void showLocalAccount(SDKCallBack.Login callback) {
        callback.callback(1, AlriTra.error(1, "no local account"));
    }

    public void logout() {
        System.out.println("SDKAPI logout: no account signed in");
    }

    public void logout(boolean showLogin) {
        logout();
    }

    public void checkDevice(SDKCallBack.Base1 callback) {
        callback.callback(1, AlriTra.error(1, NO_ACCOUNT));
    }

    public void getSnsInfo(String sdk, SDKCallBack<SnsInfo> callback) {
        callback.call(1, new SnsInfo(sdk), AlriTra.error(1, "no third SDK named " + sdk));
    }

    public void bindBySnsId(SnsInfo snsInfo, String userId, SDKCallBack.Base1 callback) {
        callback.callback(1, AlriTra.error(1, NO_ACCOUNT));
    }

    public void thirdExtend(String action, SDKCallBack.Extend callback) {
        callback.callback(1, AlriTra.error(1, "no third SDK handles " + action));
    }

    public List<String> getRegistLoginTypes() {
        return new ArrayList<String>();
    }

    public void exit(String sdk, SDKCallBack.Exit callback) {
        // No exit dialog of its own: the game decides.
        callback.callback(1);
    }

    public void showCollectedUserInfo() {
        System.out.println("SDKAPI would show the collected user info");
    }

    public void showCollectedThirdInfo() {
        System.out.println("SDKAPI would show the third-party info list");
    }
}
