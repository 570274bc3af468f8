/*
 * Bridges the game's native side to the account, sharing and device services. Native code calls
 * public methods on one shared instance, which forward each request to SDKAPI, AlriTra,
 * LightModeHelper, CWeiXin or Android services. Most asynchronous replies are turned into a JSON
 * message whose "cmd" is a NativeOut.nativeOutProtocol value, then handed to NativeOut. Login
 * replies from several entry points meet in the same onSuccess, onFailure and onExtend handlers,
 * so every login path produces the same login_* commands. The context field set by setContent is
 * shared by the activity, permission, location, clipboard and settings methods. The static snsInfo
 * is filled by getThirdSnsInfo and read later by loginBySnsInfo, so that pair must run in that
 * order.
 */
package com.alritra.libs.game.SNS;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.barton.log.builder.ParamsBuilder;
import com.alritra.framework.util.BitmapScale;
import com.alritra.framework.util.BufDir;
import com.alritra.framework.util.SystemInfo;
import com.alritra.framework.util.Validator;
import com.alritra.gamecenter.android.thirdSDK.ThirdSDK;
import com.alritra.gamesdk.api.LightModeHelper;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.api.AlritraCallback;
import com.alritra.gamesdk.login.model.SnsInfo;
import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.util.PermissionsHelper;
import com.alritra.gomoku.huawei.R;
import com.alritra.libs.log.Log;
import com.alritra.main.FrameworkHelper;
import com.alritra.main.GameActivity;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.wxapi.CWeiXin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own login listener. Passing this to thirdSDK.login, SDKAPI login and
 * AlriTra.alritraAccount sends their results to callback, onSuccess, onFailure, onBack and
 * onExtend below, and those methods build the native login messages.
 */
public class SNSWrapper implements AlriTra.LoginListener, SDKCallBack.Login{
    private static SNSWrapper instance = null;
    /**
     * Assigned only inside the bind callback of getThirdSnsInfo, whatever the bind code was, and
     * read by loginBySnsInfo. It stays null until that callback has run at least once, and it is
     * shared by every instance because it is static.
     */
    private static SnsInfo snsInfo;
    public static int UID;
    final static String TAG = SNSWrapper.class.getSimpleName();
    /**
     * One listener serves both guest upgrade (upgradeAccount) and one-key bind (bindMobile). Both
     * flows therefore report through the same upgrade_account_success_ret,
     * upgrade_account_failed_ret and upgrade_account_back_ret commands, and native code cannot
     * tell them apart by command.
     */
    private AlriTra.guestUpgradeListener upgradeOb = null;
    private Context context = null;

    boolean isFirstLogin = true;

    private SNSWrapper() {
        // Built in the private constructor, so it exists before getInstance hands out the object
        // and before any upgrade or bind call can use it.
        upgradeOb = new AlriTra.guestUpgradeListener() {
            @Override
            public void onSuccess(int code, String succInfo) {
                Log.d(TAG, "onSuccess--------------");
                MapTool json = new MapTool();
                try {
                    // setCmd is the only step inside the try. If it throws, the error is printed
                    // and the message is still sent after the catch, without its command.
                    json.setCmd(NativeOut.nativeOutProtocol.upgrade_account_success_ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NativeOut.onCallNativeFunction(json.getJsonstr());
            }

            @Override
            public void onFailure(int code, String failInfo) {
                Log.d(TAG, "onFailure--------------");;
                // The SDK failure text is forwarded unchanged as the failure info. The numeric
                // code is only logged.
                NativeOut.returnFailedInfor(failInfo, NativeOut.nativeOutProtocol.upgrade_account_failed_ret);
            }

            @Override
            public void onBack() {
                // Sends a message that holds only upgrade_account_back_ret and no other fields.
                MapTool json = new MapTool();
                try {
                    json.setCmd(NativeOut.nativeOutProtocol.upgrade_account_back_ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NativeOut.onCallNativeFunction(json.getJsonstr());
            }
        };
    }

    /**
     * Created on first use; every caller shares the same instance and its context.
     */
    public static SNSWrapper getInstance() {
        // Logs on every call, not only when the instance is first created.
        Log.i("snswrapper", "snswrapper, getInstance()");
        if (instance == null) {
            instance = new SNSWrapper();
        }
        return instance;
    }

    /**
     * Picks a third-party SDK by the name registered in ThirdSDKConfig. When no SDK has that name,
     * or it reports that it cannot log in, the method logs and returns, and native code gets no
     * reply. Otherwise the SDK reports back to this object.
     */
    public void Login(String valueName) {
        Log.d(TAG, "Login");
        ThirdSDK thirdSDK = ThirdSDKConfig.getThirdSDKByName(valueName);
        // The null test comes first, so isLogin is never called on a missing SDK.
        if (thirdSDK == null || !thirdSDK.isLogin()){
            Log.e(TAG, "Not support login.... sdk name:" + valueName);
            return;
        }

        thirdSDK.login(this);
    }

    /**
     * singleEnable goes straight to SDKAPI.login, and this object receives the outcome.
     */
    public void Login(boolean singleEnable) {
        Log.d(TAG, "Login with singleEnable come in singleEnable = " + singleEnable);
        SDKAPI.getIns().login(singleEnable, this );
        Log.d(TAG, "Login with singleEnable come over");
    }

    /**
     * Starts the guest upgrade through AlriTra. upgradeOb receives the upgrade result and this
     * object receives any login that the flow triggers.
     */
    public void upgradeAccount(String arg0) {
        Log.d(TAG, "upgradeAccount");
        AlriTra.alritraAccount(upgradeOb, this);
    }

    public void logoutAccount(String curSDK) {
        Log.d(TAG, "logoutAccount");
        // Chooses the logout path by SDK name. One named SDK gets a cleanToken extend action, a
        // second gets logout(false), and every other value, null included, gets logout(). equals
        // is called on the literal, so a null curSDK is handled without error.
        if("YSDK".equals(curSDK)){
            // Builds the extend request {"action":"cleanToken"}. If put fails, the error is
            // printed and an empty object is sent.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action","cleanToken");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply callback is empty, so this branch sends nothing back to native code.
            SDKAPI.getIns().thirdExtend(jsonObject.toString(), new SDKCallBack.Extend() {
                @Override
                public void callback(int code, String result) {

                }
            });
        }else if("huawei".equals(curSDK)) {
            SDKAPI.getIns().logout(false);
        }else{
            SDKAPI.getIns().logout();
        }
    }


    public void bindMobile(String arg0) {
       // Reuses upgradeOb, so bind results reach native code as upgrade_account_* commands.
       AlriTra.oneKeyBind(upgradeOb);
    }

    /**
     * Must be called before any method that reads context. Several casts require a GameActivity,
     * and the permission and screen methods require an Activity.
     */
    public void setContent(Context content) {
        // Overwrites any earlier context. All later context readers use whatever was set last.
        context = content;
    }

    public void rebootApp() {
        // Restarts the app. It gets the launch intent for its own package, adds CLEAR_TOP, starts
        // it, and only then kills the current process. The activity must be started before
        // killProcess, because nothing in this process runs after the kill.
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void checkDevice() {
        // Asks the SDK to check the device. The reply is forwarded as check_tyguest_device_ret
        // with the raw code and result, so native code interprets the values itself.
        SDKAPI.getIns().checkDevice(new SDKCallBack.Base1() {
            @Override
            public void callback(int code, String result) {
                Log.i("log", "checkDevice callback:["+result+"]");
                MapTool json = new MapTool();
                try {
                    json.setCmd(NativeOut.nativeOutProtocol.check_tyguest_device_ret);
                    json.set("code",code);
                    json.set("result",result);
                    // The send sits inside the try, so any exception while building the message
                    // means nothing is sent.
                    NativeOut.onCallNativeFunction(json.getJsonstr());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * sdk is not used. action is both sent to the SDK and echoed back in third_extend_ret so
     * the caller can match replies.
     */
    public void thirdExtend(String action, String sdk){
        Log.i(TAG, "thirdExtend cmd - " + action);
        SDKAPI.getIns().thirdExtend(action, new SDKCallBack.Extend(){
            @Override
            public void callback(int code, String result) {
                MapTool json = new MapTool();
                try {
                    // For example, action "x" with SDK code 0 and result "r" gives a message with
                    // cmd third_extend_ret, action "x", code 0 and result "r".
                    json.setCmd(NativeOut.nativeOutProtocol.third_extend_ret);
                    json.set("action",action);
                    json.set("code",code);
                    json.set("result",result);
                    Log.d(TAG, "return value = " + json.getJsonstr());
                    NativeOut.onCallNativeFunction(json.getJsonstr());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setUserInfo(String Name, String Truename, String Address, String idCardNo, String phoneNumber, String Sex,String sdk){
        // The real name, address, ID card number and phone number are left out of the log.
        Log.d(TAG, "setUserInfo name:" + Name + " Sex:" + Sex + " sdk:" + sdk );
        // Every field is handed to AlriTra unchanged. The SDK's reply drives the native message,
        // not these arguments.
        AlriTra.setPlatformUserInfo(Name, Truename, Address, idCardNo, phoneNumber, Sex, sdk, new AlriTra.UserInfoCallback() {
            @Override
            public void onFailure(int errCode, String info) {
                Log.e(TAG, "setUserInfo fail, fail code is " + errCode + " and fail info is " + info);
                // On failure, only the info text reaches native code, under
                // set_user_info_failed_ret.
                NativeOut.returnFailedInfor(info, NativeOut.nativeOutProtocol.set_user_info_failed_ret);
            }

            @Override
            public void onSuccess(int code, String info) {
                Log.e(TAG, "setUserInfo SUCC, code is " + code + " and info is " + info);
                // Success info goes through the same parser as the head uploads. If result.code in
                // the reply is not 0, nothing is sent, not even a failure command.
                setAccountInfoWithSDK(info, NativeOut.nativeOutProtocol.set_user_info_success_ret,sdk);
            }
        });
    }

    public void getUserInfo() {
        Log.d(TAG, "getUserInfo");
        // Fetches the platform profile. On success, the reply's purl, name, sex and phonenumber
        // reach native code tagged with sdk "alritra".
        AlriTra.getPlatformUserInfo(new AlriTra.UserInfoCallback() {
            @Override
            public void onFailure(int errCode, String info) {
                Log.e(TAG, "getUserInfo fail, fail code is " + errCode + " and fail info is " + info);
                NativeOut.returnFailedInfor(info, NativeOut.nativeOutProtocol.get_platform_user_failed_ret);
            }

            @Override
            public void onSuccess(int code, String info) {
                Log.e(TAG, "setUserInfo SUCC, code is " + code + " and info is " + info);
                setAccountInfo(info, NativeOut.nativeOutProtocol.get_platform_user_success_ret);
            }
        });
    }

    public void setPreHeadUrl(String path) {
        Log.d(TAG, "setPreHeadUrl");
        // If Validator rejects the path, the method returns without uploading and without any
        // reply.
        if(!Validator.isValidString(path))
            return;
        // Passes 1 as the second uploadHead argument, where setDefineHeadByFile passes 0. Results
        // come back as the set_pre_head_* commands.
        AlriTra.uploadHead(path, 1, new com.alritra.gamesdk.util.CUserInfo.IUploadHeadOb(){
            @Override
            public void onUploadFail(int errCode, String err) {
                Log.e(TAG, "Post Head File Fail, Fail err msg is " + err);
                NativeOut.returnFailedInfor(err, NativeOut.nativeOutProtocol.set_pre_head_failed_ret);
            }

            @Override
            public void onUploadSucc(String succInfo) {
                // A success reply that Validator rejects produces no message at all, so native
                // code sees neither success nor failure.
                if(Validator.isValidString(succInfo)){
                    Log.e(TAG, "Post Head File SUCC, info is " + succInfo);
                    setAccountInfo(succInfo, NativeOut.nativeOutProtocol.set_pre_head_success_ret);
                }
            }
        });
    }

    public void setUserAvatar() {
        Log.d(TAG, "setUserAvatar");
        // Hands avatar selection to FrameworkHelper. This method sends nothing to native code
        // itself.
        FrameworkHelper.userDefineHead();
    }

    public void setDefineHead(Bitmap bitmap) {
        Log.d(TAG, "setDefineHead");
        if(bitmap != null){
            // Every call writes to the same file name, user_new_head.jpg, in the product's buffer
            // directory. A new avatar replaces the previous file.
            String filePath = BufDir.GetBufDir(SystemInfo.getInstance().product) + File.separator + "user_new_head.jpg";
            Log.d(TAG, "Save bitmap data to file: " + filePath);
            BitmapScale.savePic(bitmap, filePath);
            File file = new File(filePath);
            // The upload depends on the file existing after the save, not on any value returned by
            // savePic. A failed save is only logged.
            if(file.exists()){
                setDefineHeadByFile(filePath);
            }else{
                Log.e(TAG, "Save bitmap data to file err, path: " + filePath);
            }
        }else{
            // A null bitmap is only logged. No upload is made and no reply is sent.
            Log.e(TAG, "上传的图片为空");
        }
    }

    public void setDefineHeadByFile(String path) {
        Log.d(TAG, "setDefineHead");
        // Uploads the given file with 0 as the second argument. Results come back as
        // set_user_avatar_* commands.
        AlriTra.uploadHead(path, 0, new com.alritra.gamesdk.util.CUserInfo.IUploadHeadOb(){
            @Override
            public void onUploadFail(int errCode, String err) {
                Log.e(TAG, "Post Head File Fail, Fail err msg is " + err);
                NativeOut.returnFailedInfor(err, NativeOut.nativeOutProtocol.set_user_avatar_failed_ret);
            }

            @Override
            public void onUploadSucc(String succInfo) {
                if(Validator.isValidString(succInfo)){
                    Log.e(TAG, "Post Head File SUCC, info is " + succInfo);
                    // Goes through setAccountInfo, so the reply is tagged with sdk "alritra" and
                    // is sent only when result.code is 0.
                    setAccountInfo(succInfo, NativeOut.nativeOutProtocol.set_user_avatar_success_ret);
                }
            }
        });
    }

    /**
     * Replies from the head upload and getUserInfo paths are always tagged with sdk "alritra"; only
     * setUserInfo passes its own sdk.
     */
    void setAccountInfo(String info, NativeOut.nativeOutProtocol cmd){
        setAccountInfoWithSDK(info,cmd,"alritra");
    }

    /**
     * Expects info shaped like {"result":{"code":0,...}} and forwards four profile fields with the
     * given cmd and sdk. For example, {"result":{"code":0,"name":"A","sex":1}} becomes purl "",
     * name "A", sex 1, phonenumber "". If parsing fails or "result" or "code" is missing, the
     * error is printed and nothing is sent.
     */
    void setAccountInfoWithSDK(String info, NativeOut.nativeOutProtocol cmd,String sdk){
        Log.d(TAG, "setAccountInfo");
        String purl = "";
        String name = "";
        int sex = 0;
        String phonenumber = "";
        JSONObject json = null;
        try {
            json = new JSONObject(info);
            JSONObject jRes = json.getJSONObject("result");
            int code = jRes.getInt("code");
            // A non-zero code ends the method silently. The caller's failure command is used only
            // when the SDK reports failure through its own callback.
            if(code != 0){
                return;
            }
            // optString and optInt fall back to "" and 0 for missing keys, so a partial result
            // still produces a full message.
            purl = jRes.optString("purl");
            name = jRes.optString("name");
            sex = jRes.optInt("sex");
            phonenumber = jRes.optString("phonenumber");
            MapTool mapTool = new MapTool();
            mapTool.setCmd(cmd);
            mapTool.set("purl",purl);
            mapTool.set("name",name);
            mapTool.set("sex",sex);
            mapTool.set("phonenumber",phonenumber);
            mapTool.set("sdk",sdk);
            NativeOut.onCallNativeFunction(mapTool.getJsonstr());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void postLifePic() {
        Log.d(TAG, "postLifePic");
        // Hands picture selection to FrameworkHelper. No reply is sent from here.
        FrameworkHelper.postLifePic();
    }

    public void userPostLifePic(String path) {
        Log.d(TAG, "userPostLifePic");
        // Upload results reach native code as post_life_pic_* commands. On success only the
        // command is sent; the SDK's success info is just logged.
        AlriTra.uploadLifePic(path, new com.alritra.gamesdk.util.CUserInfo.IUploadHeadOb() {
            @Override
            public void onUploadFail(int errCode, String errInfo) {
                Log.d(TAG, "ErrCode is " + errCode + " and error info is " + errInfo);
                NativeOut.returnFailedInfor(errInfo, NativeOut.nativeOutProtocol.post_life_pic_failed_ret);
            }

            @Override
            public void onUploadSucc(String info) {
                Log.d(TAG, "Upload SUCC, and succ info is " + info);
                MapTool json = new MapTool();
                try {
                    json.setCmd(NativeOut.nativeOutProtocol.post_life_pic_success_ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NativeOut.onCallNativeFunction(json.getJsonstr());
            }
        });
    }

    public void addFriend(String userId) {
        Log.d(TAG, "addFriend");
    }

    public void deleteFriend(String userId) {
        Log.d(TAG, "addFriend");
    }

    public void sendFriendReqVerify(String userId, int verifyData) {
        Log.d(TAG, "getFriendReqVerify");
    }

    public void getFriendList() {
        Log.d(TAG, "getFriendList");
    }

    public void getReqAddFriendList() {
        Log.d(TAG, "getReqAddFriendList");
    }

    public void getNearByList() {
        Log.d(TAG, "getNearByList");
    }

    public void getFriendContact() {
        Log.d(TAG, "getFriendContact");
    }

    public void inviteFriendContact() {
        Log.d(TAG, "inviteFriendContact");
    }

    public void getRank(String rankName, String param, String userId) {
        Log.d(TAG, "getRank");
    }

    public void inviteFriend() {
        Log.d(TAG, "inviteFriend");
        // Nothing comes back from this call, so native code gets no reply for invites.
        AlriTra.inviteFriend();
    }

    public void reportLBS() {
        Log.d(TAG, "reportLBS");
        // Reports location through AlriTra. The reply is judged by result.code: 0 sends
        // report_lbs_success_ret, and any other value sends the whole raw response as failure
        // info.
        AlriTra.reportLBS(new AlritraCallback() {
            @Override
            public void onComplete(int code, String response) {
                try {
                    JSONObject json = Http.parseJson(response);
                    JSONObject res = json.getJSONObject("result");

                    // A missing code counts as -1 and takes the failure path. A missing "result"
                    // object throws instead, so the catch prints it and nothing is sent.
                    int errCode = res.has("code") ? res.getInt("code") : -1;

                    if(errCode == 0) {
                        Log.d(TAG, "reportLBS success and result is " + response);
                        MapTool json1 = new MapTool();
                        json1.setCmd(NativeOut.nativeOutProtocol.report_lbs_success_ret);
                        NativeOut.onCallNativeFunction(json1.getJsonstr());
                    } else {
                        Log.d(TAG, "reportLBS failed and error is " + response);
                        NativeOut.returnFailedInfor(response, NativeOut.nativeOutProtocol.report_lbs_failed_ret);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void openFloatCrossWnd(){
        Log.d(TAG, "openFloatWnd");
        // Also called by the login listeners on codes 0 and 2, so every successful or offline
        // login opens this window.
        AlriTra.OpenFloatCrossWnd();
    }

    public void hideFloatCrossWnd(){
        Log.d(TAG, "hideFloatCrossWnd");
        AlriTra.HideFloatCrossWnd();
    }

    public void registerHomeKeyReceiver(){
        Log.d(TAG, "registerHomeKeyReceiver");
    }

    public void unregisterHomeKeyReceiver(){
        Log.d(TAG, "unregisterHomeKeyReceiver");
    }

    /**
     * Static. Each share builds a new CWeiXin on AlriTra.getAct() and does not need context.
     */
    public static void weixinShareWithIconFile(String url, String title, String description,
                                        String filePath,int scene) {
        // CWeiXin is built fresh on each call from AlriTra.getAct(). Note the argument order: the
        // icon file path comes before the description.
        CWeiXin weiXin = new CWeiXin(AlriTra.getAct());
        weiXin.SendApp(url, title, filePath, description,scene);
    }

    public static void weixinShare(String url, String title, String description,int scene) {
        CWeiXin weiXin = new CWeiXin(AlriTra.getAct());
        // Same as weixinShareWithIconFile, except the app's bundled icon resource replaces the
        // icon file path.
        weiXin.SendApp(url, title, R.drawable.icon, description,scene);
    }

    public static void launchMiniPrograme(String workId,String miniPath ,int type) {
        CWeiXin weiXin = new CWeiXin(AlriTra.getAct());
        // All three arguments are passed through unchanged, and no reply goes to native code.
        weiXin.LaunchMiniProgram(workId,miniPath,type);
    }

    public static void shareMiniPrograme(String userName,int type, String path, String title, String description, String thumbPath,String webUrl) {
        CWeiXin weiXin = new CWeiXin(AlriTra.getAct());
        // Passes every argument to SendMiniApp in the same order it was received.
        weiXin.SendMiniApp(userName, type, path, title, description, thumbPath,webUrl);
    }

    public static void weixinShareWithPic(String picPath, String title, String description,int scene) {
        CWeiXin weiXin = new CWeiXin(AlriTra.getAct());
        // Sends the picture at picPath, with the bundled icon resource as the extra image
        // argument.
        weiXin.SendPicToWeChat(picPath, title, R.drawable.icon, description,scene);
    }

    public void loginBySnsInfo(){
        // Logs in with the SnsInfo kept by the last getThirdSnsInfo bind. Results go to
        // loginBySnsInfoListener, not to this object's callback.
        SDKAPI.getIns().loginBySnsInfo(snsInfo, loginBySnsInfoListener);
    }
    /**
     * Maps SnsInfo login codes to native messages. -2, -1 and 1 go to onFailure
     * (login_failed_ret). 0 opens the float window and then runs onSuccess. 2 opens the window and
     * sends longin_offline_game_ret at once, with no delay. 3 sends login_out_ret. Any other code
     * is dropped.
     */
    private SDKCallBack.Login loginBySnsInfoListener = new SDKCallBack.Login() {
        @Override
        public void callback(int code,String msg) {
            Log.d(TAG, "----------code"+code+" , msg"+msg);
            switch (code){
                case -2:
                case -1:
                case 1:
                    // onFailure and onSuccess here are the outer instance's methods, so this
                    // listener produces the same messages as the direct login paths.
                    onFailure(code,msg);
                    break;
                case 0:
                    // The window is opened before onSuccess, so it is open even when parsing later
                    // fails and no success message is sent.
                    openFloatCrossWnd();
                    onSuccess(code,msg);
                    break;
                case 2:
                    openFloatCrossWnd();
                    JSONObject jsonObj = new JSONObject();
                    try {
                        // Built with a plain JSONObject and a "cmd" key instead of MapTool. The
                        // message holds nothing but the command.
                        jsonObj.put("cmd", NativeOut.nativeOutProtocol.longin_offline_game_ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NativeOut.onCallNativeFunction(jsonObj.toString());
                    break;
                case 3:
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("cmd",
                                NativeOut.nativeOutProtocol.login_out_ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NativeOut.onCallNativeFunction(jsonObject1.toString());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles results of loginByType. It works like loginBySnsInfoListener, with two differences:
     * codes 8 and 9 also count as failures, and codes 30003 to 30005 send the limit-login event
     * command.
     */
    private SDKCallBack.Login loginByTypeListener = new SDKCallBack.Login() {
        @Override
        public void callback(int code,String msg) {
            Log.d(TAG, "----------code"+code+" , msg"+msg);
            switch (code){
                case -2:
                case -1:
                case 1:
                case 8:
                case 9:
                    onFailure(code,msg);
                    break;
                case 0:
                    openFloatCrossWnd();
                    onSuccess(code,msg);
                    break;
                case 2:
                    openFloatCrossWnd();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("cmd",
                                NativeOut.nativeOutProtocol.longin_offline_game_ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NativeOut.onCallNativeFunction(jsonObject.toString());
                    break;
                case 3:
                    JSONObject jsonObject3 = new JSONObject();
                    try {
                        jsonObject3.put("cmd",
                                NativeOut.nativeOutProtocol.login_out_ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NativeOut.onCallNativeFunction(jsonObject3.toString());
                    break;
                case 30003:
                case 30004:
                case 30005:
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("cmd",
                                NativeOut.nativeOutProtocol.Hall37_Limit_Login_Event);
                        // Only the limit codes forward the SDK's msg, under "message". The other
                        // branches send the command alone or go through onFailure.
                        jsonObject2.put("message", msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NativeOut.onCallNativeFunction(jsonObject2.toString());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * userId is the user id passed to bindBySnsId and userPwd is the password stored in the SnsInfo
     * extras. On getSnsInfo code 0 the bind result is reported: 0 is success, 8 is not verified,
     * and anything else is failure. Code 8 from getSnsInfo is reported as not verified without
     * binding.
     */
    public void getThirdSnsInfo(String sdkName,String userId,String userPwd) {
        Log.d(TAG, "getThirdSnsInfo come in sdkName = "+sdkName);
                // Two-stage flow: first fetch the sns info for sdkName, then, only on code 0, bind
                // it to userId. Every outcome sends a message that carries msgStr, thirdSdk and
                // code.
                SDKAPI.getIns().getSnsInfo(sdkName, new SDKCallBack<SnsInfo>() {
                    @Override
                    public void call(int code,SnsInfo snsInfo, String msg) {
                        Log.d(TAG,"getThirdSnsInfo v2GetSnsInfo callback code : "+code+" , msg:"+msg+" ,snsInfo :"+snsInfo.toString());

                        if(code== 0 )
                            {
                                snsInfo.extras.putString("userPwd", userPwd);
                            // The bind callback declares its own code and msg, which hide the
                            // outer values. The reply below reports the bind result, not the
                            // getSnsInfo result.
                            SDKAPI.getIns().bindBySnsId(snsInfo, userId, new SDKCallBack.Base1() {
                                @Override
                                public void callback(int code, String msg) {
                                    Log.d(TAG,"getThirdSnsInfo bind by snsId code : "
                                            + code + " , msg :" + msg);
                                    try {
                                        MapTool json = new MapTool();
                                        if(code==0){
                                            json.setCmd(NativeOut.nativeOutProtocol.getThirdSnsInfo_success_ret);
                                        }else if(code == 8){
                                            json.setCmd(NativeOut.nativeOutProtocol.Hall37_Third_Survey_Not_Verified);
                                        }else {
                                            json.setCmd(NativeOut.nativeOutProtocol.getThirdSnsInfo_failed_ret);
                                        }
                                        // Stored for every bind outcome, failed or not. A later
                                        // loginBySnsInfo uses the info from the most recent bind
                                        // attempt.
                                        SNSWrapper.snsInfo = snsInfo;
                                        // For example, sdkName "s" and bind code 8 with msg "m"
                                        // give cmd Hall37_Third_Survey_Not_Verified, msgStr "m",
                                        // thirdSdk "s" and code 8.
                                        json.set("msgStr", msg);
                                        json.set("thirdSdk", sdkName);
                                        json.set("code", code);
                                        NativeOut.onCallNativeFunction(json.getJsonstr());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }else if(code == 8){//用户未验证
                                    // No bind happens on this path, and the static snsInfo is left
                                    // as it was.
                                    try {
                                        MapTool json = new MapTool();
                                        json.set("msgStr", msg);
                                        json.set("thirdSdk", sdkName);
                                        json.set("code", code);
                                        json.setCmd(NativeOut.nativeOutProtocol.Hall37_Third_Survey_Not_Verified);
                                        NativeOut.onCallNativeFunction(json.getJsonstr());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                        } else{
                            // Every other getSnsInfo code, negative ones included, is reported as
                            // getThirdSnsInfo_failed_ret carrying the original code.
                            try {
                                MapTool json = new MapTool();
                                json.set("msgStr", msg);
                                json.set("thirdSdk", sdkName);
                                json.set("code", code);
                                json.setCmd(NativeOut.nativeOutProtocol.getThirdSnsInfo_failed_ret);
                                NativeOut.onCallNativeFunction(json.getJsonstr());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
    public void updateServer(String url) {
        Log.d(TAG, "callback come in "+"arg0 = "+url);
        // The url is passed to SDKAPI unchanged. Nothing is reported back.
        SDKAPI.getIns().updateServer(url);
    }

    /**
     * context must be a GameActivity, and the call is run on the UI thread.
     */
    public void callTelephone(String phoneNum) {
        // The cast happens on the calling thread, so a context of the wrong type throws here. Only
        // the CallTelephone call itself is posted to the UI thread.
        GameActivity activity = (GameActivity)context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.CallTelephone(phoneNum);
            }
        });
    }

    public void saveWritablePath(String writablePath) {
        // Same cast and UI-thread posting as callTelephone, applied to saving the writable path.
        GameActivity activity = (GameActivity)context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.saveWritablePath(writablePath);
            }
        });
    }

    @Override
    public void callback(int code, String result) {
        Log.d(TAG, "callback come in "+"arg0 = "+code+" arg1 = "+result);
        switch (code){
            case 0:
                onSuccess(code,result);
                break;
            case 1:
                onFailure(code,result);
                break;
            case 3:
            case 2:
                onExtend(code,result);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBack() {
        // Reports login_back_ret with no other fields. If setCmd fails, the message is still sent
        // without its command.
        MapTool json = new MapTool();
        try {
            json.setCmd(NativeOut.nativeOutProtocol.login_back_ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(json.getJsonstr());
    }

    @Override
    public void onFailure(int code, String result) {
        Log.d(TAG, "login onFailure code = "+code+" and result = "+result);
        NativeOut.returnFailedInfor(result, NativeOut.nativeOutProtocol.login_failed_ret);
    }

    /**
     * Parses a login reply shaped like {"result":{...}} and forwards it as login_success_ret. Each
     * missing field falls back to a default: userId 0, strings "", port 0, connectTimeOut 35,
     * heartBeat 6. Any exception is only printed, so the native side gets no message at all. That
     * covers a missing "result" object, a non-numeric userId or a non-GameActivity context.
     */
    @Override
    public void onSuccess(int code, String result) {
        try {
            JSONObject json = Http.parseJson(result);
            JSONObject res = json.getJSONObject("result");
            Log.d(TAG, "login oonSuccess__");
            // The device model comes from the platform build info, not from the reply, and is sent
            // as deviceModel.
            String model = Build.MODEL;

            // has() guards each optional key. getInt still converts a numeric string such as "42"
            // to 42, but a non-numeric value throws and drops the whole message.
            int uId = res.has("userId") ? res.getInt("userId") : 0;
            String token = res.has("token") ? res.getString("token") : "";
            String authCode = res.has("authorCode") ? res.getString("authorCode") : "";
            String authInfo = res.has("authInfo") ? res.getString("authInfo") : "";
            String jwttoken = res.has("jwttoken") ? res.getString("jwttoken") : "";
            String server = "";
            int port = 0;
            // The server address is optional. Without "tcpsrv", server is "" and port is 0. An
            // "ip" present without a "port" gives that ip with port 0.
            if(res.has("tcpsrv")) {
                JSONObject tcpsrv = res.getJSONObject("tcpsrv");
                server = tcpsrv.has("ip") ? tcpsrv.getString("ip") : "";
                port = tcpsrv.has("port") ? tcpsrv.getInt("port") : 0;
            }

            String userName = res.has("userName") ? res.getString("userName") : "";
            String userEmail = res.has("userEmail") ? res.getString("userEmail") : "";
            String userPwd = res.has("userPwd") ? res.getString("userPwd") : "";
            String snsId = res.has("snsId") ? res.getString("snsId") : "";

            String mobile = res.has("mobile") ? res.getString("mobile") : "";

            int isCreate = res.has("isCreate") ? res.getInt("isCreate") :0;

            int userType = res.has("userType") ? res.getInt("userType") : 0;

            int changePwdCount = res.has("changePwdCount") ? res.getInt("changePwdCount") : 0;

            // For example, a reply with neither connectTimeOut nor heartBeat sends 35 and 6.
            int connTimeOut = res.has("connectTimeOut") ? res.getInt("connectTimeOut") : 35;

            int heartBeat = res.has("heartBeat") ? res.getInt("heartBeat") : 6;

            String logUploadUrl = "";
            String logReportUrl = "";
            // Log URLs are optional too. Each one missing from "logclient", or a missing
            // "logclient" object, becomes "".
            if(res.has("logclient")) {
                JSONObject logclient = res.getJSONObject("logclient");
                logUploadUrl = logclient.has("loguploadurl") ? logclient.getString("loguploadurl") : "";
                logReportUrl = logclient.has("logreporturl") ? logclient.getString("logreporturl") : "";
            }

            // credentials are masked in the log
            Log.d(TAG, "uid - " + uId + " and authCode is " + (authCode.isEmpty() ? "" : "******") + " and userEmail is " + userEmail + " and userPwd is " + (userPwd.isEmpty() ? "" : "******") + " and model is " + model);
            MapTool json1 = new MapTool();
            json1.setCmd(NativeOut.nativeOutProtocol.login_success_ret);
            json1.set("userId",uId);
            json1.set("userName",userName);
            json1.set("mobile",mobile);
            json1.set("userEmail",userEmail);
            json1.set("userType",userType);
            json1.set("isCreate",isCreate);
            json1.set("changePwdCount",changePwdCount);
            json1.set("token",token);
            json1.set("authorCode",authCode);
            json1.set("userPwd",userPwd);
            json1.set("snsId",snsId);
            json1.set("deviceModel", model);
            json1.set("server",server);
            json1.set("port",port);
            json1.set("authInfo",authInfo);
            json1.set("heartBeat",heartBeat);
            json1.set("connectTimeOut",connTimeOut);
            json1.set("loguploadurl",logUploadUrl);
            json1.set("logreporturl",logReportUrl);
            json1.set("jwttoken",jwttoken);
            // 登陆成功后将用户id设置到日志SDK
            // context must be the GameActivity passed to setContent before any login completes. A
            // failed cast lands in the catch below and drops the success message.
            final GameActivity activity = (GameActivity)context;
            // setUserId is posted to the UI thread. When onSuccess runs on another thread, it may
            // run after the native message below has already been sent.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // uId is effectively final, so the runnable can capture it. It is turned into
                    // a string for the log SDK.
                    activity.mgalogsdk.setUserId(String.valueOf(uId));
                }
            });
            NativeOut.onCallNativeFunction(json1.getJsonstr());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExtend(int code, String result) {
        // The replacement text is used only in the log line below. The messages sent carry no
        // result.
        if (!Validator.isValidString(result)) {
            result = "onExtend";
        }
        Log.d(TAG, "login onExtend code = " + code + " and result = " + result);
        if(2 == code) {
            MapTool json = new MapTool();
            try {
                json.setCmd(NativeOut.nativeOutProtocol.longin_offline_game_ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Passes 500 as the delay to onCallNativeDelay. The listener fields send the same
            // offline command at once.
            NativeOut.onCallNativeDelay(json.getJsonstr(), 500);
        } else if(3 == code) {
            // Code 3 sends login_out_ret immediately. Codes other than 2 and 3 send nothing.
            MapTool json = new MapTool();
            try {
                json.setCmd(NativeOut.nativeOutProtocol.login_out_ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NativeOut.onCallNativeFunction(json.getJsonstr());
        }
    }

    public void LoginByType(String userName){      //登录
        Log.d(TAG, "LoginByType");
        // Results go to loginByTypeListener, which is the only login listener that sends the
        // limit-login event for codes 30003 to 30005.
        SDKAPI.getIns().loginByType(userName, loginByTypeListener);
    }

    public void gatrack(final String eventname, final Map<String, String> map){
        Log.d(TAG, "gatrack");
        // The outer cast only reaches runOnUiThread. The runnable casts context again when it
        // runs, so it uses whatever context is set at that moment.
        GameActivity activity = (GameActivity)context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameActivity activity = (GameActivity)context;
                // The map's entries are appended into a new ParamsBuilder, and the event is
                // tracked on the UI thread.
                activity.mgalogsdk.track(eventname, ParamsBuilder.newInstance().append(map));
            }
        });
    }
    public void ShowLocalAccount(){
        Log.d(TAG, "ShowLocalAccount");
        // Shows the stored local accounts and handles the login result the same way as
        // loginBySnsInfoListener, except that -2 is not listed and falls to the ignored default.
        SDKAPI.getIns().showLocalAccount(new SDKCallBack.Login() {
            @Override
            public void callback(int code,String msg) {
                switch (code){
                    case -1:
                    case 1:
                        onFailure(code,msg);
                        break;
                    case 0:
                        openFloatCrossWnd();
                        onSuccess(code,msg);
                        break;
                    case 2:
                        openFloatCrossWnd();
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("cmd", NativeOut.nativeOutProtocol.longin_offline_game_ret);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        NativeOut.onCallNativeFunction(jsonObj.toString());
                        break;
                    case 3:
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject1.put("cmd",
                                    NativeOut.nativeOutProtocol.login_out_ret);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        NativeOut.onCallNativeFunction(jsonObject1.toString());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public List<String> GetLoginTypes(){
        Log.d(TAG, "GetLoginTypes");
        // Returns the SDK's registered login types synchronously and sends nothing to native code.
        return SDKAPI.getIns().getRegistLoginTypes();
    }

    private void onGetGameLoginTypeSuccess(String result) {
        // Copies result.config from the reply into get_game_login_type_success_ret. The cmd is
        // added before parsing, so bad JSON or a missing config still sends a message that holds
        // only the command.
        Log.d(TAG, "onSuccess--------------");

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("cmd", NativeOut.nativeOutProtocol.get_game_login_type_success_ret);

            JSONObject json = new JSONObject(result);
            JSONObject res = json.getJSONObject("result");
            JSONObject configobj = res.getJSONObject("config");
            jsonObj.put("config", configobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(jsonObj.toString());
    }

    private void onGetGameLoginTypeFailed(String info){
        Log.d(TAG, "onSuccess--------------");

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("cmd", NativeOut.nativeOutProtocol.get_game_login_type_failed_ret);
            // The raw failure text is sent as errorinfo, next to get_game_login_type_failed_ret.
            jsonObj.put("errorinfo", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(jsonObj.toString());
    }

    public void GetGameLoginType(){
        // Any code other than 0 counts as failure. For example, code 0 leads to the config being
        // parsed, and code 5 sends the result text as errorinfo.
        LightModeHelper.getInstance().getLoginConfig(new SDKCallBack.Base1() {
            @Override
            public void callback(int code, String result) {
                if(code != 0){
                    onGetGameLoginTypeFailed(result);
                }else{
                    onGetGameLoginTypeSuccess(result);
                }
            }
        });
    }

    public String GetLastLoginType(){
        Log.d(TAG, "GetLastLoginType");
        // Returns the last login type from LightModeHelper synchronously.
        return LightModeHelper.getInstance().getLastLoginType();
    }
    public static String GetTypeName(String type){
        // Static and synchronous. type is passed to LightModeHelper unchanged.
        return LightModeHelper.getInstance().getTypeName(type);
    }
    public boolean HasLocalAccount(){
        // Parses the stored login data as a JSON array and counts the entries whose "id" is
        // visible by default. It returns true when at least one is. For example, two entries whose
        // ids give true and false count 1, so the result is true. An entry without "id" is checked
        // with "".
        int count = 0;
        String strAccount = GetLoginData();
        JSONArray account = null;
        try {
            account = new JSONArray(strAccount);
            for(int i=0;i<account.length();i++){
                JSONObject json = (JSONObject)account.get(i);
                boolean visible = GetTyUidDefaultVisibility(json.optString("id"));
                if(visible){
                    count++;
                }
            }
        } catch (JSONException e) {
            // A parse failure partway through is printed, and the visible entries counted before
            // it still decide the result.
            e.printStackTrace();
        }
        if(count>0)
            return true;
        return false;
    }

    public String GetLoginData(){
        Log.d(TAG, "getLoginData");
        // Returns the raw login data string that HasLocalAccount parses as a JSON array.
        return LightModeHelper.getInstance().getLoginData();
    }

    public String GetTyUidSource(String uid){
        Log.d(TAG, "GetTyUidSource"+uid);
        // Looks up the source of a uid through LightModeHelper, synchronously.
        return LightModeHelper.getInstance().getTyUidSource(uid);
    }

    public boolean GetTyUidDefaultVisibility(String uid){
        Log.d(TAG, "GetTyUidDefaultVisibility");
        // HasLocalAccount calls this once for each stored account id.
        return LightModeHelper.getInstance().getTyUidDefaultVisibility(uid);
    }

    /**
     * Needs fine and coarse location both granted. When they are not, it starts an asynchronous
     * request with code 101 and returns false at once; the grant result comes back through the
     * activity, not through this return value. context must be an Activity.
     */
    public Boolean checkLocationPermission () {
        int LOCATION_CODE = 101;
        String[] PERMISSIONS_LOCATION = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // Checks both permissions together, so one permission granted without the other still
        // counts as not granted.
        Boolean permission = PermissionsHelper.checkPermissions(this.context, PERMISSIONS_LOCATION);
        if (!permission) {
            ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_FINE_LOCATION);
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS_LOCATION, LOCATION_CODE);
        }
        return permission;
    }

    /**
     * 进行存储权限检测
     * 检测完成有没有授权，都进行一次JS回调
     */
    public void checkStoragePermission(){
        String[] PERMISSIONS_STORAGE = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        Boolean permission = false;
        permission = PermissionsHelper.checkPermissions(this.context, PERMISSIONS_STORAGE);
        Log.i(TAG, "nightowl say "+"检测完成回调");
        FrameworkHelper.CallJSFuncByEvent("HALL_GET_PERMISSION_STATE","true");
        return;
    }

    /**
     * 进行存储权限检测
     * 已授权时进行一次JS回调
     * @param permissionName 未使用
     */
    public Boolean requestStoragePermission(String permissionName){
        String[] PERMISSIONS_STORAGE = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        Boolean permission = false;
        permission = PermissionsHelper.checkPermissions(this.context, PERMISSIONS_STORAGE);
        Log.i(TAG, "nightowl say "+"checkPermiss:"+permission);
        if(!permission){
            return true;
        }
            FrameworkHelper.CallJSFuncByEvent("HALL_GET_PERMISSION_STATE","true");
            return true;
    }

    public Boolean updatePrivacyState(String privacyState) {
        // Uses a private preference file named SAVE_PRICAVY_STATE. The stored value is whatever
        // string the caller passes.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SAVE_PRICAVY_STATE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //保存隐私点击状态
        editor.putString("privacyClickState", privacyState);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the true returned does not mean the disk write has finished.
        editor.apply();  // 保存更改
        return true;
    }

    /**
     * Copies content to the system clipboard through the application context. Newer platforms use
     * ClipData with no label, and very old ones use the text ClipboardManager.
     */
    public void setClipboardContent(String content){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            ClipboardManager manager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null,content);
            manager.setPrimaryClip(clipData);
        }else{
            android.text.ClipboardManager manager = (android.text.ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(content);
        }
    }

    public void jumpSettingDetail() {
        // checkLocationPermission also starts a permission request when access is missing, so in
        // that case both the request and the app details settings screen are started.
        Boolean checkLocationPermission = checkLocationPermission();
        if(!checkLocationPermission){
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The details screen is opened for this app's own package, built as "package:" plus
            // the package name.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
    }

    public void jumpToAppDetail(String appPkg) {
        // 获取市场网址
        Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
        marketIntent.setPackage(appPkg);
        // NEW_TASK lets the intent start even when context is not an activity.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(marketIntent);
    }

    public void areNotificationsEnabled() {
        // Reads whether the user allows notifications for this app and reports it under "isOpen".
        NotificationManagerCompat compat = NotificationManagerCompat.from(context);
        boolean enabled = compat.areNotificationsEnabled();
        JSONObject jsonObj = new JSONObject();
        try {
            // The cmd here is the plain string "areNotificationsEnabled", not a nativeOutProtocol
            // value.
            jsonObj.put("cmd", "areNotificationsEnabled");
            jsonObj.put("isOpen", enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(jsonObj.toString());
    }

    public void gotoNotifySetting() {
        Intent i = new Intent();
        // The action and the package extra are written as literal strings, with this app's package
        // as the target.
        i.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        i.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Reply codes on getLocation_ret: 201 without permission, 207 when the GPS provider is off,
     * 202 when there is no last known fix, and 0 with coordinates. The next fix also arrives through
     * locationListener, which then stops the updates, so one call can produce two replies.
     */
    public void getLocations() {
        final int LOCATION_DISABLE = 201;
        final int LOCATION_INVALID= 202;
        final int LOCATION_GPS_OFF= 207;
        // Formats coordinates with at least one integer digit and exactly four decimals. For
        // example, 31.23046 becomes "31.2305" and -121.5 becomes "-121.5000".
        DecimalFormat decimalFormat = new DecimalFormat("#####0.0000");
        // A false result here sends code 201 at once. Any permission granted later only helps the
        // next call.
        Boolean permission = checkLocationPermission();
        if(!permission){
            MapTool json = new MapTool();
            try {
                json.setCmd(NativeOut.nativeOutProtocol.getLocation_ret);
                json.set("action", "getLocation");
                json.set("error", "定位权限未开启，无法获取地理位置");
                json.set("errorCode", LOCATION_DISABLE);
                Log.d(TAG, "return value = " + json.getJsonstr());
                NativeOut.onCallNativeFunction(json.getJsonstr());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try{
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                //判断GPS定位是否开启
                boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (ok) {
                    // Asks for a coarse, low-power provider that may cost money, and needs no
                    // altitude or bearing. Only enabled providers are considered.
                    Criteria criteria = new Criteria();
                    criteria.setAccuracy(Criteria.ACCURACY_COARSE);// 设置为低功耗
                    criteria.setAltitudeRequired(false);
                    criteria.setBearingRequired(false);
                    criteria.setCostAllowed(true);
                    criteria.setPowerRequirement(Criteria.POWER_LOW);
                    String provider = locationManager.getBestProvider(criteria, true);

                    // 绑定监听，有4个参数
                    // 参数1，设备：有GPS_PROVIDER和NETWORK_PROVIDER两种
                    // 参数2，位置信息更新周期，单位毫秒
                    // 参数3，位置变化最小距离：当位置距离变化超过此值时，将更新位置信息
                    // 参数4，监听
                    locationManager.requestLocationUpdates(provider, 3 * 1000, 1, locationListener);
                    // The listener is registered before the cached fix is read. A fresh fix is
                    // then still reported, through locationListener, even when this cached fix is
                    // null.
                    Location location = locationManager.getLastKnownLocation(provider);
                    MapTool json = new MapTool();
                    try {
                        json.setCmd(NativeOut.nativeOutProtocol.getLocation_ret);
                        json.set("action", "getLocation");
                        if(location != null) {
                            json.set("latitude", decimalFormat.format(location.getLatitude()));
                            json.set("longitude", decimalFormat.format(location.getLongitude()));
                            json.set("errorCode", 0);
                        } else{
                            json.set("error", "获取地理位置无效");
                            json.set("errorCode", LOCATION_INVALID);
                            locationManager.requestLocationUpdates(provider, 3 * 1000, 1, locationListener);
                        }
                        Log.d(TAG, "return value = " + json.getJsonstr());
                        NativeOut.onCallNativeFunction(json.getJsonstr());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else{
                    MapTool json = new MapTool();
                    try {
                        json.setCmd(NativeOut.nativeOutProtocol.getLocation_ret);
                        json.set("action", "getLocation");
                        json.set("error", "定位服务未打开，请开启后重试");
                        json.set("errorCode", LOCATION_GPS_OFF);
                        Log.d(TAG, "return value = " + json.getJsonstr());
                        NativeOut.onCallNativeFunction(json.getJsonstr());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Public listener shared by every getLocations call. The first non-null fix sends
     * getLocation_ret with code 0 and the same coordinate format, then unregisters, so any later
     * fix needs another getLocations call.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if(location != null){
                MapTool json = new MapTool();
                DecimalFormat decimalFormat = new DecimalFormat("#####0.0000");
                try {
                    json.setCmd(NativeOut.nativeOutProtocol.getLocation_ret);
                    json.set("action", "getLocation");
                    json.set("latitude", decimalFormat.format(location.getLatitude()));
                    json.set("longitude", decimalFormat.format(location.getLongitude()));
                    json.set("errorCode", 0);
                    Log.d(TAG, "return value = " + json.getJsonstr());
                    NativeOut.onCallNativeFunction(json.getJsonstr());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
            }
        }
        /**
         * 位置信息的来源发生更改时调用的方法
         * @param provider 位置信息的提供者，GPS和network
         * @param status 服务的当前状态
         * @param extras 可选的Bundle,主要用于传递额外的服务特定的数据
         */
        public void onStatusChanged(String provider, int status, Bundle extras) {}
        /**
         * 当用户开启位置信息来源时调用的方法
         * @param provider
         */
        public void onProviderEnabled(String provider) {}
        /**
         * 当用户关闭位置信息来源时调用的方法
         * @param provider
         */
        public void onProviderDisabled(String provider) {}
    };
    /**
     * getRealMetrics gives the full display size including system bars. It is sent as
     * "width|height", e.g. "1080|2340". context must be an Activity.
     */
    public void recordScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        FrameworkHelper.CallJSFuncByEvent("EVT_ORIGION_VIEW_SIZE",metrics.widthPixels+"|"+metrics.heightPixels);
    }

    public void openVivoMiniGame(final String _gamePackageName) {
        // Runs a three-step extend sequence for an embedded mini game: create, load, then start.
        // The create reply is ignored, and load is sent right after create without waiting for it.
        Log.i(TAG, "createMiniGame gamePackageName - " + _gamePackageName);
        JSONObject extendCreate = new JSONObject();
        try {
            extendCreate.put("action", "ACTION_CREATE_EMBEDDED_GAME");
            extendCreate.put("gamePackageName", _gamePackageName);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        SDKAPI.getIns().thirdExtend(extendCreate.toString(), new SDKCallBack.Extend() {
            @Override
            public void callback(int code, String s) {

            }
        });

        // The load reply decides what follows. Only code 20002 leads to the start request. Any
        // other code sends show_vivoMiniGame_fail at once.
        Log.i(TAG, "loadMiniGame gamePackageName - " + _gamePackageName);
        JSONObject extendLoad = new JSONObject();
        try {
            extendLoad.put("action", "ACTION_LOAD_MINIGAME");
            extendLoad.put("gamePackageName", _gamePackageName);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        SDKAPI.getIns().thirdExtend(extendLoad.toString(), new SDKCallBack.Extend() {
            @Override
            public void callback(int code, String s) {
                if (code == 20002) {
                    Log.i(TAG, "startMiniGame gamePackageName - " + _gamePackageName);
                    JSONObject extendStart = new JSONObject();
                    try {
                        extendStart.put("action", "ACTION_START_MINIGAME");
                        extendStart.put("gamePackageName", _gamePackageName);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    SDKAPI.getIns().thirdExtend(extendStart.toString(), new SDKCallBack.Extend() {
                        @Override
                        public void callback(int i, String s) {
                            // Start code 20000 sends show_vivoMiniGame_success, and any other code
                            // sends the fail command. For example, load 20002 followed by start
                            // 20000 means success, while load 20001 fails before the start
                            // request.
                            if (i == 20000) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("cmd", NativeOut.nativeOutProtocol.show_vivoMiniGame_success);
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }
                                NativeOut.onCallNativeFunction(json.toString());
                            } else {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("cmd", NativeOut.nativeOutProtocol.show_vivoMiniGame_fail);
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }
                                NativeOut.onCallNativeFunction(json.toString());
                            }
                        }
                    });
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("cmd", NativeOut.nativeOutProtocol.show_vivoMiniGame_fail);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    NativeOut.onCallNativeFunction(json.toString());
                }

            }
        });
    }
    public void showCollectedUserInfo(){
        // Delegates straight to SDKAPI, and nothing is reported back to native code.
        SDKAPI.getIns().showCollectedUserInfo();
    }

    public void showCollectedThirdInfo(){
        // Same as showCollectedUserInfo, but for the collected third-party info. No reply is sent.
        SDKAPI.getIns().showCollectedThirdInfo();
    }

}
