/*
 * Configures the game SDK and starts it once, using the context stored by init. init must be
 * called first with a GameActivity, because initSdk casts the stored context; a failed cast or any
 * SDK error is caught and printed.
 */
package com.alritra.libs.game.SNS;

import android.content.Context;

import com.alritra.framework.util.SystemInfo;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.libs.log.Log;
import com.alritra.main.GameActivity;

public class InitSdk {
    final static String TAG = "InitSdk";
    private static Context sContext;
    private static Boolean isInited = false;

    public static void init(Context context) {
        sContext = context;
    }

    public static void initSdk(String loginUrl, int isLightMode) {
        try {
            Log.d(TAG, "InitSdk initSdk begin. = ");
            Log.d(TAG, "ClientId = " + SystemInfo.getInstance().clientId);
            Log.d(TAG, "LoginUrl = " + loginUrl);
            // "default" means: take the login url and light mode from SystemInfo
            if("default".equals(loginUrl)) {
                loginUrl = SystemInfo.getInstance().urlList;
                isLightMode = SystemInfo.getInstance().isLightMode;

                Log.d(TAG, "change default LoginUrl = " + loginUrl);
                Log.d(TAG, "change default isLightMode = " + isLightMode);
            }
            // The resolved URL is saved even when the SDK was already started, so a later call
            // updates SystemInfo but not the SDK.
            SystemInfo.getInstance().loginUrl = loginUrl;
            {
                GameActivity activity =  (GameActivity)sContext;
                // Creating the wrapper registers it as the SDK's user-action callback before init
                // runs.
                SDKActionWrapper.getInstance();
                if (!isInited) {
                    SDKAPI.getIns().init(activity, SystemInfo.getInstance().gameid,
                            SystemInfo.getInstance().clientId, loginUrl);
                    isInited = true;
                } else {
                    Log.d(TAG, "initSdk have inited return = ");
                }
                // Light mode is applied on every call, including repeated ones where init is
                // skipped.
                if (isLightMode == 1) {
                    SDKAPI.getIns().lightModeEnable();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
