package com.alritra.union;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

public class UnionController {
    public static String TAG = "UnionController";

    private static UnionController instance = null;
    private boolean debugMode = false;
    private boolean logOn = false;
    private String gameType = "";
    private String loginParam = "";
    private UnionExitListener exitListener = null;
    private UnionPayListener payListener = null;
    private UnionAIHelpListener aiHelpListener = null;
    private UnionGATrackListener gaListener = null;
    private UnionCommandListener cmdListener = null;

    public static UnionController getInstance() {
        if (instance == null) {
            // Lazily created on first call; the private constructor keeps this the only instance.
            instance = new UnionController();
        }
        return instance;
    }

    public void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d(TAG, "UnitySendMessage => " + gameObject + "." + methodName + "(" + message + ")");
        UnionUnityPlayer.UnitySendMessage(gameObject, methodName, message);
    }

    public void setDebugMode(boolean isDebugMode) {
        Log.d(TAG, "setDebug");
        this.debugMode = isDebugMode;
        NativeInterface.debugMode = isDebugMode;
        // Unity receives the flag as the string "1" or "0".
        UnionUnityPlayer.UnitySendMessage("NativeInterface", "SetDebugMode", this.debugMode ? "1" : "0");
    }

    public void setLogOn(boolean isLogOn) {
        Log.d(TAG, "setDebug");
        this.logOn = isLogOn;
        NativeInterface.logOn = isLogOn;
        UnionUnityPlayer.UnitySendMessage("NativeInterface", "SetLogOn", this.logOn ? "1" : "0");
    }

    public void setCopyRight(String info) {
        Log.d(TAG, "setCopyRight");
        NativeInterface.copyRight = info;
        UnionUnityPlayer.UnitySendMessage("NativeInterface", "SetCopyRight", info);
    }

    public void init(String type, String paramsStr) {
        loginParam = paramsStr;
        gameType = type;
        // SetEnterParam parses paramsStr as JSON and throws if a required key is missing, before
        // gameType is stored.
        NativeInterface.SetEnterParam(loginParam);
        NativeInterface.SetEnterGame(gameType);
        NativeInterface.copyRight = "ty";
    }

    public void setExitListener(UnionExitListener listener) {
        exitListener = listener;
    }

    public void setPayListener(UnionPayListener listener) {
        payListener = listener;
    }

    public void setAIHelpListener(UnionAIHelpListener listener) {
        aiHelpListener = listener;
    }

    public void setGATrackListener(UnionGATrackListener listener) {
        gaListener = listener;
    }

    public void setCommandListener(UnionCommandListener listener) {
        cmdListener = listener;
    }

    public void start(Activity activity) {
        Log.d(TAG, "Start Unity From UnityController");
        Intent intent = new Intent();
        intent.setClass(activity, UnionMainActivity.class);
        // SINGLE_TOP reuses a UnionMainActivity already on top of the task and delivers this
        // intent to its onNewIntent instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Reads the values init stored; without init, the extras are "null" and an empty string.
        intent.putExtra("gameType", NativeInterface.gameType);
        intent.putExtra("enterParams", NativeInterface.GetEnterParams(NativeInterface.gameType));
        activity.startActivity(intent);
    }

    public void exit() {
        Log.d(TAG, "Exit Unity From UnityController");
        UnionMainActivity unionMainActivity = UnionMainActivity.getInstance();
        // Requires UnionMainActivity to exist. The result is set to RESULT_OK with the activity's
        // own launch intent before finishing.
        unionMainActivity.setResult(Activity.RESULT_OK, unionMainActivity.getIntent());
        Log.d(TAG, "Finish UnityActivity");
        unionMainActivity.quit();
        if (exitListener != null) {
            // The host listener runs after finish has been requested.
            exitListener.exit();
        }
    }

    public void pay(String productId, String productName, String productPrice, String orderId, int gameType) {
        if (payListener != null) {
            payListener.pay(productId, productName, productPrice, orderId, gameType);
        }
    }

    public void gaTrack(String event, Map<String, Object> params) {
        if (gaListener != null) {
            gaListener.send(event, params);
        }
    }

    public void aiHelpEvent(String params) {
        if (aiHelpListener != null) {
            aiHelpListener.OnAIHelpEvent(params);
        }
    }

    public boolean IsAIHelpValid() {
        // AI help counts as available exactly when a listener is registered.
        return null != aiHelpListener;
    }

    public void callCommand(String cmd, Map<String, Object> params) {
        if (cmdListener != null) {
            cmdListener.callCommand(cmd, params);
        }
    }

    private UnionController() {
    }
}
