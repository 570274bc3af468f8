package com.alritra.gamecenter.android.thirdSDK.manager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alritra.gamesdk.api.SDKWrapper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the platform SDK's third-SDK manager (the maker's, not to be had). It keeps the pay
 * types that channels mark as special, and reads a channel's setting from the application's
 * meta-data: "" when the manifest holds none.
 */
public class ThirdSDKManager {
    private static final ThirdSDKManager INS = new ThirdSDKManager();

    private final Set<String> specialPayTypes = new LinkedHashSet<>();

    public static ThirdSDKManager getIns() {
        return INS;
    }

    public void addSpecialPayType(String payType) {
        specialPayTypes.add(payType);
        System.out.println("ThirdSDKManager special pay types " + specialPayTypes);
    }

    public static String getString(String key) {
        Activity act = SDKWrapper.getInstance().getAct();
        if (act == null) {
            return "";
        }
        try {
            Bundle metaData = act.getPackageManager()
                    .getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData != null ? metaData.get(key) : null;
            return value != null ? String.valueOf(value) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
