/*
 * Every account, upload, report and list call answers at once on the caller's thread with code 1,
 * through the caller's failure method, using a body that result builds. All payment calls except
 * buyDanJiProds go through answer, which prints the request. Unless paid is set, answer completes
 * with -2; otherwise it completes with code 0 and a result that carries status 0 plus the product
 * id, name, price, app info and count it was handed. consumeDiamond passes an empty product name
 * and its info argument as the app info. buyDanJiProds reports only the product id, through
 * onSuccess or onFail. getAct returns the activity that SDKAPI.init stores.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;
import android.content.Context;

import com.alritra.gamesdk.util.CUserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform SDK's static API (sign-in and billing, the maker's, not to be had).
 * Only the members the hall calls. Nothing here reaches a server: every account call refuses and
 * every payment answers unpaid, each through the callback the caller passed, with a JSON error
 * body {"result":{"code":..,"info":..}}. Only tests set {@link #paid}; then payments answer paid
 * with the product they were given.
 */
public class AlriTra {

    /** Set by tests only: payments then answer code 0. */
    public static boolean paid = false;

    static Activity act;
    private static UserActionCallback userActionCallback;

    public interface LoginListener {
        void onSuccess(int code, String result);

        void onFailure(int code, String result);

        void onBack();

        void onExtend(int code, String result);
    }

    public interface guestUpgradeListener {
        void onSuccess(int code, String succInfo);

        void onFailure(int code, String failInfo);

        void onBack();
    }

    public interface UserInfoCallback {
        void onFailure(int errCode, String info);

        void onSuccess(int code, String info);
    }

    public interface PurchaseListener {
        void onComplete(int code, String message);

        void onFail(String message);

        void onPayInProcess(String message);

        void onPayInitiated(String message);

        void onSuccess(String message);

        void onCancel(String message);
    }

    public interface DiamondCallback {
        void onFailure(int statusCode, String strMsg);

        void onSuccess(int statusCode, String strBody);
    }

    public interface DanjiPurchaseListener {
        void onSuccess(String prodId);

        void onFail(String prodId);

        void onCancel(String prodId);
    }

    public interface UserActionCallback {
        void onClickExit();

        void onCloseMusic();

        void onOpenServiceView();

        void onEnterThirdAPK();

        void onExitThirdAPK();

        void onWeiXinCallback(int code);

        void bindMobileSuccess();
    }

    public interface ReportUserListener {
        void onReportFail(int code, String jsonStr);

        void onReportSuccess(int code, String jsonStr);
    }

    public interface StringsProvider {
        String getStringData(String key);
    }

    /** {"result":{"code":code,"info":info}} */
    static String error(int code, String info) {
        return result(code, info).toString();
    }

    private static JSONObject result(int code, String info) {
        JSONObject body = new JSONObject();
        try {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("info", info);
            body.put("result", result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    private static final String NO_ACCOUNT = "sign-in is not available: no platform account service here";

    private static void answer(PurchaseListener listener, String prodId, String prodName, String price,
                               String appInfo, int count) {
        System.out.println("AlriTra pay " + prodId + " " + prodName + " price=" + price + (paid ? ": paid" : ": unpaid"));
        if (!paid) {
            listener.onComplete(-2, error(-2, "unpaid: the platform's billing is not available here"));
            return;
        }
        JSONObject body = result(0, "paid");
        try {
            JSONObject result = body.getJSONObject("result");
            result.put("status", 0);
            result.put("prodId", prodId);
            result.put("prodName", prodName);
            result.put("prodPrice", price);
            result.put("appInfo", appInfo);
            result.put("prodCount", count);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(0, body.toString());
    }

    public static Activity getAct() {
        return act;
    }

    public static void setUserActionCallback(UserActionCallback callback) {
        userActionCallback = callback;
    }

    public static boolean hasAlritraDB(Context context) {
        // The platform's shared account database belongs to the platform's own apps, none here.
        return false;
    }

    public static void alritraAccount(guestUpgradeListener upgradeListener, LoginListener loginListener) {
        upgradeListener.onFailure(1, error(1, NO_ACCOUNT));
    }

    public static void oneKeyBind(guestUpgradeListener upgradeListener) {
        upgradeListener.onFailure(1, error(1, NO_ACCOUNT));
    }

    public static void setPlatformUserInfo(String name, String trueName, String address, String idCardNo,
                                           String phoneNumber, String sex, String sdk, UserInfoCallback callback) {
        callback.onFailure(1, error(1, NO_ACCOUNT));
    }

    public static void getPlatformUserInfo(UserInfoCallback callback) {
        callback.onFailure(1, error(1, NO_ACCOUNT));
    }

    public static void uploadHead(String path, int type, CUserInfo.IUploadHeadOb ob) {
        ob.onUploadFail(1, error(1, NO_ACCOUNT));
    }

    public static void uploadLifePic(String path, CUserInfo.IUploadHeadOb ob) {
        ob.onUploadFail(1, error(1, NO_ACCOUNT));
    }

    public static void reportLBS(AlritraCallback callback) {
        callback.onComplete(1, error(1, NO_ACCOUNT));
    }

    public static void reportUser(String userId, String type, ReportUserListener listener) {
        JSONObject body = result(1, NO_ACCOUNT);
        try {
            body.getJSONObject("result").put("reportuserid", userId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onReportFail(1, body.toString());
    }

    public static void inviteFriend() {
        System.out.println("AlriTra would open the invite-friend page");
    }

    public static void OpenFloatCrossWnd() {
        System.out.println("AlriTra would open its float window");
    }

    public static void HideFloatCrossWnd() {
        System.out.println("AlriTra would hide its float window");
    }

    public static void requestDiamondList(DiamondCallback callback) {
        callback.onFailure(1, error(1, "the platform's diamond list is not available here"));
    }

    public static void pay(String productId, String productName, String chargeInfo, PurchaseListener listener) {
        answer(listener, productId, productName, "", chargeInfo, 1);
    }

    public static void payDiamond(String productId, String productName, String productPrice, String chargeInfo,
                                  String productDesc, boolean isPop, PurchaseListener listener) {
        answer(listener, productId, productName, productPrice, chargeInfo, 1);
    }

    public static void payDiamond(String productId, String productName, String productPrice, String chargeInfo,
                                  String productDesc, int count, boolean isPop, PurchaseListener listener) {
        answer(listener, productId, productName, productPrice, chargeInfo, count);
    }

    public static void consumeDiamond(String prodId, String diamondNeed, String info, String price, String chargeInfo,
                                      PurchaseListener listener) {
        answer(listener, prodId, "", price, info, 1);
    }

    public static void consumeDiamond(String prodId, String diamondNeed, String info, String price, String chargeInfo,
                                      int count, PurchaseListener listener) {
        answer(listener, prodId, "", price, info, count);
    }

    public static void consumeDiamond(String prodId, String diamondNeed, String info, String price, String chargeInfo,
                                      int count, PurchaseListener listener, HashMap<String, String> extra) {
        answer(listener, prodId, "", price, info, count);
    }

    public static void showPayDiamondDialog(String productId, String productName, String productPrice,
                                            String chargeInfo, String productDesc, String orderInfo, boolean isPop,
                                            int count, PurchaseListener listener) {
        answer(listener, productId, productName, productPrice, chargeInfo, count);
    }

    public static void buyCoinDirect(String prodId, String prodName, String prodPrice, String orderInfo,
                                     String extinfo, PurchaseListener listener) {
        answer(listener, prodId, prodName, prodPrice, extinfo, 1);
    }

    public static void buyCoinDirect(String prodId, String prodName, String prodPrice, String orderInfo,
                                     String extinfo, int count, PurchaseListener listener) {
        answer(listener, prodId, prodName, prodPrice, extinfo, count);
    }

    public static void buyCoinDirect(String prodId, String prodName, String prodPrice, String orderInfo,
                                     String extinfo, int count, PurchaseListener listener,
                                     HashMap<String, String> extra) {
        answer(listener, prodId, prodName, prodPrice, extinfo, count);
    }

    public static void buyDanJiProds(String prodId, String extinfo, String price, DanjiPurchaseListener listener) {
        buyDanJiProds(prodId, extinfo, price, 1, listener);
    }

    public static void buyDanJiProds(String prodId, String extinfo, String price, int count,
                                     DanjiPurchaseListener listener) {
        System.out.println("AlriTra buy " + prodId + " x" + count + (paid ? ": paid" : ": unpaid"));
        if (paid) {
            listener.onSuccess(prodId);
        } else {
            listener.onFail(prodId);
        }
    }

    public interface ForumListener {
        void onBack();
    }

    /** No forum here: it prints that it would open one, and the user is back at once. */
    public static void showForum(ForumListener listener) {
        System.out.println("AlriTra would open its forum");
        listener.onBack();
    }

    public static void getProductList(AlritraCallback callback) {
        callback.onComplete(1, error(1, "the platform's product list is not available here"));
    }
}
