/*
 * Turns user actions reported by the game SDK into JSON commands for the native game layer. Each
 * callback fills a MapTool with a NativeOut protocol command and optional fields, then passes its
 * JSON string to NativeOut.onCallNativeFunction. The single instance registers itself with AlriTra
 * when first created, so getInstance must be called before the SDK can deliver callbacks. It also
 * sends instant client logs and user-action reports by HTTP GET, forwards the server's upload
 * settings back to native code, and relays the result of complaints about other users.
 */
package com.alritra.libs.game.SNS;

import android.net.Uri;
import android.os.Bundle;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.Http;
import com.alritra.libs.log.Log;
import com.alritra.main.FrameworkHelper;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;
import com.alritra.plugin.util.HttpUtil;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKActionWrapper implements AlriTra.UserActionCallback {
    final static String TAG = "SDKActionWrapper";
    private static SDKActionWrapper instance;

    private SDKActionWrapper() {
        //初始化UserActionCallBack
        AlriTra.setUserActionCallback(this);
    }

    public static SDKActionWrapper getInstance() {
        Log.i("snswrapper", "snswrapper, getInstance()");
        if (instance == null) {
            instance = new SDKActionWrapper();
        }
        return instance;
    }

    /**
     * Building and dispatching both sit inside the try, so a JSONException sends nothing.
     */
    @Override
    public void onClickExit() {
        android.util.Log.d(TAG,"call back game to exit...");
        try {
            MapTool mapTool = new MapTool();
            mapTool.setCmd(NativeOut.nativeOutProtocol.user_click_exit_in_sdk);
            NativeOut.onCallNativeFunction(mapTool.getJsonstr());
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Only delegates to Cocos2dxHelper.end(); nothing is sent to native code.
     */
    @Override
    public void onCloseMusic() {
        android.util.Log.d(TAG,"call back game to close music ...");
        Cocos2dxHelper.end();
    }
    /**
     * The exit result reuses the command sent by onClickExit but also carries the SDK's result
     * under "code".
     */
    public void SDKExit(String sdk){
        //exit game
        SDKAPI.getIns().exit(sdk,new SDKCallBack.Exit(){
            @Override
            public void callback(int code) {
                android.util.Log.d(TAG,"call back game to exit new...");
                try {
                    MapTool mapTool = new MapTool();
                    mapTool.setCmd(NativeOut.nativeOutProtocol.user_click_exit_in_sdk);
                    mapTool.set("code", code);
                    NativeOut.onCallNativeFunction(mapTool.getJsonstr());
                } catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * As in onClickExit, a JSONException stops the dispatch.
     */
    @Override
    public void onOpenServiceView() {
        try {
            MapTool mapTool = new MapTool();
            mapTool.setCmd(NativeOut.nativeOutProtocol.user_click_service_view_in_sdk);
            NativeOut.onCallNativeFunction(mapTool.getJsonstr());
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike onClickExit, the dispatch sits outside the try, so the message is sent even if
     * setting the command throws.
     */
    @Override
    public void onEnterThirdAPK() {
        Log.i(TAG, "snswrapper, onEnterThirdAPK()");
        MapTool mapTool = new MapTool();
        try {
            mapTool.setCmd(NativeOut.nativeOutProtocol.user_enter_third_apk);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(mapTool.getJsonstr());
    }

    @Override
    public void onExitThirdAPK() {
        Log.i(TAG, "snswrapper, onExitThirdAPK()");
        MapTool mapTool = new MapTool();
        try {
            mapTool.setCmd(NativeOut.nativeOutProtocol.user_exit_third_apk);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(mapTool.getJsonstr());
    }

    /**
     * A code of 0 maps to the share-success command and any other value to the failure command.
     * The raw code is always attached as errCode; for example, code -2 sends the failed command
     * with errCode -2.
     */
    @Override
    public void onWeiXinCallback(int code) {
        Log.i(TAG, "snswrapper, onWeiXinCallback() callback:" + code);
        MapTool mapTool = new MapTool();
        try {
            if (code == 0){
                mapTool.setCmd(NativeOut.nativeOutProtocol.weixin_share_success_ret);
            }else{
                mapTool.setCmd(NativeOut.nativeOutProtocol.weixin_share_failed_ret);
            }
            mapTool.set("errCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(mapTool.getJsonstr());
    }

    @Override
    public void bindMobileSuccess() {
        Log.i(TAG, "snswrapper, bindMobileSuccess()");
        MapTool mapTool = new MapTool();
        try {
            mapTool.setCmd(NativeOut.nativeOutProtocol.bind_mobile_success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(mapTool.getJsonstr());
    }

    /**
     * Sends every argument as a query parameter on logreporturl through an asynchronous GET. The
     * reply is handed to onReportSucc, and an error message to onReportErr.
     */
    public void reportInstantLog(String logreporturl, String clientId, int userId, int gameId, String uuid, String time, String eventid, String detail, int param1, int param2,
                                 int param3, int param4, int param5, int param6){
        Bundle params = new Bundle();
        params.putString("clientid", clientId);
        params.putInt("userid", userId);
        params.putInt("gameid", gameId);
        params.putString("uuid", uuid);
        params.putString("time", time);
        params.putString("eventid", eventid);
        params.putString("detail", detail);
        params.putInt("param1", param1);
        params.putInt("param2", param2);
        params.putInt("param3", param3);
        params.putInt("param4", param4);
        params.putInt("param5", param5);
        params.putInt("param6", param6);
        Log.d(TAG, "logreporturl in SDKActionWrapper sever = " + logreporturl + " and params = " + params.toString());
        Uri.Builder url = Uri.parse(logreporturl).buildUpon();
        // appendQueryParameter URI-encodes each stringified value, so userId 42 becomes userid=42.
        // Parameter order is whatever the Bundle's keySet yields, not the order of the put calls.
        for (String key : params.keySet()) {
            url.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        HttpUtil.get(url.toString(), new HttpUtil.HttpCallBack() {
            @Override
            public void onFinish(String response) {
                onReportSucc(response);
            }

            @Override
            public void onError(Exception e) {
                onReportErr(e.getMessage());
            }
        });
    }

    /**
     * Only logs the message; a failed report is not retried.
     */
    public void onReportErr(String msg){
        Log.e(TAG, "ClientInstantLog report error: " + msg);
    }
    /**
     * Expects a JSON body holding a "result" object. A missing result or a non-JSON reply throws
     * JSONException, which is caught and printed.
     */
    public void onReportSucc(String msg){
        Log.d(TAG, "ClientInstantLog report succ: " + msg);
        try {
            JSONObject params = new JSONObject(msg);
            JSONObject subparams = params.getJSONObject("result");
            // An explicit ok of 0 is treated as a rejection. When ok is absent, the reply is still
            // accepted.
            if(subparams.has("ok") && subparams.getInt("ok") == 0){
                Log.e(TAG, "Instant Client log answer is not right....");
                return;
            }

            // Both fields must be present before anything is forwarded. For example,
            // {"result":{"ok":1,"uploadtime":30,"loglevel":2}} sends report_client_instant_log
            // with uploadTime 30 and logLevel 2.
            if(subparams.has("uploadtime") && subparams.has("loglevel")){
                int uploadTime = subparams.getInt("uploadtime");
                int logLevel = subparams.getInt("loglevel");
                //uploadTime
                MapTool mapTool = new MapTool();
                mapTool.setCmd(NativeOut.nativeOutProtocol.report_client_instant_log);
                mapTool.set("uploadTime", uploadTime);
                mapTool.set("logLevel", logLevel);
                NativeOut.onCallNativeFunction(mapTool.getJsonstr());
                Log.d(TAG, "ClientInstantLog nativeOut content = " + mapTool.getJsonstr());
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void onWriteLog(String msg){
        FrameworkHelper.writeClientLog(msg);
    }

    /**
     * Asks AlriTra to report a user and forwards the outcome to native code. Both branches read
     * reportuserid and info from the reply's "result" object and differ only in the command sent.
     */
    public void complainUser(String userId, String type){
        Log.d(TAG, "complainUser userId:" + userId + " and type:" + type);
        AlriTra.reportUser(userId, type, new AlriTra.ReportUserListener() {
            @Override
            public void onReportFail(int code, String jsonStr) {
                Log.d(TAG, "投诉失败：" + jsonStr);
                MapTool mapTool = new MapTool();
                try {
                    mapTool.setCmd(NativeOut.nativeOutProtocol.complain_the_other_user_fail);
                    JSONObject params = Http.parseJson(jsonStr);
                    JSONObject subparams = params.getJSONObject("result");
                    // optString keeps a missing field from throwing, but a missing "result" object
                    // still aborts the dispatch through the catch.
                    mapTool.set("reportUserId", subparams.optString("reportuserid"));
                    mapTool.set("info", subparams.optString("info"));
                    NativeOut.onCallNativeFunction(mapTool.getJsonstr());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReportSuccess(int code, String jsonStr) {
                Log.d(TAG, "投诉成功：" + jsonStr);
                MapTool mapTool = new MapTool();
                try {
                    mapTool.setCmd(NativeOut.nativeOutProtocol.complain_the_other_user_succ);
                    JSONObject params = Http.parseJson(jsonStr);
                    JSONObject subparams = params.getJSONObject("result");
                    mapTool.set("reportUserId", subparams.optString("reportuserid"));
                    mapTool.set("info", subparams.optString("info"));
                    NativeOut.onCallNativeFunction(mapTool.getJsonstr());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * params is appended verbatim after '?', so the caller must pass an already encoded query
     * string such as "a=1&b=2". The response is only logged.
     */
    public void reportUserAction(String logreporturl, String params){
        HttpUtil.get(logreporturl + "?" + params, new HttpUtil.HttpCallBack() {
            @Override
            public void onFinish(String response) {
                Log.d(TAG, "reportUserAction answer: " + response);
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "reportUserAction error: " + e.getMessage());
            }
        });
    }
}
