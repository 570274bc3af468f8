/*
 * Lazily created singleton that holds settings supplied by the host: a channel, a sub-channel, a
 * debug flag, the user fields given to init, and the pay and exit listeners. Other code reads
 * these back through the getters. preload starts a FishPreloader background download. It takes the
 * CDN base URL and version from string resources and writes into Sandbox/CacheFiles under the
 * app's external files directory. start opens GameActivity in a new task. Both methods first
 * request cancellation of any running preloader, so starting the game abandons an unfinished
 * preload.
 */
package com.alritra.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alritra.fish3d.framework.R;
import com.alritra.plugin.framework.FishPreloader;
import com.alritra.plugin.framework.GameActivity;

import java.io.File;

public class FishPlugin {

    private static FishPlugin instance;

    private boolean debug = false;

    private String channelType;
    /**
     * Used as the sub-channel when setSubChannel is never called.
     */
    private String subChannel = "fish3d";

    private FishPlugin() {
    }

    public static FishPlugin getInstance() {
        if (instance == null) {
            instance = new FishPlugin();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setChannel(String channelType) {
        this.channelType = channelType;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    /**
     * These four stay null or 0 until init runs.
     */
    private String openId;
    private String purl;
    private int sex;
    private String sign;

    public void onApplicationCreate(Context context) {
    }

    /**
     * The download currently in flight, if any; preload replaces it and start clears it.
     */
    private FishPreloader preloader = null;

    private FishPayListener payListener = null;

    public void setPayListener(FishPayListener payListener) {
        this.payListener = payListener;
    }

    private FishExitListener exitListener = null;

    public void setExitListener(FishExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * Stores the values as given, with no checks; callers read them back through the getters.
     */
    public void init(String openId, String purl, int sex, String sign) {
        this.openId = openId;
        this.purl = purl;
        this.sex = sex;
        this.sign = sign;
    }

    public void start(Activity activity) {
        // Requests cancellation so an unfinished preload is not left running while the game
        // starts.
        if (preloader != null) {
            preloader.cancel(true);
            preloader = null;
        }
        Intent intent = new Intent();
        intent.setClass(activity, GameActivity.class);
        // FLAG_ACTIVITY_NEW_TASK puts GameActivity in a separate task from the calling activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void preload(Activity context, FishDownloadListener listener) {
        if (preloader != null) {
            preloader.cancel(true);
            preloader = null;
        }

        // The two values are concatenated directly, so the base URL resource must end with a
        // slash: base "B/" and version "v2" give "B/v2/android/".
        String cdnUrl = context.getString(R.string.fish3d_cdnUrl);
        String cdnVer = context.getString(R.string.fish3d_cdnVer);

        String path = context.getExternalFilesDir(null).toString();
        // Adds exactly one separator, so the path always ends in "Sandbox/CacheFiles/" whether or
        // not the base has a trailing slash.
        if (path.endsWith("/")) {
            path += "Sandbox/CacheFiles/";
        } else {
            path += "/Sandbox/CacheFiles/";
        }
        File file = new File(path);
        // Creates the cache directory and any missing parents before the preloader writes into it.
        if (!file.exists()) {
            file.mkdirs();
        }

        preloader = new FishPreloader(listener);
        // Arguments are positional: FishPreloader reads params[0] as the remote base and params[1]
        // as the local directory.
        preloader.execute(cdnUrl + cdnVer + "/android/", path);
    }

    public FishPayListener getPayListener() {
        return payListener;
    }

    public FishExitListener getExitListener() {
        return exitListener;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPurl() {
        return purl;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }
}
