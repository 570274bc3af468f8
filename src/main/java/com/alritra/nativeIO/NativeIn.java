/*
 * Dispatches bridge commands and exposes a few static query helpers. onCallJavaFunction turns a
 * JSON string into a map, takes its cmd value, finds the handler registered for it in
 * mapNativeInProtocol and calls run with the whole map. The table is filled once during class
 * initialisation, right after the nicai native library is loaded. The other static methods forward
 * directly to the SNSWrapper singleton or to AlriTraUtil and return their results unchanged.
 */
package com.alritra.nativeIO;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.gamesdk.util.AlriTraUtil;
import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeIn {


    final static String TAG = NativeIn.class.getSimpleName();
    static {
        // Static initialisers run in source order, so the library loads before the table is
        // filled; if loadLibrary throws, class initialisation fails and every later use of
        // NativeIn fails with NoClassDefFoundError.
        System.loadLibrary("nicai");
    }
    /**
     * Maps each cmd string to one shared handler instance that is reused for every call with that
     * name. Keys are matched exactly, case included, and several differ from their class names
     * (setPreHeadUrl goes to RunSetUserPreHeadUrl, getNearbyPlayer to RunGetNearbyPlayerList), so
     * look a handler up by its key string. Registering a key twice would silently replace the
     * earlier handler.
     */
    static Map<String, RunCmd> mapNativeInProtocol = new HashMap<String, RunCmd>();
    static {
        mapNativeInProtocol.put("initSdk", new RunInitSdk());
        mapNativeInProtocol.put("login", new RunLogin());
        mapNativeInProtocol.put("upgradeAccount", new RunUpgradeAccount());
        mapNativeInProtocol.put("logoutAccount", new RunLogoutAccount());
        mapNativeInProtocol.put("bindMobile", new RunBindMobile());
        mapNativeInProtocol.put("launchMiniPrograme", new RunLaunchMiniPrograme());
        mapNativeInProtocol.put("shareMiniPrograme", new RunShareMiniPrograme());
        mapNativeInProtocol.put("setUserInfo", new RunSetUserInfo());
        mapNativeInProtocol.put("getUserInfo", new RunGetUserInfo());
        mapNativeInProtocol.put("setPreHeadUrl", new RunSetUserPreHeadUrl());
        mapNativeInProtocol.put("setUserAvatar", new RunSetUserAvatar());
        mapNativeInProtocol.put("postLifePic", new RunPostLifePic());
        mapNativeInProtocol.put("addFriend", new RunAddFriend());
        mapNativeInProtocol.put("deleteFriend", new RunDeleteFriend());
        mapNativeInProtocol.put("sendFriendReqVerify", new RunSendFriendReqVerify());
        mapNativeInProtocol.put("getFriendList", new RunGetFriendList());
        mapNativeInProtocol.put("getReqFriendList", new RunGetReqFriendList());
        mapNativeInProtocol.put("getNearbyPlayer", new RunGetNearbyPlayerList());
        mapNativeInProtocol.put("postFriendContact", new RunPostFriendContact());
        mapNativeInProtocol.put("inviteFriendContact", new InviteFriendContact());
        mapNativeInProtocol.put("getRank", new RunGetRank());
        mapNativeInProtocol.put("inviteFriend", new RunInviteFriend());
        mapNativeInProtocol.put("reportLBS", new RunReportLBS());
        mapNativeInProtocol.put("showForum", new RunShowForum());
        mapNativeInProtocol.put("showCustomerService", new RunShowCustomerService());
        mapNativeInProtocol.put("openFloatWnd", new RunOpenFloatWnd());
        mapNativeInProtocol.put("hideFloatWnd", new RunHideFloatWnd());
        mapNativeInProtocol.put("registerHomeKeyReceiver", new RunRegisterHomeKeyReceiver());
        mapNativeInProtocol.put("unregisterHomeKeyReceiver", new RunUnregisterHomeKeyReceiver());
        mapNativeInProtocol.put("buy", new RunBuy());
        mapNativeInProtocol.put("getProductlist", new RunGetProductlist());
        mapNativeInProtocol.put("requestDiamondList", new RunRequestDiamondList());
        mapNativeInProtocol.put("payDiamond", new RunPayDiamond());
        mapNativeInProtocol.put("consumeDiamond", new RunConsumeDiamond());
        mapNativeInProtocol.put("diamondBuyCoinDirectH5", new RunDiamondBuyCoinDirectH5());
        mapNativeInProtocol.put("buyCoinDirect", new RunBuyCoinDirect());
        mapNativeInProtocol.put("buyCoinDirectH5", new RunBuyCoinDirectH5());
        mapNativeInProtocol.put("buyDanjiProduct", new RunBuyDanjiProudct());
        mapNativeInProtocol.put("showPayDiamondDialog", new RunShowPayDiamondDialog());
        mapNativeInProtocol.put("thirdExtend", new RunThirdExtend());
        mapNativeInProtocol.put("checkDevice", new RunCheckDevice());
        mapNativeInProtocol.put("rebootApp", new RunRebootApp());
        mapNativeInProtocol.put("share", new RunShare());
        mapNativeInProtocol.put("clickStat", new RunClickStat());
        mapNativeInProtocol.put("timerStat", new RunTimerStat());
        // Key spellings here, such as ask_sdk_exit_ornot and report_user_aciton, are the exact
        // strings callers must send; changing one breaks any caller still using the old spelling.
        mapNativeInProtocol.put("ask_sdk_exit_ornot", new RunSDKExit());
        mapNativeInProtocol.put("report_client_instant_log", new ClientInstantLog());
        mapNativeInProtocol.put("complain_the_other_user", new ComplainTheOtherUser());
        mapNativeInProtocol.put("report_user_aciton", new ReportUserAction());
        mapNativeInProtocol.put("open_third_app", new RunOpenThirdApp());
        mapNativeInProtocol.put("third_app_install_or_not", new RunThirdAppInstallOrNot());
        mapNativeInProtocol.put("hideSplashView", new RunHideSplashView());
        mapNativeInProtocol.put("getWaterUDID", new RunGetWaterUDID());
        mapNativeInProtocol.put("getMaxSimultaneousStreams", new RunGetMaxSimultaneousStreams());
        mapNativeInProtocol.put("setMaxSimultaneousStreams", new RunSetMaxSimultaneousStreams());


        mapNativeInProtocol.put("loginByType", new LoginByTypeCmd());
        mapNativeInProtocol.put("gatrack", new gaTrackCmd());
        mapNativeInProtocol.put("getGameLoginType", new GetGameLoginTypeCmd());
        mapNativeInProtocol.put("showLocalAccount", new ShowLocalAccountCmd());

        mapNativeInProtocol.put("updateUrl", new RunUpdateServerUrl());
        mapNativeInProtocol.put("getThirdSnsInfo", new RunGetThirdSnsInfo());
        mapNativeInProtocol.put("loginBySnsInfo", new RunLoginBySnsInfo());
        mapNativeInProtocol.put("checkHaveGuest", new RunCheckHaveGuest());
        mapNativeInProtocol.put("callTelephone", new RunCallTelephone());
        mapNativeInProtocol.put("saveWritablePath", new RunSaveWritablePath());
        mapNativeInProtocol.put("vivoMiniGame", new RunVivoMiniGame());

        mapNativeInProtocol.put("adsManagerInitCmd", new adsManagerInitCmd());
        mapNativeInProtocol.put("adsManagerShowCmd", new adsManagerShowCmd());
        mapNativeInProtocol.put("surveyManagerSetUserInfoCmd", new surveyManagerSetUserInfoCmd());
        mapNativeInProtocol.put("buglyManagerSetUserIdCmd", new buglyManagerSetUserIdCmd());
        mapNativeInProtocol.put("surveyManagerJudgeUserCmd", new surveyManagerJudgeUserCmd());
        mapNativeInProtocol.put("surveyManagerResetUserCmd", new surveyManagerResetUserCmd());
        mapNativeInProtocol.put("surveyManagerGetUserInfoCmd", new surveyManagerGetUserInfoCmd());

        // getLocation_ret and getLocation_jump share a prefix but go to unrelated handlers,
        // getLocations and jumpSettingDetail.
        mapNativeInProtocol.put("getLocation_ret", new getLocations());
        mapNativeInProtocol.put("checkLocationPermission", new checkLocationPermission());

        mapNativeInProtocol.put("getLocation_jump", new jumpSettingDetail());
        mapNativeInProtocol.put("jumpToAppDetail", new jumpToAppDetail());
        mapNativeInProtocol.put("areNotificationsEnabled", new areNotificationsEnabled());
        mapNativeInProtocol.put("gotoNotifySetting", new gotoNotifySetting());

        mapNativeInProtocol.put("record_screen_size", new recordScreenSizeCmd());
        mapNativeInProtocol.put("gotoLocalGame", new GotoLocalGameCmd());
        mapNativeInProtocol.put("downloadLocalGame", new downloadLocalGameCmd());

        mapNativeInProtocol.put("callAIHelp", new CallAIHelpCmd());
        mapNativeInProtocol.put("checkStoragePermission", new checkStoragePermission());
        mapNativeInProtocol.put("requestStoragePermission", new requestStoragePermission());
        mapNativeInProtocol.put("updatePrivacyState", new updatePrivacyState());
        mapNativeInProtocol.put("setClipboardContent",new setClipboardContent());

        mapNativeInProtocol.put("showNativeDialog", new RunShowNativeDialogCmd());

        mapNativeInProtocol.put("showCollectedUserInfo", new showCollectedUserInfo());
        mapNativeInProtocol.put("showCollectedThirdInfo", new showCollectedThirdInfo());
    }

    /**
     * One Gson instance serves every call; Gson keeps no per-call state, so sharing it across
     * threads is allowed.
     */
    static Gson gson = new Gson();

    /**
     * Parses jsonData as a JSON object into a map. With Object as the value type, Gson turns JSON
     * numbers into Double and nested objects into maps, so {"cmd":"buy","count":3} yields count
     * 3.0. Malformed JSON or a top-level array throws inside and is swallowed, leaving an empty
     * map, so callers never get null.
     */
    public static Map<String,Object> KeyMap(String jsonData){
        Map<String,Object> map = new HashMap<String,Object>();
        try {
            Type type = new TypeToken<Map<String, Object>>() {}.getType();
            Map<String,Object> parsed = gson.fromJson(jsonData, type);
            // empty input parses to null; keep the empty map then
            if (parsed != null) {
                map = parsed;
            }
        }catch (Exception e){

        }
        return map;
    }
    public static void onCallJavaFunction(String dataStr) {
        Log.i(TAG,"callJavaFunction-dataStr:" + dataStr);
        Map<String, Object> map = KeyMap(dataStr);
        // An empty map covers unparsable input as well as an empty JSON object, so both stop here.
        if(map.isEmpty()){
            Log.e(TAG,"callJavaFunction-dataStr:NULL");
            return;
        }
        if(!map.containsKey("cmd")){
            Log.e(TAG,"callJavaFunction-dataStr:have not cmd key");
            return;
        }
        // The lookup uses the raw value, so a cmd that is not a JSON string (a number parses as
        // Double) never matches a String key and ends in the Alert branch.
        RunCmd cmd = mapNativeInProtocol.get(map.get("cmd"));
        if(cmd==null){
            Log.Alert(TAG,"mapNativeInProtocol:have not the cmd key:"+map.get("cmd"));
            return;
        }
        // run executes on the calling thread with the full map, cmd entry included; there is no
        // catch here, so an exception from a handler propagates to the caller.
        cmd.run(map);

    }


    //加密
    public static String nicaiEnCode(String str) {
        // Returns whatever AlriTraUtil.desEncodeString gives for str; no handling of null or empty
        // input happens here.
        return AlriTraUtil.desEncodeString(str);
    }

    // 获取支持的登陆类型
    public static List<String> getLoginTypes() {
        // Each SNSWrapper-backed method here fetches the singleton on every call and returns its
        // result unchanged, so a null or empty answer comes straight from SNSWrapper.
        return SNSWrapper.getInstance().GetLoginTypes();
    }

    //获取上次登陆类型
    public static String getLastLoginType() {
        return SNSWrapper.getInstance().GetLastLoginType();
    }


    //通过Uid获取登陆类型
    public static String getTyUidSource(String uid) {
        return SNSWrapper.getInstance().GetTyUidSource(uid);
    }

    /**
     * Nothing is cached here; each call asks SNSWrapper again.
     */
    public static String getLoginData() {
        return SNSWrapper.getInstance().GetLoginData();
    }

    //是否有登陆过
    public static boolean hasLocalAccount() {
        return SNSWrapper.getInstance().HasLocalAccount();
    }

    //type(TYAccount login type like we chat )->name
    public static String getTypeName(String loginType) {
        return SNSWrapper.getInstance().GetTypeName(loginType);
    }

}
