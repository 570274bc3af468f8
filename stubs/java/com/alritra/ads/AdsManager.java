package com.alritra.ads;

/**
 * Stand-in for the ad service that the hall's ads commands call (the ad SDK is not in the build).
 * Plain: init keeps the app id it is given; no ad network is reachable, so no ad is ever shown
 * and show answers so through the caller's callback.
 */
public class AdsManager {
    public interface Callback {
        void onResult(int code, String msg);
    }

    private static AdsManager instance;
    private String appId;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void init(String appId, Callback callback) {
        if (appId == null || appId.isEmpty()) {
            callback.onResult(-1, "init: no appId");
            return;
        }
        this.appId = appId;
        System.out.println("AdsManager.init(" + appId + ")");
        callback.onResult(0, "init: appId " + appId);
    }

    public void show(String adType, String slotId, Callback callback) {
        System.out.println("AdsManager.show(" + adType + ", " + slotId + ")");
        if (appId == null) {
            callback.onResult(-1, "show: not initialised");
            return;
        }
        callback.onResult(-2, "show: no ad available for " + adType + " in slot " + slotId);
    }
}
