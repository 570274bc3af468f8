package com.alritra.main;

import android.content.Intent;

import com.alritra.framework.util.AndroidFileOperation;
import com.alritra.libs.log.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hall's calls into the engine's JavaScript, and the services its scripts ask of the activity.
 */
public class FrameworkHelper {
    private static final String TAG = "FrameworkHelper";

    static final int PICK_DEFINE_HEAD = 20010;
    static final int PICK_LIFE_PIC = 20011;

    /**
     * The payload is base64 text, so it stands in the script as a plain string.
     */
    public static void callNativeFunction(String base64Data) {
        Cocos2dxJavascriptJavaBridge.evalString("callNativeFunction(\"" + base64Data + "\")");
    }

    public static void CallJSFuncByEvent(String event, String data) {
        Cocos2dxJavascriptJavaBridge.evalString("CallJSFuncByEvent(" + JSONObject.quote(event) + "," + JSONObject.quote(data) + ")");
    }

    /**
     * The picked picture goes to SNSWrapper.setDefineHead (GameActivity.onActivityResult).
     */
    public static void userDefineHead() {
        pickPicture(PICK_DEFINE_HEAD);
    }

    /**
     * The picked picture goes to SNSWrapper.userPostLifePic (GameActivity.onActivityResult).
     */
    public static void postLifePic() {
        pickPicture(PICK_LIFE_PIC);
    }

    private static void pickPicture(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        AppContext.getIns().getGameActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Appends the line to client.log under the path the game saved with saveWritablePath; without
     * one the line is only logged.
     */
    public static void writeClientLog(String msg) {
        String dir = AppContext.getIns().getGameActivity().writablePath;
        if (dir == null) {
            Log.e(TAG, "no writable path saved, client log line dropped: " + msg);
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, "client.log"), true)) {
            writer.write(msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isBIOpen() {
        JSONObject biconfig = readBIConfig();
        return biconfig != null && biconfig.optBoolean("open");
    }

    /**
     * The "biconfig" object of hall.json as text, "" when it has none.
     */
    public static String getBIConfigInfo() {
        JSONObject biconfig = readBIConfig();
        return biconfig == null ? "" : biconfig.toString();
    }

    private static JSONObject readBIConfig() {
        String hall = AndroidFileOperation.readFileFromAssetsWithContext(AppContext.getIns().getGameActivity(), "games/hall/hall.json");
        try {
            return new JSONObject(hall).optJSONObject("biconfig");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
