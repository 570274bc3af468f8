package com.alritra.gamesdk.api;

/**
 * Stand-in for the platform SDK's light-mode login store. No account was ever signed in here, so
 * it holds none: the login config request refuses and the stored account list is empty.
 */
public class LightModeHelper {
    private static LightModeHelper instance;

    public static LightModeHelper getInstance() {
        if (instance == null) {
            instance = new LightModeHelper();
        }
        return instance;
    }

    public void getLoginConfig(SDKCallBack.Base1 callback) {
        callback.callback(1, AlriTra.error(1, "the login config server is not available here"));
    }

    public String getLastLoginType() {
        return "";
    }

    public String getTypeName(String type) {
        return type;
    }

    public String getLoginData() {
        return "[]";
    }

    public String getTyUidSource(String uid) {
        return "";
    }

    public boolean getTyUidDefaultVisibility(String uid) {
        return false;
    }
}
