/*
 * Process-wide entry point that the host app calls from its Application class. Attaching reads the
 * launcher activity name from manifest meta-data. Application create starts HulkHttp and registers
 * activity callbacks. init sets logging and prepares DeviceInfo, and every step ends by forwarding
 * to ThirdSDKManager. init reads mApp, which only onApplicationCreate sets, so that call must come
 * first. The callbacks read LAUNCHER_ACTIVITY, which onAttachBaseContext fills.
 */
package com.ads.tuyooads.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.listener.InitListener;
import com.ads.tuyooads.utils.SDKLog;
import com.hulk.http.HulkHttp;
import com.alritra.component.device.DeviceInfo;

public class ThirdSDKWrapper {

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object and
     * needs no locking.
     */
    private static ThirdSDKWrapper mInstance = new ThirdSDKWrapper();
    private Application mApp;
    /**
     * Must be non-null before the first activity event, because every callback calls contains on
     * it.
     */
    private String LAUNCHER_ACTIVITY;
    /**
     * Kept in a field so that unregisterActivityLifecycleCallbacks can be given the exact object
     * that was registered.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    public static ThirdSDKWrapper getInstance() {
        return mInstance;
    }

    public void onAttachBaseContext(Context base, Application application) {
        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled in; without that flag it
            // is null.
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // The value is later checked with contains(). A class matches when its full name
            // appears anywhere in this string, so one value can name several activities. Without
            // the key it is "", and no activity matches.
            LAUNCHER_ACTIVITY = appInfo.metaData.getString("GAME_LAUNCH_ACTIVITY", "");
        } catch (PackageManager.NameNotFoundException e) {
            new RuntimeException("Please add GAME_LAUNCH_ACTIVITY to your manifest");
            e.printStackTrace();
        }
        // Runs whether or not the lookup above succeeded.
        ThirdSDKManager.getInstance().onAttachBaseContext(base, application);
    }



    public void onApplicationCreate(Application app) {
        // Stored for init, which passes it to DeviceInfo.
        mApp = app;
        HulkHttp.init(app);
        registActivity(app);
        ThirdSDKManager.getInstance().onApplicationCreate(app);
    }




    public void init(SdkConfig config, final InitListener listener) {
        // Set first so that log calls made during the following steps already follow the debug
        // flag.
        SDKLog.setIsLog(config.isDebug());
        DeviceInfo.getInstance().init(mApp);
        ThirdSDKManager.getInstance().init(config, listener);
    }




    // Forwards lifecycle events of the launcher activity only
    private void registActivity(Application app) {
        activityLifecycleCallbacks=new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The check is a substring match, so a prefix of the configured name also matches.
                // For example, if the value is "com.game.MainActivity", an activity class named
                // "com.game.Main" passes as well.
                if (LAUNCHER_ACTIVITY.contains(activity.getClass().getName())) {
                    SDKLog.d("onActivityCreated: " + activity);
                    ThirdSDKManager.getInstance().onActivityCreate(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (LAUNCHER_ACTIVITY.contains(activity.getClass().getName())) {
                    SDKLog.d("onActivityStarted: " + activity);
                    ThirdSDKManager.getInstance().onActivityStart(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (LAUNCHER_ACTIVITY.contains(activity.getClass().getName())) {
                    SDKLog.d("onActivityResumed: " + activity);
                    ThirdSDKManager.getInstance().onActivityResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (LAUNCHER_ACTIVITY.contains(activity.getClass().getName())) {
                    SDKLog.d("onActivityPaused: " + activity);
                    ThirdSDKManager.getInstance().onActivityPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (LAUNCHER_ACTIVITY.contains(activity.getClass().getName())) {
                    SDKLog.d("onActivityStopped: " + activity);
                    ThirdSDKManager.getInstance().onActivityStop(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // Saved-state events are matched against the launcher name like the others, but
                // nothing is forwarded.
                if (LAUNCHER_ACTIVITY.contains(activity.getClass().getName())) {

                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (LAUNCHER_ACTIVITY.contains(activity.getClass().getName())) {
                    SDKLog.d("onActivityDestroyed: " + activity);
                    ThirdSDKManager.getInstance().onActivityDestory(activity);
                }
            }
        };
        // Once registered, these callbacks see every activity in the process, and the name check
        // in each one narrows that down to the launcher activity.
        app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private void unregistActivity(Application app) {
        app.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }


}
