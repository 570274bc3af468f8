package com.alritra.gamesdk.api;

import android.app.Activity;

/**
 * Stand-in for the platform SDK's state (the maker's, not to be had): the activity and client id
 * the SDK was started with, and the platform server, which points at 127.0.0.1. The user id stays
 * "": no sign-in succeeds here.
 */
public class SDKWrapper {
    private static final SDKWrapper INSTANCE = new SDKWrapper();

    private Activity act;
    private String clientId = "";
    private final String uid = "";
    private final String server = "http://127.0.0.1/";

    public static SDKWrapper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String clientId) {
        this.act = activity;
        this.clientId = clientId;
    }

    public Activity getAct() {
        return act;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUid() {
        return uid;
    }

    public String getServer() {
        return server;
    }

    public String getPackageName() {
        return act != null ? act.getPackageName() : "";
    }
}
