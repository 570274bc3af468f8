/*
 * Wraps the shared InappmessagingManager singleton for the survey module. init passes the TCP
 * server and debug flag on, then copies the MQTT config into common client data.
 * setDeviceIdAndConnect stores the device id, registers the push topic listener and the connection
 * callback, and connects one second later. Push messages and connection losses fan out to the
 * registered MsgHandler list, connection events also go to MqttWatchDog, and connect start,
 * success and first failure are reported through LogNetMsgCenter. setLoginData and
 * refreshSurveyInfo feed login data to the manager and send a refresh request built from
 * everything it holds.
 */
package com.alritra.survey.message;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alritra.inappmessaging.CommonData;
import com.alritra.inappmessaging.InappmessagingManager;
import com.alritra.inappmessaging.InappmessagingUtils;
import com.alritra.inappmessaging.LoginData;
import com.alritra.inappmessaging.MessageCallback;
import com.alritra.inappmessaging.utils.LogUtils;
import com.alritra.survey.Constant;
import com.alritra.survey.base.BaseMqttCallbackExtended;
import com.alritra.survey.bean.MqttConfig;
import com.alritra.survey.bean.SurveyConfig;
import com.alritra.survey.net.LogNetMsgCenter;
import com.alritra.survey.utils.MqttWatchDog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MessagingManager extends InappmessagingUtils {

    /**
     * Keys of the JSON object that refreshSurveyInfo sends.
     */
    private static final String CLIENT_ID = "ClientId";
    private static final String NAMESPACE = "Namespace";
    private static final String TOKEN = "JwtToken";
    private static final String TAG = "MessagingManager";
    private static final String CLOUD_ID = "CloudId";
    private static final String GAME_ID = "GameId";
    private static final String DEVICE_ID = "DeviceId";
    private static final String USER_ID = "UserId";

    private final InappmessagingManager mRealManager;
    /**
     * Registration order is delivery order; duplicates are kept out by registMsgHandler using
     * equals.
     */
    private final ArrayList<MsgHandler> mMsgHandlers = new ArrayList<>();


    public MessagingManager() {
        mRealManager = InappmessagingManager.getInstance();
    }

    public void onApplicationCreate(Application application) {
        mRealManager.onApplicationCreate(application);
    }

    public void init(Application application, SurveyConfig surveyConfig) {
        mRealManager.init(application, surveyConfig.getMqttConfig().getTcpServer(), surveyConfig.isDebug());
        setClientInfo(surveyConfig.getMqttConfig());
    }

    /**
     * Copies namespace, game, cloud, trace (read from getTrackId) and client ids into a fresh
     * CommonData, which refreshSurveyInfo later reads back; a null config leaves any earlier
     * common data in place.
     */
    private void setClientInfo(MqttConfig mqttConfig) {
        if (mqttConfig == null) {
            return;
        }
        CommonData commonData = new CommonData();
        commonData.setNamespace(mqttConfig.getNamespace());
        commonData.setGameId(mqttConfig.getGameId());
        commonData.setCloudId(mqttConfig.getCloudId());
        commonData.setTraceId(mqttConfig.getTrackId());
        commonData.setClientId(mqttConfig.getClientId());
        mRealManager.setCommonData(commonData);
    }

    public void setDeviceIdAndConnect(final String deviceId) {
        mRealManager.setDeviceId(deviceId);
        LogNetMsgCenter.getIns().reportLog("sdk_c_connect_tcp_start", new HashMap<String, String>());
        // Listeners go in before connecting so the push topic and connection callbacks are already
        // attached when the connection completes.
        internalRegistTCPListener();
        // A Handler built without a Looper argument binds to the calling thread's Looper, so this
        // method must run on a thread that has one, and connect runs on that thread 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InappmessagingManager.getInstance().connect(new MessageCallback() {
                    // Only the first connect failure is reported
                    private boolean failed;
                    // Each arriving message re-reports the device id when one is set, using the
                    // manager's context.
                    @Override
                    public void messageArrived(String topic, MqttMessage message) {
                        if (!TextUtils.isEmpty(InappmessagingManager.getInstance().getDeviceId())) {
                            reportDeviceId(InappmessagingManager.getInstance().getmContext());
                        } else {
                            LogUtils.d("report:can't get deviceId!");
                        }
                        // A null message is forwarded as an empty string.
                        MqttWatchDog.getIns().onMessageReceive(topic, message == null ? "" : message.toString());
                    }

                    @Override
                    public void messageFailure(Throwable e) {
                        if (!failed) {
                            Map<String, String> map = new HashMap<>();
                            if (e!=null){
                                map.put("sdk_err_msg", e.toString());
                            }
                            LogNetMsgCenter.getIns().reportLog("sdk_c_connect_tcp_fail_and_retry", map);
                            failed = true;
                        }
                        com.alritra.survey.utils.LogUtils.e("connectReportCommon--onConnectFailure=" +(e!=null ? e.toString() : ""));
                    }
                });
            }
        }, 1000);
    }

    private void internalRegistTCPListener() {
        mRealManager.on("anti-addiction://modulus/push", new MessageCallback() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                // Payload bytes are decoded with the platform default charset.
                String msg = new String(message.getPayload());
                com.alritra.survey.utils.LogUtils.d("MessagingManager" + "messageArrived<<<<<<<<<<<<<<<<<<<<<<<" + "anti-addiction://modulus/push" + msg);
                // Iterating over a copy lets a handler register or unregister during the callback
                // without a ConcurrentModificationException.
                ArrayList<MsgHandler> temp = new ArrayList<MsgHandler>(mMsgHandlers);
                for(MsgHandler h: temp) {
                    h.onMsgArrive("anti-addiction://modulus/push", msg);
                }
                MqttWatchDog.getIns().onMessageReceive("anti-addiction://modulus/push", message.toString());
            }

            @Override
            public void messageFailure(Throwable e) {
                com.alritra.survey.utils.LogUtils.d("MessagingManager" + ",messageFailure: " + e.getMessage());
            }
        });

        // On loss, handlers are notified before the watchdog; on completion, the watchdog learns
        // whether it was a reconnect.
        mRealManager.setMqttCallback(new BaseMqttCallbackExtended() {
            @Override
            public void connectionLost(Throwable cause) {
                super.connectionLost(cause);
                ArrayList<MsgHandler> temp = new ArrayList<MsgHandler>(mMsgHandlers);
                for(MsgHandler h: temp) {
                    h.onConnectionLost();
                }
                MqttWatchDog.getIns().onConnectLoss(cause);
            }

            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                super.connectComplete(reconnect, serverURI);
                MqttWatchDog.getIns().onConnectComplete(reconnect);
                // Success is reported only for the first connection, so automatic reconnects do
                // not add success events.
                if (!reconnect) {
                    LogNetMsgCenter.getIns().reportLog("sdk_c_connect_tcp_succ", null);
                }
            }
        });
    }

    /**
     * Registering the same handler twice has no effect, so it is never called twice for one
     * message.
     */
    public void registMsgHandler(MsgHandler msgHandler) {
        if (!mMsgHandlers.contains(msgHandler)) {
            mMsgHandlers.add(msgHandler);
        }
    }

    /**
     * Removing a handler that was never registered does nothing.
     */
    public void unRegistMsgHandler(MsgHandler msgHandler) {
        mMsgHandlers.remove(msgHandler);
    }

    /**
     * The login data replaces whatever the manager held and is then reported over the connection.
     */
    public void setLoginData(int userId, String token) {
        LoginData loginData = new LoginData();
        loginData.setUserId(userId);
        loginData.setJwtToken(token);
        mRealManager.setLoginData(loginData);
        connectReportLoginInfo();
    }

    /**
     * Builds a flat string map: login fields only when login data exists, common fields only when
     * common data exists, device id always. For example, userId 42 is sent as the string "42".
     */
    public void refreshSurveyInfo() {
        com.alritra.survey.utils.LogUtils.d("MessagingManager" + ", " + "refreshSurveyInfo");
        Map<String, String> surveyInfo = new HashMap<>();
        if (mRealManager.getLoginData() != null) {
            surveyInfo.put(USER_ID, String.valueOf(mRealManager.getLoginData().getUserId()));
            surveyInfo.put(TOKEN, mRealManager.getLoginData().getJwtToken());
        }
        if (mRealManager.getCommonData() != null) {
            surveyInfo.put(CLOUD_ID, String.valueOf(mRealManager.getCommonData().getCloudId()));
            surveyInfo.put(GAME_ID, String.valueOf(mRealManager.getCommonData().getGameId()));
            surveyInfo.put(CLIENT_ID, mRealManager.getCommonData().getClientId());
            surveyInfo.put(NAMESPACE, mRealManager.getCommonData().getNamespace());
        }
        surveyInfo.put(DEVICE_ID, mRealManager.getDeviceId());
        String msg = new Gson().toJson(surveyInfo);
        // The payload carries the JWT token, so it is not logged
        com.alritra.survey.utils.LogUtils.d("MessagingManager" + ", " + "refreshSurveyInfo: sendMessage:topic:anti-addiction://modulus/refresh");

        // The reply and any failure are ignored, so this is fire-and-forget within the
        // ZEUS_SEND_TIMEOUT window; the JSON text is encoded with the default charset.
        mRealManager.request("anti-addiction://modulus/refresh", msg.getBytes(), Constant.ZEUS_SEND_TIMEOUT, new MessageCallback() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
            }

            @Override
            public void messageFailure(Throwable e) {
            }
        });
    }

    /**
     * Both methods are called on every registered handler in registration order, with the push
     * topic and the decoded payload text.
     */
    public interface MsgHandler {
        void onMsgArrive(String topic, String msg);
        void onConnectionLost();
    }
}
