/*
 * Watches an MQTT connection after its first successful connect and reports at most one reconnect
 * failure. A connection loss or the app returning to the foreground arms a 30-second check on the
 * main thread. A received message, a completed connect or a new ping timestamp disarms it. If the
 * check fires while reporting is still allowed, it sends the last loss error and last ping time
 * through LogNetMsgCenter and sets mReported, which blocks every later report from this singleton.
 * Without init(…, true), each callback only logs.
 */
package com.alritra.survey.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alritra.survey.net.LogNetMsgCenter;

import java.util.HashMap;

import org.eclipse.paho.android.service.AlarmPingSender;

/**
 * Mqtt服务监听器：处理客户端开始连接、重连、连接丢失、回前台及PING事件
 * 连接丢失或回前台后，若在规定时间内未收到消息、未重连成功且未发生新的PING，则上报重联失败
 */
public class MqttWatchDog implements AlarmPingSender.SchedulePingListener {
    /**
     * Delay in milliseconds (30000) between arming the check and sending the report.
     */
    private static final int CHECK_TIME = 30 * 1000;
    /**
     * Bound to the main looper, so the report runnable runs on the UI thread and removeCallbacks
     * cancels the same queue it was posted to.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mEnable = false;
    private boolean mReported = false;              //是否已上报过重联异常
    private boolean mFirstConnectCompleted = false;
    private Throwable mLastConnectLoseThrowable;    //最后连接丢失异常数据
    private long lastPingTime = 0;  //上次ping时间戳

    /**
     * Created eagerly when the class loads, so getIns never returns null.
     */
    private static final MqttWatchDog sIns = new MqttWatchDog();

    public static MqttWatchDog getIns() {
        return sIns;
    }

    private MqttWatchDog() {
    }

    public void init(Activity cxt, boolean supportLongConnect) {
        mEnable = supportLongConnect;
        if (mEnable) {
            AlarmPingSender.setSchedulePingListener(this);//注册PING事件

            //注册 ActivityLifecycleCallbacks
            cxt.getApplication().registerActivityLifecycleCallbacks(new DefaultActivityLifecycleCallback() {
                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    MqttWatchDog.this.onActivityResumed(activity);
                }

            });
        }
    }

    public void onMessageReceive(String topic, String s) {
        if (enableReport()) {
            revertPendingReport();
        }

        LogUtils.d("onMessageReceive, topic:" + topic + ", s:" + s);
    }

    public void onConnectLoss(Throwable throwable) {
        if (enableReport()) {
            mLastConnectLoseThrowable = throwable;
            pendingReport();
        }

        LogUtils.d("onConnectLoss, throwable:" + throwable);
    }

    public void onConnectComplete(boolean reconnect) {
        if (enableReport()) {
            revertPendingReport();
        }

        // Only a non-reconnect completion unlocks reporting. It is set after the cancel above, and
        // nothing can be armed before it because enableReport is false until then.
        if (!reconnect) {
            mFirstConnectCompleted = true;
        }

        LogUtils.d("onConnectComplete, reconnect:" + reconnect);
    }

    private void onActivityResumed(Activity activity) {
        if (enableReport()) {
            pendingReport();
        }

        LogUtils.d("onActivityResumed");
    }

    @Override
    public void onPingSchedule(long pingTime) {
        // A ping cancels the check only when its timestamp is positive and new, so the same
        // pingTime, e.g. 1000, delivered twice cancels once.
        if (enableReport() && pingTime > 0 && lastPingTime != pingTime) {
            lastPingTime = pingTime;
            revertPendingReport();
        }
        LogUtils.d("onPingSchedule, pingTime:" + pingTime);
    }

    /**
     * Removes any armed check before posting, so at most one is pending; a second loss 10 s after
     * the first restarts the full 30 s window instead of stacking.
     */
    private void pendingReport() {
        revertPendingReport();
        mHandler.postDelayed(reportReConnectFailEvent, CHECK_TIME);
    }

    private void revertPendingReport() {
        mHandler.removeCallbacks(reportReConnectFailEvent);
    }

    private boolean enableReport() {
        // Reporting needs long connect enabled, no earlier report, and a completed first connect;
        // losses before that arm nothing.
        return mEnable && !mReported && mFirstConnectCompleted;
    }

    private final Runnable reportReConnectFailEvent = new Runnable() {
        @Override
        public void run() {
            if (enableReport()) {
                HashMap<String, String> map = new HashMap<>();
                if (mLastConnectLoseThrowable != null) {
                    map.put("sdk_err_msg", mLastConnectLoseThrowable.toString());
                }
                map.put("sdk_c_last_ping_time", String.valueOf(lastPingTime));
                LogNetMsgCenter.getIns().reportLog("sdk_c_reconnect_tcp_fail", map);
                mReported = true;
            }
        }
    };
}
