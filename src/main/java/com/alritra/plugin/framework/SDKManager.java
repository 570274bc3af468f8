/*
 * Routes JSON requests to command handlers. init must run first: it loads the native library and
 * fills a static table mapping each cmd string to one shared handler instance. callSDKFunction
 * then parses the JSON into a map, looks up its cmd value and runs the matching handler on the
 * calling thread, returning silently whenever a step fails. The class also keeps process-wide ad
 * trace settings, which are set and read through static accessors.
 */
package com.alritra.plugin.framework;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.gamesdk.util.AlriTraUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKManager {
    static final String TAG = "SDKManager";

    /**
     * Filled only by init; until then every lookup returns null and callSDKFunction does nothing.
     * Registering a key twice keeps the last handler.
     */
    private static Map<String, SDKCmd> sdkCmds_ = new HashMap<String, SDKCmd>();

    /**
     * One Gson instance is reused for every parse.
     */
    private static Gson gson = new Gson();

    public static String schemeStr = "";
    private static String adTraceNamespace = "";
    private static String adTraceAid = "";

    //插件初始化
    public static void init() {
        // The library is loaded before any handler is registered, so if it is missing the
        // UnsatisfiedLinkError leaves the table empty.
        System.loadLibrary("nicai");

        // Keys are matched exactly and case-sensitively against the cmd field of incoming JSON,
        // including the snake_case names further down.
        sdkCmds_.put("initSdk", new InitSDKCmd());
        sdkCmds_.put("updateUrl", new UpdateUrlCmd());

        sdkCmds_.put("login", new LoginCmd());
        sdkCmds_.put("loginByToken", new LoginByTokenCmd());
        sdkCmds_.put("loginByType", new LoginByTypeCmd());
        sdkCmds_.put("getGameLoginType", new GetGameLoginTypeCmd());
        sdkCmds_.put("showLocalAccount", new ShowLocalAccountCmd());
        sdkCmds_.put("upgradeAccount", new UpgradeAccountCmd());
        sdkCmds_.put("logoutAccount", new LogoutAccountCmd());
        sdkCmds_.put("bindMobile", new BindMobileCmd());

        sdkCmds_.put("setUserInfo", new SetUserInfoCmd());
        sdkCmds_.put("getUserInfo", new GetUserInfoCmd());
        sdkCmds_.put("setPreHead", new SetUserPreHeadUrlCmd());
        sdkCmds_.put("getSnsInfo", new GetSnsInfoCmd());
        sdkCmds_.put("bindBySnsId", new BindBySnsIdCmd());
        sdkCmds_.put("setUserAvatar", new SetUserAvatarCmd());
        sdkCmds_.put("postLifePic", new PostLifePicCmd());
        sdkCmds_.put("addFriend", new AddFriendCmd());
        sdkCmds_.put("deleteFriend", new DeleteFriendCmd());
        sdkCmds_.put("sendFriendReqVerify", new SendFriendReqVerifyCmd());
        sdkCmds_.put("getFriendList", new GetFriendListCmd());
        sdkCmds_.put("getReqFriendList", new GetReqFriendListCmd());
        sdkCmds_.put("getNearbyPlayer", new GetNearbyPlayerListCmd());
        sdkCmds_.put("postFriendContact", new PostFriendContactCmd());
        sdkCmds_.put("inviteFriendContact", new InviteFriendContactCmd());
        sdkCmds_.put("getRank", new GetRankCmd());
        sdkCmds_.put("inviteFriend", new InviteFriendCmd());
        sdkCmds_.put("reportLBS", new ReportLBSCmd());
        sdkCmds_.put("showForum", new ShowForumCmd());

        sdkCmds_.put("showCustomerService", new ShowCustomerServiceCmd());
        sdkCmds_.put("openFloatWnd", new OpenFloatWndCmd());
        sdkCmds_.put("hideFloatWnd", new HideFloatWndCmd());
        sdkCmds_.put("registerHomeKeyReceiver", new RegisterHomeKeyReceiverCmd());
        sdkCmds_.put("unregisterHomeKeyReceiver", new UnregisterHomeKeyReceiverCmd());

        sdkCmds_.put("buy", new BuyCmd());
        sdkCmds_.put("getProductlist", new GetProductlistCmd());
        sdkCmds_.put("payDiamond", new PayDiamondCmd());
        sdkCmds_.put("consumeDiamond", new ConsumeDiamondCmd());
        sdkCmds_.put("buyCoinDirect", new BuyCoinDirectCmd());
        sdkCmds_.put("buyDanjiProduct", new BuyDanjiProudctCmd());

        sdkCmds_.put("thirdExtend", new ThirdExtendCmd());
        sdkCmds_.put("share", new ShareCmd());
        sdkCmds_.put("clickStat", new ClickStatCmd());
        sdkCmds_.put("timerStat", new TimerStatCmd());

        sdkCmds_.put("ask_sdk_exit_ornot", new SDKExitCmd());
        sdkCmds_.put("report_client_instant_log", new ClientInstantLogCmd());
        sdkCmds_.put("complain_the_other_user", new ComplainTheOtherUserCmd());
        sdkCmds_.put("report_user_aciton", new ReportUserActionCmd());
        sdkCmds_.put("open_third_app", new OpenThirdAppCmd());
        sdkCmds_.put("third_app_install_or_not", new ThirdAppInstallOrNotCmd());
        sdkCmds_.put("hideSplashView", new HideSplashViewCmd());

        sdkCmds_.put("getV6VerifyCodeByPhoneNum", new GetV6VerifyCodeByPhoneNumCmd());
        sdkCmds_.put("rebindPhoneNum", new RebindPhoneNumCmd());
        sdkCmds_.put("jumpAppMarket", new jumpAppMarketCmd());
        sdkCmds_.put("pay", new PayCmd());
        sdkCmds_.put("installMJAPK", new installMJAPK());
        sdkCmds_.put("GetSchemeStr", new GetSchemeStr());

        sdkCmds_.put("shanyanLoad", new ShanyanLoadCmd());
        sdkCmds_.put("shanyanLogin", new ShanyanLoginCmd());
    }

    /**
     * Gson turns every JSON number into a Double, and nested objects and arrays into maps and
     * lists. So {"cmd":"pay","userId":7} becomes cmd="pay", userId=7.0, which is why handlers
     * parse numbers through Double.
     */
    private static Map<String, Object> jsonToHashMap(String dataStr) {
        Map<String, Object> inputMap = new HashMap<String, Object>();
        try {
            inputMap = gson.fromJson(dataStr, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        return inputMap;
    }

    public static void callSDKFunction(String dataStr) {
        Log.i(TAG, "callJavaFunction-dataStr:" + dataStr);

        Map<String, Object> inputMap = jsonToHashMap(dataStr);
        // Gson yields null for empty input
        if (inputMap == null || inputMap.isEmpty()) {
            return;
        }

        if (!inputMap.containsKey("cmd")) {
            return;
        }

        // The lookup uses the raw value, so a non-string cmd such as 5 (parsed as Double 5.0)
        // never matches a key and the call returns.
        SDKCmd cmd = sdkCmds_.get(inputMap.get("cmd"));
        if (cmd == null) {
            return;
        }
        // The handler receives the full map with the cmd entry included; exceptions it throws
        // propagate to this method's caller.
        cmd.run(inputMap);
    }

    public static String getDeviceId() {
        return "";
    }

    public static String getOaid() {
        return "";
    }

    public static String callNicaiEncode(String data) {
        return AlriTraUtil.desEncodeString(data);
    }

    public static void setAppLogEnabled(int value) {
    }

    /**
     * Ad trace values live in static fields shared by the whole process; the getters return an
     * empty string until these setters run.
     */
    public static void setAdTraceNamespace(String _adTraceNamespace) {
        adTraceNamespace = _adTraceNamespace;
    }

    public static void setAdTraceAid(String _adTraceAid) {
        adTraceAid = _adTraceAid;
    }

    public static String getAdTraceNamespace() {
        return adTraceNamespace;
    }

    public static String getAdTraceAid() {
        return adTraceAid;
    }

    public static boolean hasLocalAccount() {
        return false;
    }

    /**
     * These account queries return null rather than empty values, so callers must check for null
     * before using the result.
     */
    public static String getLastLoginType() {
        return null;
    }

    public static List<String> getLoginTypes() {
        return null;

    }

    public static String getTypeName(String type) {
        return null;
    }
}
