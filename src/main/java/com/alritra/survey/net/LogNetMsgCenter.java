/*
 * Process-wide analytics reporter reached through a lazily created singleton. init records the
 * application context and debug flag and builds the GA logging SDK. setMqttInfo, setDeviceId and
 * setUserId supply values that later reports carry. reportLog merges the MQTT-derived fields into
 * the caller's parameters, then appends device, network, package, time and connection state before
 * tracking the event. reportLog and setUserId use the SDK and context set by init, so init must
 * run first or they throw a NullPointerException.
 */
package com.alritra.survey.net;

import android.app.Application;

import com.barton.log.GASDK2InnerFactory;
import com.barton.log.builder.GAConfiguration;
import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.BaseUrl;
import com.barton.log.ebarton.EventType;
import com.barton.log.logapi.IGASDK;
import com.alritra.inappmessaging.InappmessagingManager;
import com.alritra.survey.SurveyManager;
import com.alritra.survey.bean.MqttConfig;
import com.alritra.survey.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class LogNetMsgCenter {

    private String device_id;
    private Application context;
    private boolean isDebug;

    private IGASDK gaLogSdk;
    private MqttConfig mqttConfig;

    public void init(SurveyManager manager, Application context, BaseUrl baseUrl, String userId) {
        this.context = context;
        isDebug = manager.getSurveyConfig().isDebug();
        GAConfiguration configuration = new GAConfiguration.Builder()
                .withContext(context)
                .withProjectId("YOUR_GA_PROJECT_ID")
                .withClientId("YOUR_GA_CLIENT_ID")
                .withGameId("YOUR_GA_GAME_ID")
                .withBaseUrl(baseUrl)
                .build();
        gaLogSdk = GASDK2InnerFactory.createGASDK(configuration);
    }

    public void reportLog(String eventName, Map<String, String> sendParams) {
        // A caller's map is written into directly, so its contents change; a null map, as sent by
        // connectComplete, is replaced by an empty one.
        Map<String, String> params = sendParams;
        if (params == null) {
            params = new HashMap<>();
        }
        processParamsByMqttInfo(params);

        String phoneCarrier = CommonUtils.getNetworkOperatorName(context);
        gaLogSdk.track(EventType.TRACK, eventName, ParamsBuilder.newInstance()
                .append(params)
                .append("device_id", device_id)
                .append("network_type", CommonUtils.getNetworkType(context))
                .append("phone_carrier", phoneCarrier)
                .append("package_name", context.getPackageName())
                .append("event_time", String.valueOf(System.currentTimeMillis()))
                .append("sdk_c_tcp_connected", String.valueOf(InappmessagingManager.getInstance().isConnected())));
    }

    public void setMqttInfo(MqttConfig mqttInfo) {
        mqttConfig = mqttInfo;
    }

    public void setUserId(String id) {
        gaLogSdk.setUserId(id);
    }

    public void setDeviceId(String id) {
        device_id = id;
    }

    /**
     * Does nothing until setMqttInfo has been called; numeric ids are turned into strings with
     * String.valueOf.
     */
    private void processParamsByMqttInfo(Map<String, String> params) {
        if (mqttConfig == null) {
            return;
        }
        params.put("sdk_namespace", mqttConfig.getNamespace());
        params.put("cloud_id", String.valueOf(mqttConfig.getCloudId()));
        params.put("game_id", String.valueOf(mqttConfig.getGameId()));
        params.put("client_id", mqttConfig.getClientId());
        params.put("project_id", mqttConfig.getProjectId());
        params.put("sdk_name", "survey");
        params.put("sdk_version", "1.3.0_0926-RELEASE");
        params.put("sdk_is_debug", String.valueOf(isDebug));
    }

    /**
     * The JVM creates INS when Holder is first initialized, on the first getIns call, and class
     * initialization makes that creation happen once across threads.
     */
    private static final class Holder {
        private static final LogNetMsgCenter INS = new LogNetMsgCenter();
    }

    public static LogNetMsgCenter getIns() {
        return Holder.INS;
    }
}
