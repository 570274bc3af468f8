/*
 * Connects the game SDK to Huawei Mobile Services for channel start-up, account login, in-app
 * purchases, analytics and install-source tracking. applicationOnCreate must run first: it records
 * whichever activity was last created, started or resumed. init then stores the host activity that
 * most calls use, starts analytics, reads AppGallery track data, initialises the Huawei game
 * client and checks for updates. Login runs silent sign-in, then the player profile, then the play
 * state, and ends in snsLogin. A purchase goes through thirdSDKPay and realPay, and its result
 * comes back through onSDKActivityResult. Each purchase is then posted by notifyServer, which
 * skips tokens already in mPurchaseTokenMap and afterwards consumes the purchase and removes it
 * from the static mRecord cache.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;
import com.google.gson.Gson;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.type.ReportPolicy;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.adtrack.TYTracking;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.data.ApiHelper;
import com.alritra.gamesdk.data.ApiResult;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.log.gasdk.GASDKMnanger;
import com.alritra.gamesdk.log.gasdk.SDKParamsBuilder;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * Login and pay both finish in asynchronous Huawei callbacks, so the context they need is kept in
 * fields set beforehand: mLoginData, mType and mLoginType by login, and mPayData by realPay.
 * mRecord is static, so cached purchases are shared by every instance in the process and outlive
 * any one of them.
 */
public class HuaWei {

    /**
     * Request code for the Huawei sign-in screen; onSDKActivityResult uses it to tell a login
     * result from a pay result.
     */
    private static final int LOGIN = 1008888;
    /**
     * Request code for the purchase screen started by realPay; it is also sent as the event tips
     * of the payment-page events.
     */
    private static final int PAY = 1006666;
    /**
     * Set by init and used as the context for most Huawei clients here, so init has to run before
     * login, pay, command or checkPurchase.
     */
    private Activity activity;
    /**
     * Kept up to date by the lifecycle callbacks registered in applicationOnCreate; thirdSDKPay
     * compares it with the SDK's own activity to decide whether it can pay directly.
     */
    private Activity currentAct;
    /**
     * Created on first use by getHuaweiService and reused after that, including by logout.
     */
    private AccountAuthService service;
    /**
     * Login request saved by login so that the later sign-in, player and failure callbacks can
     * pass it on to LoginManager and SDKSnsLogin.
     */
    private LoginEventData.Login mLoginData;
    private String mType;
    /**
     * Order being paid, set in realPay just before the purchase screen opens; the PAY branch of
     * onSDKActivityResult and the "pay_succ" scene of notifyServer read it.
     */
    private PayEventData.PayData mPayData;
    /**
     * Set by lockPay while the proxy pay activity is being opened; unlockPay or the 10-second
     * timer clears it.
     */
    private volatile boolean hasPaying;

    /**
     * Becomes true only in the success listener of channel init; login starts init first while it
     * is false, and the float window is shown or hidden only once it is true.
     */
    private volatile boolean hasInit;
    /**
     * Maps each purchase token to the purchase kind as a string. notifyServer skips tokens already
     * present, which stops the same purchase from being posted twice while a request is in flight
     * or after it has succeeded.
     */
    private volatile HashMap<String, String> mPurchaseTokenMap;

    private static final String ACTION_GET_SKU_DETAILS_LIST = "ACTION_GET_SKU_DETAILS_LIST";
    private String mLoginType;
    /**
     * Login tracking id taken from the login request extras; the empty string when absent.
     */
    private String loginTrackId;//用于埋点
    /**
     * Huawei product id of the current order, read from the order's charge data in thirdSDKPay and
     * added to every pay event.
     */
    private String hwBillingPoint;
    /**
     * Callback of the latest ACTION_GET_SKU_DETAILS_LIST command; getProductInfo delivers its
     * result here.
     */
    private SDKCallBack.Extend productInfoCallback;

    /**
     * Has to be called from Application.onCreate so the Huawei services get the application and
     * the activity tracking starts before any activity appears.
     */
    public void applicationOnCreate(Application application) {//application初始化
        HuaweiMobileServicesUtil.setApplication(application);
        // Registers "huawei5.cn.app" with ThirdSDKManager as a special pay type; the same string
        // is used as sdk_pay_type in the pay events below.
        ThirdSDKManager.getIns().addSpecialPayType("huawei5.cn.app");
        // Only created, started and resumed move currentAct; stop, pause and destroy leave it
        // unchanged, so it can still point at an activity that has already finished.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                SDKLog.i("currentAct change " + activity.getClass().getName());
                currentAct = activity;
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                SDKLog.i("currentAct change " + activity.getClass().getName());
                currentAct = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SDKLog.i("currentAct change " + activity.getClass().getName());
                currentAct = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Reports go out on a schedule and also when the app moves to the background, because both
     * policies are set together.
     */
    private void initChannelAnalytics(Activity activity) {
        //初始化SDK
        HiAnalyticsInstance instance = HiAnalytics.getInstance(activity);
        // 设置渠道
        instance.setChannel(ThirdSDKManager.getString("huawei_analytics_channel"));

        // Both policies are set, so events are reported on a schedule and also when the app moves
        // to the background.
        //设置按周期上报
        Set<ReportPolicy> reportPolicies = new HashSet<>();
        reportPolicies.add(ReportPolicy.ON_SCHEDULED_TIME_POLICY);
        reportPolicies.add(ReportPolicy.ON_MOVE_BACKGROUND_POLICY);
        instance.setReportPolicies(reportPolicies);
    }

    /**
     * The order matters: this.activity is stored before checkUpdate, which reads the field, and
     * the token map is created before any purchase check can post. The LOGIN_SUCCESS_DATA
     * subscription makes every later successful login re-run the consumable purchase check with
     * scene "init".
     */
    public void init(final Activity activity) {
        this.activity = activity;
        // Analytics is started only in the main process; other processes just log and go on with
        // the remaining steps.
        if (Util.isMainProcess(activity)) {
            initChannelAnalytics(activity);
            SDKLog.i("HiAnalytics init!");
        } else {
            SDKLog.i("HiAnalytics init must be in main process!");
        }
        reportChannelTrackInfo(activity);
        channelInitAfterUserAccepted(activity, "init", null);
        checkUpdate();
        // A fresh map is created on every call, so tokens recorded before a second init are
        // forgotten and may be posted again.
        mPurchaseTokenMap = new HashMap<>();
        // mRecord is static, so it is built once per process and later init calls keep the
        // purchases already cached.
        if (mRecord == null) {
            mRecord = new Record(activity, "");
        }
        EventBus.subscribe("LOGIN_SUCCESS_DATA", new EventHandler<LoginInfo>() {

            @Override
            public void call(LoginInfo loginInfo) {
                SDKLog.i("---LOGIN_SUCCESS_DATA:---HUAWEI5 ");
                checkPurchase("init");
            }

        });
    }

    /**
     * Initialises the Huawei game client with the default game auth parameters. The tips value
     * names the caller ("init" or "login") in the events. initCallBack, which may be null, gets 0
     * on success and 1 with the error message on any failure that is not handled below.
     */
    private void channelInitAfterUserAccepted(Activity activity, String tips, SDKCallBack.Base1 initCallBack) {
        ResourceLoaderUtil.setmContext(activity);
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);

        GASDKMnanger.getGASDK().track(EventType.SDK, "sdk_c_channel_init_start", getParamsBuilder()
                .append("sdk_event_tips", tips)
                .append("sdk_channel_init_type", "huawei5"));

        // The anti-addiction onExit callback ends the login with code 4 and the message that the
        // user is a minor.
        appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                SDKLog.i("AntiAddictionCallback onExit");
                // Element 2 of the current stack trace supplies the interface name and code
                // position recorded with the verify event.
                GASDKMnanger.getGASDK().track("sdk_c_verify", SDKParamsBuilder.newInstance()
                        .append("sdk_interface_type", Thread.currentThread().getStackTrace()[2].getMethodName())
                        .append("sdk_code_line", String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber())));
                LoginManager.getInstance().loginFailed(4, "用户未成年");
            }
        }))
                .addOnSuccessListener(aVoid -> {
                    // hasInit is set before onResume is called, because onResume shows the float
                    // window only once init has succeeded.
                    hasInit = true;
                    SDKLog.i("init success");
                    onResume(activity);
                    GASDKMnanger.getGASDK().track(EventType.SDK, "sdk_c_channel_init_succ", getParamsBuilder()
                            .append("sdk_event_tips", tips)
                            .append("sdk_channel_init_type", "huawei5"));
                    if (initCallBack != null) {
                        initCallBack.callback(0, "");
                    }
                })
                .addOnFailureListener(e -> {
                    SDKLog.i("init failed, " + e.getMessage());

                    GASDKMnanger.getGASDK().track(EventType.SDK, "sdk_c_channel_init_fail", getParamsBuilder()
                            .append("sdk_event_tips", tips)
                            .append("sdk_channel_error_msg", e.getMessage())
                            .append("sdk_channel_init_type", "huawei5"));

                    if (e instanceof ApiException) {
                        int status = ((ApiException) e).getStatusCode();
                        // Status 7401 finishes the activity and kills the process; nothing after
                        // this point runs for that status.
                        if (status == 7401) {
                            activity.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                        // For status -10 or 907135003 init is started again with the same
                        // arguments. The callback is not called for this attempt; only the attempt
                        // that finally succeeds, or fails with another code, reaches it.
                        if (status == -10 || status == 907135003) {
                            channelInitAfterUserAccepted(activity, tips, initCallBack);
                            return;
                        }


                    }

                    if (initCallBack != null) {
                        initCallBack.callback(1, e.getMessage());
                    }
                });
    }

    /**
     * The host has to forward its onActivityResult here, and the proxy pay activity forwards its
     * own through PayActivityCallback. The two request codes differ, so at most one of the two
     * branches acts on a given call.
     */
    public void onSDKActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isLogin = requestCode == LOGIN;
        if (isLogin) {
            // The sign-in screen's intent is turned back into an account task; on success the flow
            // continues as after a successful silent sign-in.
            Task<AuthAccount> task = AccountAuthManager.parseAuthResultFromIntent(data);
            if (task.isSuccessful()) {
                AuthAccount authAccount = task.getResult();
                currentPlayerInfo(authAccount);
            } else {
                // The failure path treats the task's exception as an ApiException to read its
                // status code.
                SDKLog.i("sign in failed : " + ((ApiException) task.getException()).getStatusCode());
                // The tracking fields are given defaults here in case login did not set them, such
                // as when a sign-in result arrives in a new process.
                loginTrackId = TextUtils.isEmpty(loginTrackId) ? "" : loginTrackId;
                mLoginType = TextUtils.isEmpty(mLoginType) ? "huawei5" : mLoginType;
                GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_by_channel_fail", SDKParamsBuilder.newInstance()
                        .append("sdk_channel_error_code", String.valueOf(((ApiException) task.getException()).getStatusCode()))
                        .append("sdk_channel_error_msg", task.getException().getMessage())
                        .append("sdk_login_track_id", loginTrackId)
                        .append("sdk_login_channel_type", mLoginType)
                        .append("sdk_event_tips", mType)
                        .append("sdk_event_type", "abnormal"));
                // Status 7021 is reported to LoginManager as failure code 8 with a fixed message;
                // every other status is reported as code 2 with the exception message.
                if ("7021".equals(String.valueOf(((ApiException) task.getException()).getStatusCode()))) {
                    LoginManager.getInstance().loginFailed(8, "登录失败", mLoginData);
                } else {
                    LoginManager.getInstance().loginFailed(2, task.getException().getMessage(), mLoginData);
                }
            }
        }
        boolean isPay = requestCode == PAY;
        if (isPay) {
            // With no intent or no activity the result cannot be parsed, so the method returns
            // without cancelling the order or sending an event.
            if (data == null) {
                SDKLog.e("data is null");
                return;
            }
            if (activity == null) {
                SDKLog.e("activity is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            int returnCode = purchaseResultInfo.getReturnCode();
            // Return code 60000 cancels the order with flag 1 and a "payment cancelled" reason,
            // and any other non-zero code cancels it with flag 0. Both cases then check owned
            // purchases, so a purchase that did go through despite the error is still delivered.
            if (returnCode == 60000) {
                // User cancel payment.
                SDKLog.e("===> ORDER_STATE_CANCEL = " + purchaseResultInfo.getErrMsg());
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail", getParamsBuilder(mPayData)
                        .append("sdk_billing_point", hwBillingPoint)
                        .append("sdk_channel_error_code", String.valueOf(purchaseResultInfo.getReturnCode()))
                        .append("sdk_channel_error_msg", purchaseResultInfo.getErrMsg())
                        .append("sdk_event_type", "abnormal"));
                // This reads mPayData.orderInfo, so it relies on realPay having stored the order
                // before the purchase screen opened.
                ActionRecord.cancelOrder(mPayData.orderInfo.platformOrderId, mPayData.orderInfo.chargeType, "支付取消", 1, mPayData);
                checkPurchase("pay_fail");
            } else if (returnCode != 0) {
                SDKLog.e("===> OrderStatusCode.ORDER_STATE_FAILED = code=" + purchaseResultInfo.getReturnCode() + " msg=" + purchaseResultInfo.getInAppPurchaseData());
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail", getParamsBuilder(mPayData)
                        .append("sdk_billing_point", hwBillingPoint)
                        .append("sdk_channel_error_code", String.valueOf(purchaseResultInfo.getReturnCode()))
                        .append("sdk_channel_error_msg", purchaseResultInfo.getErrMsg())
                        .append("sdk_event_type", "abnormal"));
                ActionRecord.cancelOrder(mPayData.orderInfo.platformOrderId, mPayData.orderInfo.chargeType, "支付失败", 0, mPayData);
                checkPurchase("pay_fail");
            } else {
                // On success the purchase is cached in mRecord under its token before the server
                // is told, so if that post fails, obtainSPPurchases can send the purchase again
                // later.
                if (mRecord == null) {
                    mRecord = new Record(activity, "");
                }
                String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                HwIapManager.CachePurchase cachePurchase = new HwIapManager.CachePurchase();
                try {
                    cachePurchase.setPurchaseData(inAppPurchaseData);
                    cachePurchase.setSignature(inAppPurchaseDataSignature);
                    cachePurchase.setUserId(SDKWrapper.getInstance().getUid());
                    cachePurchase.setOrderTrackId(SDKParamsBuilder.getOrderTrackId());
                    InAppPurchaseData inAppPurchaseData1 = new InAppPurchaseData(inAppPurchaseData);
                    // The developer payload is the JSON that realPay wrote, and platformOrderId is
                    // read back from it. If any step in this try block throws, the purchase is not
                    // cached and the success event is not sent, but notifyServer below still runs.
                    String playLoad = inAppPurchaseData1.getDeveloperPayload();
                    JSONObject object = new JSONObject(playLoad);
                    String platformOrderId = object.getString("platformOrderId");
                    cachePurchase.setOrderId(platformOrderId);
                    cachePurchase.setSku(inAppPurchaseData1.getProductId());
                    cachePurchase.setChannelProdId(inAppPurchaseData1.getOrderID());
                    cachePurchase.setKind(String.valueOf(inAppPurchaseData1.getKind()));
                    if (mPayData != null && mPayData.payReq != null) {
                        cachePurchase.setGameId(mPayData.payReq.gameId);
                    }
                    mRecord.addPurchase(inAppPurchaseData1.getPurchaseToken(), cachePurchase);

                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_succ", getParamsBuilder(mPayData)
                            .append("sdk_channel_purchase_signature", inAppPurchaseDataSignature)
                            .append("sdk_billing_point", hwBillingPoint)
                            .append("sdk_channel_order_id", inAppPurchaseData1.getOrderID())
                            .append("sdk_channel_purchase_token", inAppPurchaseData1.getPurchaseToken())
                            .append("sdk_sp1_data", cachePurchase.toString())
                            .append("sdk_channel_order_info", inAppPurchaseData)
                            .append("sdk_event_type", "normal"));
                } catch (Exception e) {
                    SDKLog.e("onActivityResult Exception for " + e.getMessage());
                }
                SDKLog.e("===> ORDER_STATE_SUCCESS = " + purchaseResultInfo.getInAppPurchaseData());
                // The server is told first with scene "pay_succ", then the order status is
                // queried, then owned purchases are checked again. The token map in notifyServer
                // stops that check from posting this same token a second time.
                notifyServer(inAppPurchaseData, inAppPurchaseDataSignature, "pay_succ");
                QueryOrder queryOrder = new QueryOrder();
                queryOrder.queryOrderStatus(mPayData);
                checkPurchase("pay_succ_redelivery");
            }
        }
    }

    /**
     * If the channel is not yet initialised, init runs first and login is called again only when
     * it reports 0; any other code ends the login as failure code 2 with init's message.
     */
    public void login(final LoginEventData.Login data, final String type) {
        if (!hasInit) {
            channelInitAfterUserAccepted(activity, "login", new SDKCallBack.Base1() {
                @Override
                public void callback(int code, String msg) {
                    if (code == 0) {
                        login(data, type);
                    } else {
                        LoginManager.getInstance().loginFailed(2, msg, data);
                    }
                }
            });
            return;
        }
        loginTrackId = "";
        // The tracking id is taken only when the request has extras with a non-empty
        // sdk_login_track_id; otherwise it stays the empty string set just above.
        if (data != null && data.extras != null && !TextUtils.isEmpty(data.extras.get("sdk_login_track_id"))){
            loginTrackId = data.extras.get("sdk_login_track_id");
        }
        String loginChannelType = "huawei5";
        // The channel type is the request's sdkName when set and "huawei5" otherwise, for example
        // sdkName "huawei5_x" gives "huawei5_x".
        if (data != null && !TextUtils.isEmpty(data.sdkName)){
            loginChannelType = data.sdkName;
        }
        GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_by_channel_start", SDKParamsBuilder.newInstance()
                .append("sdk_login_track_id", loginTrackId)
                .append("sdk_login_channel_type", loginChannelType)
                .append("sdk_event_tips", type)
                .append("sdk_event_type", "normal"));
        // These fields are saved before sign-in starts because every later callback reads them
        // instead of taking parameters.
        mLoginData = data;
        mType = type;
        mLoginType = loginChannelType;
        // Silent sign-in is tried first. If it fails, the sign-in screen is started for LOGIN, and
        // its result only arrives if the host forwards onActivityResult to onSDKActivityResult.
        Task<AuthAccount> accountTask = getHuaweiService(activity).silentSignIn();
        accountTask.addOnSuccessListener(
                new OnSuccessListener<AuthAccount>() {
                    @Override
                    public void onSuccess(AuthAccount authHuaweiId) {
                        SDKLog.i("silentSignIn succ:" + authHuaweiId.getOpenId());
                        currentPlayerInfo(authHuaweiId);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The sign-in failed. Your app can call the getSignInIntent() method to display the authorization screen.
                SDKLog.i("sign failed status:" + e.getMessage());
                Intent intent = getHuaweiService(activity).getSignInIntent();
                intent.putExtra("intent.extra.isfullscreen", true);
                activity.startActivityForResult(intent, LOGIN);
            }
        });
    }

    /**
     * Builds the login request for the game server from the ID token, authorization code and
     * signed player fields. The SDK uid is "huawei5:" followed by the player id, so player id
     * "123" gives "huawei5:123". status is the play state, or 1 when none was obtained in time.
     */
    private void snsLogin(Player player, AuthAccount authHuaweiId, Integer status) {
        String idToken = authHuaweiId.getIdToken();
        String code = authHuaweiId.getAuthorizationCode();
        String uid = "huawei5" + ":" + player.getPlayerId();
        Bundle bundle = new Bundle();
        bundle.putString("ignore", "0");
        bundle.putString("id_token", idToken);
        bundle.putString("authorization_code", code);
        bundle.putString("open_id", player.getOpenId());
        bundle.putString("open_id_sign", player.getOpenIdSign());
        bundle.putString("player_id", player.getPlayerId());
        bundle.putString("player_ts", player.getSignTs());
        bundle.putString("player_level", String.valueOf(player.getLevel()));
        bundle.putString("player_sign", player.getPlayerSign());
        bundle.putString("hw_app_id", ThirdSDKManager.getString("huaWei_appId"));
        // status comes from getUserPlayState and is never null there, since the fallback paths
        // pass 1.
        bundle.putString("sdk_channel_age_info", status.toString());
        bundle.putString("deviceName", "");
        SDKSnsLogin.getIns().snsLogin(uid, idToken, bundle, null, mLoginData);
    }

    /**
     * Fetches the game player for the signed-in account. On success the flow continues to the
     * play-state step, and on failure the login ends as code 2.
     */
    private void currentPlayerInfo(AuthAccount authHuaweiId) {
        Task<Player> task = Games.getPlayersClient(activity).getGamePlayer(true);
        loginTrackId = TextUtils.isEmpty(loginTrackId) ? "" : loginTrackId;
        mLoginType = TextUtils.isEmpty(mLoginType) ? "huawei5" : mLoginType;
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                SDKLog.i("getPlayerInfo Success, player info: " + player.toString());
                GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_by_channel_succ", SDKParamsBuilder.newInstance()
                        .append("sdk_login_track_id", loginTrackId)
                        .append("sdk_login_channel_type", mLoginType)
                        .append("sdk_event_tips", mType)
                        .append("sdk_event_type", "normal"));
                getUserPlayState(player, authHuaweiId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                ParamsBuilder paramsBuilder = SDKParamsBuilder.newInstance()
                        .append("sdk_channel_error_code", "exception_params")
                        .append("sdk_channel_error_msg", e.getMessage())
                        .append("sdk_login_track_id", loginTrackId)
                        .append("sdk_login_channel_type", mLoginType)
                        .append("sdk_event_tips", mType)
                        .append("sdk_event_type", "abnormal");
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    SDKLog.e("getPlayerInfo failed, status: " + apiException.getStatusCode());
                    paramsBuilder.append("sdk_channel_error_code", String.valueOf(apiException.getStatusCode()));
                    // For status 7400 or 7018 channel init is started again with tips "login" and
                    // no callback; the current login still ends as failed just below.
                    if (7400 == apiException.getStatusCode() || 7018 == apiException.getStatusCode()) {
                        channelInitAfterUserAccepted(activity, "login", null);
                    }
                }
                GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_by_channel_fail", paramsBuilder);
                LoginManager.getInstance().loginFailed(2, e.getMessage(), mLoginData);
            }
        });
    }

    /**
     * Three paths race to finish the login: a 500 ms timer, the play-state result and its failure.
     * The first one that finds the flag false sets it and calls snsLogin, so later paths do
     * nothing. If the play state arrives at 300 ms, its status is used; if nothing has arrived by
     * 500 ms, status 1 is used.
     */
    private void getUserPlayState(final Player player, final AuthAccount authAccount) {
        final AtomicBoolean hasGetVerifiedInfo = new AtomicBoolean(false);
        // new Handler() binds to the calling thread's looper, so this method has to be reached on
        // a thread that has one, as the task listeners here are.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasGetVerifiedInfo.get()) {
                    hasGetVerifiedInfo.set(true);
                    snsLogin(player, authAccount, 1);
                }
            }
        }, 500);

        Games.getPlayersClient(activity).getUserPlayState().addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                if (!hasGetVerifiedInfo.get()) {
                    hasGetVerifiedInfo.set(true);
                    snsLogin(player, authAccount, status);
                }
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (!hasGetVerifiedInfo.get()) {
                    hasGetVerifiedInfo.set(true);
                    snsLogin(player, authAccount, 1);//未隔止正常登录
                }
            }
        });
    }

    /**
     * Once sign-out completes, whatever its outcome, the SDK is told through loginFailed with code
     * 4 and a "logged out" message.
     */
    public void logout() {
        getHuaweiService(activity).signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                SDKLog.i("signOut complete");
                LoginManager.getInstance().loginFailed(4, "退出登录", mLoginData);
            }
        });

    }

    /**
     * Nothing happens before channel init has succeeded, or when no activity is given.
     */
    public void onResume(final Activity act) {
        if (act != null && hasInit) {
            Games.getBuoyClient(act).showFloatWindow();
        }
    }

    public void onPause(final Activity act) {
        if (act != null && hasInit) {
            Games.getBuoyClient(act).hideFloatWindow();
        }
    }

    /**
     * Payment has two phases. When the request's activity is the proxy HuaweiPayActivity, or the
     * SDK's activity is the current one, it pays directly through realPay. Otherwise it opens the
     * proxy activity, and when the callback's startActivity hands that activity over, this method
     * is called again and now takes the first branch. The method is synchronized, so the two
     * phases cannot overlap on different threads.
     */
    public synchronized void thirdSDKPay(final PayEventData.PayData data) {
        SDKLog.i("run: thirdSDKPay: 1" + data.payReq.activity);
        if (data.payReq.activity instanceof HuaweiPayActivity || SDKWrapper.getInstance().getAct() == currentAct) {
            // The Huawei product id comes from the hw_billing_point key of the charge data;
            // optString gives the empty string when the key is absent, and realPay then cancels
            // the order.
            hwBillingPoint = data.orderInfo.chargeData.optString("hw_billing_point");
            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_start", getParamsBuilder(data)
                    .append("sdk_billing_point", hwBillingPoint)
                    .append("sdk_event_type", "normal"));
            realPay(data, hwBillingPoint);
        } else {
            // While the proxy activity is being opened, a second request is rejected with error
            // code 5 and its order is cancelled as a duplicate request.
            if (hasPaying) {
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_pay_fail", getParamsBuilder(data)
                        .append("sdk_error_msg", "华为支付处理中，请稍后重试")
                        .append("sdk_error_code", String.valueOf(5))
                        .append("sdk_event_type", "abnormal"));
                ActionRecord.cancelOrder(data.orderInfo.platformOrderId, data.orderInfo.chargeType, "重复请求", 0);
                return;
            }
            lockPay();
            HuaweiPayActivity.startHWPayActivity(activity, new PayActivityCallback() {
                @Override
                public void startActivity(Activity act) {
                    // Putting the proxy activity into the request is what makes the nested
                    // thirdSDKPay call take the direct branch and pick the proxy as the activity
                    // that receives the purchase result.
                    data.payReq.activity = act;
                    SDKLog.i("run: startActivity: " + (data.payReq.activity instanceof HuaweiPayActivity));
                    thirdSDKPay(data);
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_payment_page_start", getParamsBuilder(data)
                            .append("sdk_event_tips", String.valueOf(PAY))
                            .append("sdk_event_type", "normal"));
                }

                @Override
                public void destoryActivity(Activity act) {
                    SDKLog.i("run: destoryActivity: " + (data.payReq.activity instanceof HuaweiPayActivity));
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_payment_page_finish", getParamsBuilder(data)
                            .append("sdk_event_tips", String.valueOf(PAY))
                            .append("sdk_event_type", "normal"));
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data1) {
                    SDKLog.i("run: onActivityResult: " + (data.payReq.activity instanceof HuaweiPayActivity));
                    if (data.payReq.activity instanceof HuaweiPayActivity) {
                        unlockPay();
                        onSDKActivityResult(requestCode, resultCode, data1);
                        data.payReq.activity.finish();
                    }
                }
            });
        }
    }

    //锁住支付过程10秒，如果不释放，那么锁住10秒以后自动释放
    private void lockPay() {
        // Each call schedules its own timer, and unlockPay does not cancel it, so the timer still
        // clears hasPaying 10 seconds after this lock.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SDKLog.i("run: lockPay time out");
                hasPaying = false;
            }
        }, 10000);
        hasPaying = true;
    }

    private void unlockPay() {
        hasPaying = false;
    }


    /**
     * Queries Huawei for the given products and passes the product list to productInfoCallback as
     * JSON with code 0. Failures pass code 1 with "code=<status>,msg=<message>" for an IAP
     * exception and "msg=<message>" otherwise. The callback is read when the result arrives, so a
     * newer command's callback receives it.
     */
    private void getProductInfo(int productType, String productIds) {
        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_get_billing_point_by_channel_start", SDKParamsBuilder.newInstance()
                .append("sdk_pay_type", "huawei5.cn.app")
                .append("sdk_event_tips", String.valueOf(productType))
                .append("sdk_event_type", "normal"));
        // The ids are split on commas without trimming, so "a,b" gives ["a","b"] and "a, b" gives
        // ["a"," b"].
        final List<String> productIdList = Arrays.asList(productIds.split(","));
        ProductInfoReq req = new ProductInfoReq();
        // priceType: 0: consumable; 1: non-consumable; 2: subscription
        req.setPriceType(productType);
        req.setProductIds(productIdList);
        Task<ProductInfoResult> task = Iap.getIapClient(activity).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_get_billing_point_by_channel_succ", SDKParamsBuilder.newInstance()
                        .append("sdk_pay_type", "huawei5.cn.app")
                        .append("sdk_event_tips", String.valueOf(productType))
                        .append("sdk_event_type", "normal"));
                // Obtain the commodity details returned by the Huawei payment webpage.
                SDKLog.e("===> getProductInfo");
                List<ProductInfo> productList = result.getProductInfoList();
                if (productInfoCallback != null) {
                    productInfoCallback.callback(0, new Gson().toJson(productList));
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_get_billing_point_by_channel_fail", SDKParamsBuilder.newInstance()
                            .append("sdk_channel_error_msg", e.getMessage())
                            .append("sdk_channel_error_code", String.valueOf(apiException.getStatusCode()))
                            .append("sdk_pay_type", "huawei5.cn.app")
                            .append("sdk_event_type", "abnormal"));
                    if (productInfoCallback != null) {
                        productInfoCallback.callback(1, "code=" + returnCode + ",msg=" + e.getMessage());
                    }
                } else {
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_get_billing_point_by_channel_fail", SDKParamsBuilder.newInstance()
                            .append("sdk_channel_error_msg", e.getMessage())
                            .append("sdk_channel_error_code", "defualt_params")
                            .append("sdk_pay_type", "huawei5.cn.app")
                            .append("sdk_event_type", "abnormal"));
                    if (productInfoCallback != null) {
                        productInfoCallback.callback(1, "msg=" + e.getMessage());
                    }
                }
            }
        });

    }

    /**
     * Starts a Huawei purchase for one order. An empty billing point, a failure to create the
     * purchase intent, a missing resolution or a failure to start it each cancel the order as
     * "payment failed" and then check owned purchases. A success only opens the purchase screen,
     * whose result arrives in onSDKActivityResult.
     */
    private void realPay(PayEventData.PayData data, String billingPoint) {
        OrderInfo orderInfo = data.orderInfo;
        // optInt gives 0 when hw_prod_type is absent, so such orders are bought as price type 0.
        int priceType = orderInfo.chargeData.optInt("hw_prod_type");
        final String outTradeNo = orderInfo.platformOrderId;
        if (TextUtils.isEmpty(billingPoint)) {
            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail", getParamsBuilder(data)
                    .append("sdk_billing_point", billingPoint)
                    .append("sdk_channel_error_code", "defualt_params")
                    .append("sdk_channel_error_msg", "渠道商品ID信息为空")
                    .append("sdk_event_type", "abnormal"));
            ActionRecord.cancelOrder(data.orderInfo.platformOrderId, data.orderInfo.chargeType, "支付失败", 0, data);
            checkPurchase("pay_fail");
            return;
        }
        SDKLog.i("huawei billing:" + billingPoint + "  ,type=" + priceType);
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(billingPoint);
        req.setPriceType(priceType);
        // platformOrderId in this payload is what onSDKActivityResult and notifyServer read back
        // to link a Huawei purchase to the platform order. If a put throws, the payload keeps the
        // keys added before it.
        JSONObject object = new JSONObject();
        try {
            object.put("platformOrderId", outTradeNo);
            object.put("userId", SDKWrapper.getInstance().getUid());
            object.put("prodOrderId", orderInfo.prodOrderId);
            object.put("appInfo", orderInfo.appInfo);
        } catch (Exception e) {
            SDKLog.e("setDeveloperPayload fail ====> " + e.getMessage());
        }
        req.setDeveloperPayload(object.toString());
        // The purchase screen returns its result to this activity with request code PAY: the proxy
        // activity when the request carries one, else the activity given to init.
        final Activity receiveHuaWeiResultAty = data.payReq.activity instanceof HuaweiPayActivity ? data.payReq.activity : activity;
        SDKLog.i("run：receiveHuaWeiResultAty 1: " + receiveHuaWeiResultAty.getClass().getSimpleName());
        Task<PurchaseIntentResult> task = Iap.getIapClient(receiveHuaWeiResultAty).createPurchaseIntent(req);
        task.getResult();
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                //The server returns an order in the format of a string in the PurchaseIntentResult object. GetStatus().startResolutionForResult()
                Status status = result.getStatus();
                if (status.hasResolution()) {
                    try {
                        // mPayData is set just before the screen opens because the PAY result
                        // handler reads the order from it.
                        mPayData = data;
                        status.startResolutionForResult(receiveHuaWeiResultAty, PAY);
                    } catch (Exception e) {
                        SDKLog.e("===> " + e.getMessage());
                        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail", getParamsBuilder(data)
                                .append("sdk_billing_point", billingPoint)
                                .append("sdk_channel_error_code", "exception_params")
                                .append("sdk_channel_error_msg", e.getMessage())
                                .append("sdk_event_type", "abnormal"));
                        ActionRecord.cancelOrder(data.orderInfo.platformOrderId, data.orderInfo.chargeType, "支付失败", 0, data);
                        checkPurchase("pay_fail");
                    }
                } else {
                    SDKLog.e("===> " + result.getErrMsg());
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail", getParamsBuilder(data)
                            .append("sdk_billing_point", billingPoint)
                            .append("sdk_channel_error_code", String.valueOf(result.getReturnCode()))
                            .append("sdk_channel_error_msg", result.getErrMsg())
                            .append("sdk_event_type", "abnormal"));
                    ActionRecord.cancelOrder(data.orderInfo.platformOrderId, data.orderInfo.chargeType, "支付失败", 0, data);
                    checkPurchase("pay_fail");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail", getParamsBuilder(data)
                            .append("sdk_billing_point", billingPoint)
                            .append("sdk_channel_error_code", String.valueOf(returnCode))
                            .append("sdk_channel_error_msg", e.getMessage())
                            .append("sdk_event_type", "abnormal"));
                    ActionRecord.cancelOrder(data.orderInfo.platformOrderId, data.orderInfo.chargeType, "支付失败", 0, data);
                    checkPurchase("pay_fail");
                } else {
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail", getParamsBuilder(data)
                            .append("sdk_billing_point", billingPoint)
                            .append("sdk_channel_error_code", "exception_params")
                            .append("sdk_channel_error_msg", e.getMessage())
                            .append("sdk_event_type", "abnormal"));
                    ActionRecord.cancelOrder(data.orderInfo.platformOrderId, data.orderInfo.chargeType, "支付失败", 0, data);
                    checkPurchase("pay_fail");
                }
            }
        });
    }

    /**
     * Only consumable purchases (price type 0) are checked; scene labels the reason in the events.
     */
    private void checkPurchase(String scene) {
        // 0: consumable
        obtainOwnedPurchases(0, scene);
    }

    /**
     * Lists the owned purchases of the given price type and posts each to the server with its
     * signature. For type 0, whether the query succeeds or fails, the purchases cached locally in
     * mRecord are posted as well. Tokens already in mPurchaseTokenMap are skipped by notifyServer.
     */
    private void obtainOwnedPurchases(final int type, final String scene) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_check_purchased_list_start", SDKParamsBuilder.newInstance()
                .append("sdk_pay_type", "huawei5.cn.app")
                .append("sdk_event_tips", String.valueOf(type))
                .append("sdk_c_scene", scene)
                .append("sdk_event_type", "normal"));
        req.setPriceType(type);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    if (result.getInAppPurchaseDataList().size() == 0) {
                        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_check_purchased_list_succ", SDKParamsBuilder.newInstance()
                                .append("sdk_channel_error_msg", "getInAppPurchaseDataList size == 0")
                                .append("sdk_pay_type", "huawei5.cn.app")
                                .append("sdk_event_tips", String.valueOf(type))
                                .append("sdk_c_scene", scene)
                                .append("sdk_event_type", "normal"));
                    } else {
                        for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                            String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                            // The signature list is read at the same index as the data list, so
                            // the two are expected to line up one to one.
                            String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                            SDKLog.e("====> obtainOwnedPurchases onSuccess for " + type + "   detail = " + inAppPurchaseData);
                            // This try covers only the parse used for the event; notifyServer
                            // below runs even when the parse fails.
                            try {
                                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_check_purchased_list_succ", SDKParamsBuilder.newInstance()
                                        .append("sdk_channel_order_info", inAppPurchaseData)
                                        .append("sdk_channel_order_id", inAppPurchaseDataBean.getOrderID())
                                        .append("sdk_channel_purchase_token", inAppPurchaseDataBean.getPurchaseToken())
                                        .append("sdk_channel_purchase_signature", inAppPurchaseDataSignature)
                                        .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(inAppPurchaseDataBean.getPurchaseToken()) : "")
                                        .append("sdk_pay_type", "huawei5.cn.app")
                                        .append("sdk_event_tips", String.valueOf(type))
                                        .append("sdk_c_scene", scene)
                                        .append("sdk_event_type", "normal"));
                            } catch (Exception e) {
                                SDKLog.e("notifyServer Exception for " + e.getMessage());
                            }
                            notifyServer(inAppPurchaseData, inAppPurchaseDataSignature, scene);
                        }
                    }
                } else {
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_check_purchased_list_fail", SDKParamsBuilder.newInstance()
                            .append("sdk_channel_error_code", String.valueOf(result != null ? result.getReturnCode() : "defualt_params"))
                            .append("sdk_channel_error_msg", result != null ? result.getErrMsg() : "")
                            .append("sdk_pay_type", "huawei5.cn.app")
                            .append("sdk_event_tips", String.valueOf(type))
                            .append("sdk_c_scene", scene)
                            .append("sdk_event_type", "abnormal"));
                }
                if (type == 0) {
                    obtainSPPurchases(scene);
                }
                SDKLog.e("====> obtainOwnedPurchases onSuccess for " + type);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                SDKLog.e("====> obtainOwnedPurchases onFailure ：" + e.getMessage());
                ParamsBuilder paramsBuilder = SDKParamsBuilder.newInstance()
                        .append("sdk_channel_error_code", "exception_params")
                        .append("sdk_channel_error_msg", e.getMessage())
                        .append("sdk_pay_type", "huawei5.cn.app")
                        .append("sdk_c_scene", scene)
                        .append("sdk_event_type", "abnormal");
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    paramsBuilder.append("sdk_channel_error_code", String.valueOf(iapApiException.getStatusCode()));
                }
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_check_purchased_list_fail", paramsBuilder);
                if (type == 0) {
                    obtainSPPurchases(scene);
                }
            }
        });
    }

    /**
     * Posts every purchase still in the local cache. Entries leave the cache only through
     * consumeSPPurchases, once the server has answered for that token, so an entry whose post
     * failed is sent again on the next check.
     */
    private void obtainSPPurchases(String scene) {
        // mRecord is static and is built lazily here, in init and in the pay success path,
        // whichever runs first.
        if (mRecord == null) {
            mRecord = new Record(activity, "");
        }
        Set<String> tokens = mRecord.getmPurchaseMap().keySet();
        for (String token : tokens) {
            HwIapManager.CachePurchase purchase = mRecord.getPurchase(token);
            notifyServer(purchase.getPurchaseData(), purchase.getSignature(), scene);
        }
    }

    private void consumeSPPurchases(String token) {
        if (mRecord == null) {
            mRecord = new Record(activity, "");
        }
        SDKLog.i("consumeSPPurchases ====> " + token);
        mRecord.removePurchase(token);
    }

    /**
     * Consumes the purchase token with Huawei so the item can be bought again; success and failure
     * are only tracked. On failure the token is removed from mPurchaseTokenMap unless its stored
     * kind is "1", so a later purchase check can post and consume it again.
     */
    private void consumeOwnedPurchase(final String inAppPurchaseData,
                                      final String billingPoint, final String orderId, final String purchaseToken,
                                      final String platformOrderId, final String scene) {
        ParamsBuilder paramsBuilder = SDKParamsBuilder.newInstance()
                .append("sdk_billing_point", billingPoint)
                .append("sdk_order_id", platformOrderId)
                .append("sdk_channel_order_info", inAppPurchaseData)
                .append("sdk_channel_order_id", orderId)
                .append("sdk_channel_purchase_token", purchaseToken)
                .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(purchaseToken) : "")
                .append("sdk_pay_type", "huawei5.cn.app")
                .append("sdk_c_scene", scene)
                .append("sdk_event_type", "normal");
        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_consume_bill_start", paramsBuilder);
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                SDKLog.i("====> consumeOwnedPurchase：onSuccess = " + purchaseToken);
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_consume_bill_succ", SDKParamsBuilder.newInstance()
                        .append("sdk_billing_point", billingPoint)
                        .append("sdk_order_id", platformOrderId)
                        .append("sdk_channel_order_info", inAppPurchaseData)
                        .append("sdk_channel_order_id", orderId)
                        .append("sdk_channel_purchase_token", purchaseToken)
                        .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(purchaseToken) : "")
                        .append("sdk_pay_type", "huawei5.cn.app")
                        .append("sdk_c_scene", scene)
                        .append("sdk_event_type", "normal"));

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (mPurchaseTokenMap != null && mPurchaseTokenMap.containsKey(purchaseToken) && !"1".equals(mPurchaseTokenMap.get(purchaseToken))) {
                    SDKLog.i("===> " + "删除重复下单token：" + " " + purchaseToken + " ,type=" + mPurchaseTokenMap.get(purchaseToken));
                    mPurchaseTokenMap.remove(purchaseToken);
                }
                ParamsBuilder paramsBuilder = SDKParamsBuilder.newInstance()
                        .append("sdk_billing_point", billingPoint)
                        .append("sdk_order_id", platformOrderId)
                        .append("sdk_channel_error_code", "exception_params")
                        .append("sdk_channel_error_msg", e.getMessage())
                        .append("sdk_channel_order_info", inAppPurchaseData)
                        .append("sdk_channel_order_id", orderId)
                        .append("sdk_channel_purchase_token", purchaseToken)
                        .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(purchaseToken) : "")
                        .append("sdk_pay_type", "huawei5.cn.app")
                        .append("sdk_c_scene", scene)
                        .append("sdk_event_type", "abnormal");
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    paramsBuilder.append("sdk_channel_error_code", String.valueOf(iapApiException.getStatusCode()));
                }
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_consume_bill_fail", paramsBuilder);
                SDKLog.e("====> consumeOwnedPurchase：onFailure = " + e.getMessage() + "  ，token=" + purchaseToken);
            }
        });
    }

    /**
     * Provider that AppGallery uses to expose install-source data; the INDEX constants below are
     * column positions in its first row.
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;
    private static final int INDEX_REFERRER_EX = 5;
    /**
     * Static cache of purchases keyed by token. It is built with the activity and an empty second
     * argument, and is shared across instances.
     */
    private static Record mRecord;

    /**
     * Posts one purchase to the game server. The payload JSON gives platformOrderId, and the
     * purchase data gives the token, Huawei order ids, product id and kind. If parsing fails,
     * these keys are left out, the token read below is null, and null is used as the map key.
     */
    private void notifyServer(final String inAppPurchaseData, final String dataSignature, final String scene) {
        Bundle bundle = new Bundle();
        bundle.putString("inAppPurchaseData", inAppPurchaseData);
        bundle.putString("tyPackageName", SDKWrapper.getInstance().getPackageName());
        bundle.putString("clientId", SDKWrapper.getInstance().getClientId());
        bundle.putString("hw_app_id", ThirdSDKManager.getString("huaWei_appId"));
        bundle.putString("dataSignature", dataSignature);
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            String playLoad = inAppPurchaseDataBean.getDeveloperPayload();
            JSONObject object = new JSONObject(playLoad);
            String platformOrderId = object.getString("platformOrderId");
            bundle.putString("platformOrderId", platformOrderId);
            bundle.putString("purchaseToken", inAppPurchaseDataBean.getPurchaseToken());
            bundle.putString("hw_order_id", inAppPurchaseDataBean.getOrderID());
            bundle.putString("hw_pay_order_id", inAppPurchaseDataBean.getPayOrderId());
            bundle.putString("productId", inAppPurchaseDataBean.getProductId());
            bundle.putString("kind", String.valueOf(inAppPurchaseDataBean.getKind()));
        } catch (Exception e) {
            SDKLog.e("notifyServer Exception for " + e.getMessage());
        }

        if(mPurchaseTokenMap == null){
            mPurchaseTokenMap = new HashMap<>();
        }
        // A token is skipped if it is already in the map. It leaves the map only on a network
        // error here or on a failed consume of a non-"1" kind, so after a successful reply it
        // stays until init replaces the map.
        if (mPurchaseTokenMap.containsKey(bundle.getString("purchaseToken"))) {
            SDKLog.i("===> " + "重复下单返回： " + bundle.getString("purchaseToken"));
            return;
        }
        // The token is recorded before the request is sent, so a check that runs while the post is
        // in flight skips it.
        mPurchaseTokenMap.put(bundle.getString("purchaseToken"), bundle.getString("kind"));
        final String purchaseToken = bundle.getString("purchaseToken");
        final String orderId = bundle.getString("hw_order_id");
        final String platformOrderId = bundle.getString("platformOrderId");
        final String billingPoint = bundle.getString("productId");
        bundle.putString("userId", SDKWrapper.getInstance().getUid());
        ParamsBuilder paramsBuilder = SDKParamsBuilder.newInstance().append("sdk_pay_type", "huawei5.cn.app");
        // Only the "pay_succ" scene uses the order-specific parameters from mPayData; replayed
        // purchases have no matching order in memory.
        if (scene.equals("pay_succ")) {
            paramsBuilder = getParamsBuilder(mPayData);
        }
        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_charge_callback_start", paramsBuilder
                .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(purchaseToken) : "")
                .append("sdk_billing_point", billingPoint)
                .append("sdk_order_id", platformOrderId)
                .append("sdk_channel_order_info", inAppPurchaseData)
                .append("sdk_channel_order_id", orderId)
                .append("sdk_channel_purchase_token", purchaseToken)
                .append("sdk_channel_purchase_signature", dataSignature)
                .append("sdk_c_scene", scene)
                .append("sdk_event_type", "normal"));

        //发送服务器
        ApiHelper.getInstance().post(SDKWrapper.getInstance().getServer() + "open/ve/pay/huawei5/cn/app/callback", bundle)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.i("notifyServer onError =====> " + e.getMessage());
                        if (mPurchaseTokenMap != null && mPurchaseTokenMap.containsKey(purchaseToken)) {
                            SDKLog.i("===> " + "删除重复下单token： " + purchaseToken);
                            mPurchaseTokenMap.remove(purchaseToken);
                        }
                        ParamsBuilder paramsBuilder = SDKParamsBuilder.newInstance().append("sdk_pay_type", "huawei5.cn.app");
                        if (scene.equals("pay_succ")) {
                            paramsBuilder = getParamsBuilder(mPayData);
                        }
                        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_charge_callback_fail", paramsBuilder
                                .append("sdk_error_code", "defualt_params")
                                .append("sdk_error_msg", e.getMessage())
                                .append("sdk_billing_point", billingPoint)
                                .append("sdk_order_id", platformOrderId)
                                .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(purchaseToken) : "")
                                .append("sdk_channel_order_info", inAppPurchaseData)
                                .append("sdk_channel_order_id", orderId)
                                .append("sdk_channel_purchase_token", purchaseToken)
                                .append("sdk_channel_purchase_signature", dataSignature)
                                .append("sdk_c_scene", scene)
                                .append("sdk_event_type", "abnormal"));
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        SDKLog.i("notifyServer onNext =====> " + jsonObject.toString());
                        ApiResult result = new ApiResult().parse(jsonObject);
                        ParamsBuilder paramsBuilder = SDKParamsBuilder.newInstance().append("sdk_pay_type", "huawei5.cn.app");
                        if (scene.equals("pay_succ")) {
                            paramsBuilder = getParamsBuilder(mPayData);
                        }
                        if (result.getCode() == 0) {
                            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_charge_callback_succ", paramsBuilder
                                    .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(purchaseToken) : "")
                                    .append("sdk_billing_point", billingPoint)
                                    .append("sdk_order_id", platformOrderId)
                                    .append("sdk_channel_order_info", inAppPurchaseData)
                                    .append("sdk_channel_order_id", orderId)
                                    .append("sdk_channel_purchase_token", purchaseToken)
                                    .append("sdk_channel_purchase_signature", dataSignature)
                                    .append("sdk_c_scene", scene)
                                    .append("sdk_event_type", "normal"));
                        } else {
                            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_charge_callback_fail", paramsBuilder
                                    .append("sdk_error_code", String.valueOf(result.getCode()))
                                    .append("sdk_error_msg", jsonObject.toString())
                                    .append("sdk_billing_point", billingPoint)
                                    .append("sdk_order_id", platformOrderId)
                                    .append("sdk_sp1_data", mRecord != null ? mRecord.getOneOfPurchase(purchaseToken) : "")
                                    .append("sdk_channel_order_info", inAppPurchaseData)
                                    .append("sdk_channel_order_id", orderId)
                                    .append("sdk_channel_purchase_token", purchaseToken)
                                    .append("sdk_channel_purchase_signature", dataSignature)
                                    .append("sdk_c_scene", scene)
                                    .append("sdk_event_type", "abnormal"));
                        }
                        consumeOwnedPurchase(inAppPurchaseData, billingPoint, orderId, purchaseToken, platformOrderId, scene);
                        consumeSPPurchases(purchaseToken);
                    }
                });

    }

    /**
     * Runs an action from a JSON string. Only ACTION_GET_SKU_DETAILS_LIST is supported, for
     * example {"action":"ACTION_GET_SKU_DETAILS_LIST","productType":0,"productIds":"p1,p2"}. A
     * missing or empty action returns without calling back. An unknown action gets code 1, and bad
     * JSON or a missing productIds also gets code 1 with a parse-failure message.
     */
    public void command(final String extendInfo, SDKCallBack.Extend callBack) {
        SDKLog.i("extendInfo==>" + extendInfo);
        JSONObject param;
        try {
            param = new JSONObject(extendInfo);
            String action = "";
            if (param.has("action")) {
                action = param.optString("action");
            }
            SDKLog.i("action：" + action);
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (ACTION_GET_SKU_DETAILS_LIST.equals(action)) {
                // The callback is kept in a field, so a second request before the first result
                // arrives redirects that first result to the new callback.
                productInfoCallback = callBack;
                // optInt gives 0 when productType is absent, so the query then asks for
                // consumables.
                getProductInfo(param.optInt("productType"), param.getString("productIds"));
            } else {
                if (callBack != null) {
                    callBack.callback(1, "huawei donot has this actin!");
                }
            }
        } catch (Exception e) {
            SDKLog.i("======>exception" + e);
            if (callBack != null) {
                callBack.callback(1, "huawei command parse fail!");
            }
            e.printStackTrace();
        }

    }

    private void checkUpdate() {
        // The result of the update check goes to UpdateCallback, which is built on the same
        // activity.
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(activity);//APP更新检测
        appUpdateClient.checkAppUpdate(activity, new UpdateCallback(activity));
    }

    /**
     * The first context passed in is kept for the life of this instance; the auth request asks for
     * an ID token, which snsLogin later sends to the server.
     */
    private AccountAuthService getHuaweiService(Activity context) {
        if (service == null) {
            service = AccountAuthManager.getService(context,
                    new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setIdToken().createParams());
        }
        return service;
    }

    /**
     * Reads AppGallery's install data for this package and adds it as tracking segments. Rows with
     * more than 6 columns (index 5 valid) are used. A non-empty track id wins: it becomes
     * huawei_ch_info with huawei_ch "0". Otherwise a non-empty referrer is used with huawei_ch
     * "1". When both are empty, no segment is added.
     */
    private void reportChannelTrackInfo(Activity context) {
        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver resolver = context.getContentResolver();
        String[] selectionArgs = new String[]{SDKWrapper.getInstance().getPackageName()};
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, selectionArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // getColumnCount > 5 means at least 6 columns, so reading index INDEX_REFERRER_EX
                // below stays in range.
                if (cursor.getColumnCount() > INDEX_REFERRER_EX) {//大于INDEX_REFERRER_EX就支持
                    SDKLog.i("enter AppGallery time = " + cursor.getString(INDEX_ENTER_AG_TIME));
                    SDKLog.i("installed time = " + cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                    SDKLog.i("download time = " + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    SDKLog.i("track id = " + cursor.getString(INDEX_TRACKID));
                    SDKLog.i("referrer ex = " + cursor.getString(INDEX_REFERRER_EX));
                    String trackId = cursor.getString(INDEX_TRACKID);
                    String referrerEx = cursor.getString(INDEX_REFERRER_EX);
                    String huaweiCh = "";
                    if (!TextUtils.isEmpty(trackId)) {
                        referrerEx = trackId;
                        huaweiCh = "0";
                    } else if (!TextUtils.isEmpty(referrerEx)) {
                        huaweiCh = "1";
                    } else {
                        referrerEx = "";
                    }
                    if (!TextUtils.isEmpty(referrerEx)) {
                        TYTracking.getInstance().addSegment("huawei_ch_info", referrerEx);
                        TYTracking.getInstance().addSegment("virtual_channel", "huawei");
                        TYTracking.getInstance().addSegment("virtual_channel_version", "1.0.0");
                        TYTracking.getInstance().addSegment("huawei_ch", huaweiCh);
                    }
                    if (!TextUtils.isEmpty(trackId)) {
                        // The track id is parsed as JSON to get its channel. If it is not JSON,
                        // the exception is caught below, after the segments above have already
                        // been added.
                        JSONObject trackIdObject = new JSONObject(trackId);
                        String channel = trackIdObject.optString("channel");
                        TYTracking.getInstance().addSegment("virtual_sub_channel", channel);
                    }
                } else {
                    SDKLog.i("AppGallery not support");
                }
            } else {
                SDKLog.i("channel track info is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released on both the success and the
            // exception paths.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Every channel event starts from this builder, which carries the channel version and update
     * constants.
     */
    private ParamsBuilder getParamsBuilder() {
        return SDKParamsBuilder.newInstance()
                .append("sdk_channel_version", "6.14.0.300")
                .append("sdk_channel_update_time", "2024-12-05");
    }

    /**
     * Builds the pay event parameters for an order. A null order gives only the base fields plus
     * the Huawei pay type. Each missing part (request, product, order, extras) falls back to the
     * empty string. The event tips holds the class name of the request's activity, or of the SDK's
     * activity when the request has none.
     */
    public ParamsBuilder getParamsBuilder(PayEventData.PayData data) {
        if (data == null) {
            return getParamsBuilder().append("sdk_pay_type", "huawei5.cn.app");
        }
        PayEventData.PayReq req = data.payReq;
        com.alritra.gamesdk.pay.model.ProductInfo productInfo = data.productInfo;
        OrderInfo orderInfo = data.orderInfo;
        String extraInterfaceType = (req != null && req.extra != null && req.extra.containsKey("sdk_interface_type"))
                ? req.extra.get("sdk_interface_type")
                : "";
        // A present key with a null value also falls back to the empty string, so the builder
        // never receives a null track id.
        String orderTrackId = (req != null && req.extra != null && req.extra.containsKey("sdk_order_track_id") && req.extra.get("sdk_order_track_id") != null)
                ? req.extra.get("sdk_order_track_id")
                : "";
        Activity reqActivity = req != null && req.activity != null ? req.activity : SDKWrapper.getInstance().getAct();

        return getParamsBuilder()
                .append("sdk_event_tips", reqActivity.getClass().getName())
                .append("sdk_pay_type", orderInfo != null ? orderInfo.chargeType : "")
                .append("sdk_order_id", orderInfo != null ? orderInfo.platformOrderId : "")
                .append("sdk_product_id", productInfo != null ? productInfo.prodId : "")
                .append("sdk_product_count", String.valueOf(productInfo != null ? productInfo.prodCount : ""))
                .append("sdk_product_price", productInfo != null ? productInfo.prodPrice : "")
                .append("sdk_game_order_id", productInfo != null ? productInfo.appInfo : "")
                .append("sdk_order_track_id", orderTrackId)
                .append("sdk_interface_type", extraInterfaceType);
    }

    /**
     * Hooks that HuaweiPayActivity calls, as used by thirdSDKPay: startActivity hands over the
     * proxy so payment can start, destoryActivity reports that the page closed, and
     * onActivityResult forwards the purchase result.
     */
    public interface PayActivityCallback {
        void startActivity(Activity act);

        void destoryActivity(Activity act);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
