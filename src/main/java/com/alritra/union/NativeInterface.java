/*
 * Static bridge between the Unity side and the Android host. Outgoing text goes to the Unity
 * object "NativeInterface" through UnionUnityPlayer. Incoming JSON argument strings are parsed
 * with Gson into maps and handed to UnionController, which forwards them to host listeners. The
 * static fields are written by UnionController and read back by the getters. SetEnterParam must
 * run before GetEnterParams returns anything but an empty string.
 */
package com.alritra.union;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class NativeInterface {
    /**
     * Mutable: getInstance appends the first instance's toString, so every later log line from
     * this class carries it.
     */
    public static String TAG = "[NativeInterface]";
    private static NativeInterface instance = null;
    private static String unityObj = "NativeInterface";

    /**
     * The text is logged only when logOn is set, but it is delivered to Unity either way.
     */
    public static void SendMsgToUnity(String msgText) {
        if (logOn) {
            Log.d(TAG, "Send msg to unity:" + msgText);
        }
        UnionUnityPlayer.UnitySendMessage(unityObj, "NativeMsg", msgText);
    }

    public static void ShowUnity() {
        Log.d(TAG, "ShowUnity");
    }

    public static void ShowCocos() {
        Log.d(TAG, "ShowCocos");
        // Delegates to UnionController.exit, which finishes UnionMainActivity and then notifies
        // the exit listener.
        UnionController.getInstance().exit();
    }

    public static void OpenURL(String url) {
        // Needs UnionMainActivity to have run onCreate; before that getInstance returns null.
        UnionMainActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void SendJsMessage(String msg) {
        Log.d(TAG, "SendJsMessage:" + msg);

    }

    public static boolean debugMode = false;

    public static boolean GetDebugMode() {
        Log.d(TAG, "GetDebugMode:" + debugMode);
        return debugMode;
    }

    public static boolean logOn = false;

    public static boolean GetLogOn() {
        Log.d(TAG, "GetDebugMode:" + logOn);
        return logOn;
    }

    public static String copyRight = "ty";

    public static String GetCopyRight() {
        Log.d(TAG, "GetCopyRight:" + copyRight);
        return copyRight;
    }

    public static String enterParamsStr = "";

    public static String GetEnterParams(String gameType) {
        if (logOn) {
            Log.d(TAG, "GetEnterParams:" + enterParamsStr);
        }
        return enterParamsStr;
    }

    public static String gameType = "null";

    public static String GetEnterGame() {
        Log.d(TAG, "GetEnterGame:" + gameType);
        if (logOn) {
            Log.d(TAG, "GetEnterGame:" + enterParamsStr);
        }
        return gameType;
    }

    public static void SetEnterGame(String gameType) {
        Log.d(TAG, "SetEnterGame:" + gameType);
        NativeInterface.gameType = gameType;
    }

    public static void SetEnterParam(String param) {
        Gson gson = new Gson();
        // Gson reads untyped JSON into a Map<String,Object>, so a numeric userId such as 42 comes
        // back as the Double 42.0 and is formatted as "42.0".
        Map<String, Object> jMap = gson.fromJson(param, new TypeToken<Map<String, Object>>() {
        }.getType());
        // packageType is optional and defaults to "chess". The other eight keys are required,
        // since toString on a missing entry throws NullPointerException.
        Object packageType = jMap.get("packageType");
        String sPackageType = "chess";
        if (packageType != null) {
            sPackageType = packageType.toString();
        }
        String loginParam = "{\"appId\":\"10010\",\"userId\":\"%s\",\"clientId\":\"%s\",\"token\":\"%s\",\"packageName\":\"com.Company.ProductName\",\"imei\":\"null\",\"openId\":\"%s\",\"purl\":\"%s\",\"sex\":\"%s\",\"signKey\":\"%s\",\"channelType\":\"%s\",\"packageType\":\"%s\"}";
        // Values fill the placeholders in order: userId, clientId, token, openId, purl, sex,
        // signKey, channelType, then the package type.
        enterParamsStr = String.format(loginParam, jMap.get("userId").toString(), jMap.get("clientId").toString(), jMap.get("token").toString(), jMap.get("openId").toString(), jMap.get("purl").toString(), jMap.get("sex").toString(), jMap.get("signKey").toString(), jMap.get("channelType").toString(), sPackageType);
        if (logOn) {
            Log.d(TAG, "SetLoginParam:" + enterParamsStr);
        }
    }

    public static void Purchase(String param) {
        Gson gson = new Gson();
        Map<String, Object> jMap = gson.fromJson(param, new TypeToken<Map<String, Object>>() {
        }.getType());
        String productId = jMap.get("productId").toString();
        String productName = jMap.get("productName").toString();
        String productPrice = jMap.get("productPrice").toString();
        String orderId = jMap.get("orderId").toString();
        // gameId must arrive as an integer string such as "3". A JSON number arrives as a Double,
        // and its text "3.0" makes parseInt throw NumberFormatException.
        int gameType = Integer.parseInt(jMap.get("gameId").toString());
        UnionController.getInstance().pay(productId, productName, productPrice, orderId, gameType);
    }

    public static int GetNotchInfo() {
        // Stays -1 when the notch helper is not initialised; otherwise it is replaced by the
        // height the helper reports.
        int height = -1;
        if (UnionMainActivity.getInstance().notchHelper.IsInit()) {
            height = UnionMainActivity.getInstance().notchHelper.getNotchHeight();
            Log.d(TAG, "getNotchInfo:" + height);
        } else {
            Log.d(TAG, "getNotchInfoFailed,not init");
        }
        return height;
    }

    public static void SendGATrack(String param) {
        Gson gson = new Gson();
        Map<String, Object> jMap = gson.fromJson(param, new TypeToken<Map<String, Object>>() {
        }.getType());
        String eventId = jMap.get("event").toString();
        // The whole parsed map, including the "event" key, is passed along with the event id.
        UnionController.getInstance().gaTrack(eventId, jMap);
    }

    public static boolean IsAIHelpValid() {
        Log.d(TAG, "[AndroidNativeInterface]IsAIHelpValid : " + UnionController.getInstance().IsAIHelpValid());
        return UnionController.getInstance().IsAIHelpValid();
    }

    public static void OpenAIHelp(String args) {
        Log.d(TAG, "[AndroidNativeInterface]OpenAIHelp : " + args);
        UnionController.getInstance().aiHelpEvent(args);
    }
    public static void CallCommand(String params) {
        Log.d(TAG, "[AndroidNativeInterface]CallCommand : " + params);
        Gson gson = new Gson();
        Map<String, Object> jMap = gson.fromJson(params, new TypeToken<Map<String, Object>>() {
        }.getType());
        String cmd = jMap.get("cmd").toString();
        // The cmd key is required. The full map, cmd included, goes to the command listener, and
        // nothing happens if none is registered.
        UnionController.getInstance().callCommand(cmd, jMap);
    }

    public static NativeInterface getInstance() {
        // Lazily creates one instance; the static methods above do not need it.
        if (instance == null) {
            instance = new NativeInterface();
            TAG = TAG + instance.toString();
        }
        return instance;
    }
}
