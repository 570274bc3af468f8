package com.alritra.gamesdk.api;

import com.alritra.gamecenter.android.thirdSDK.ThirdSDK;

/**
 * Stand-in for the platform SDK's registry of third SDKs: it knows none.
 */
public class ThirdSDKConfig {
    public static ThirdSDK getThirdSDKByName(String name) {
        return null;
    }
}
