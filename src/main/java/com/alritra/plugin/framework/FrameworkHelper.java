/*
 * Connects the Unity game to Android services through static methods that all share one Context,
 * which setContext must store before init or any other call, because almost every method reads or
 * casts context_. Calls from C# either return a value at once, delegate to FileManager,
 * NotificationCenter, SDKManager or the GameActivity, or post work to the UI thread. Asynchronous
 * results go back as JSON built by sendToUnity, which passes it to onSDKCallJSFunctionAsync; that
 * method hops to the UI thread and hands it to UnitySendMessage on the Framework4Unity object's
 * OnJavaMessage. The class also installs or patches APKs, runs vibration patterns, schedules local
 * notifications and launches other apps.
 */
package com.alritra.plugin.framework;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alritra.fish3d.framework.R;
import com.alritra.main.NotificationCenter;
import com.alritra.plugin.FishPlugin;
import com.alritra.plugin.util.FileManager;
import com.alritra.plugin.util.JsonWrapper;
import com.alritra.framework.util.Validator;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

import io.sigpipe.jbsdiff.Patch;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

import org.json.JSONArray;
import org.json.JSONException;

public class FrameworkHelper {

    private static String TAG = "FrameworkHelper";

    private static boolean isFrameworkLoaded_ = false;

    public static boolean isFrameworkLoaded() {
        return isFrameworkLoaded_;
    }

    /**
     * The single Context every method relies on. Many methods cast it to Activity,
     * UnityPlayerActivity or GameActivity, so it must be the running game activity. Otherwise
     * those calls fail with ClassCastException, or with NullPointerException if it was never set.
     */
    private static Context context_;

    public static void setContext(Context context) {
        context_ = context;
    }

    public static Context getContext() {
        return context_;
    }

    /**
     * Hands context_ to the FileManager and NotificationCenter singletons, marks the game as
     * foreground, initializes SDKManager and then AIHelp with logging off and an empty init
     * callback. The AIHelp call casts context_ to Activity.
     */
    public static void init() {
        FileManager.getInstance().setContext(context_);
        NotificationCenter.getInstance().setContext(context_);
        setIsGameForeGround(true);
        SDKManager.init();
        AIHelpSupport.enableLogging(false);
        AIHelpSupport.setOnAIHelpInitializedCallback(new OnAIHelpInitializedCallback() {
            @Override
            public void onAIHelpInitialized() {
            }
        });
        AIHelpSupport.init((Activity) context_, "YOUR_AIHELP_APP_KEY", "support.example", "YOUR_AIHELP_APP_ID");
    }

    /**
     * A plain flag set by init and by callers. It is separate from the timestamp in
     * foregroundSince_ that isForeGround checks.
     */
    private static boolean isGameForeGround_ = true;

    public static boolean getIsGameForeGround() {
        return isGameForeGround_;
    }

    /**
     * Returns the value just assigned, so a caller can set and test in one expression.
     */
    public static boolean setIsGameForeGround(boolean isGameForeGround) {
        return isGameForeGround_ = isGameForeGround;
    }

    /**
     * The dialog is built and shown inside runOnUiThread because Android views may only be touched
     * on the UI thread. Cancel reports index 0 and OK reports index 1 to Unity through
     * onClickedAlertButton.
     */
    public static void showAlert(final String title, final String text,
                                 final String cancelTitle, final String okTitle,
                                 final String option) {
        UnityPlayerActivity activity = (UnityPlayerActivity) context_;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(text)
                        .setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onClickedAlertButton(0);
                            }
                        })
                        .setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onClickedAlertButton(1);
                            }
                        })
                        .show();
            }
        });
    }

    /*
     * Unity获取asset文件
     */
    public static String readFromResource(String resourceName) {
        return FileManager.getInstance().readFileFromAssets(resourceName);
    }

    /*
     * 获取可写目录
     */
    public static String getWritablePath(boolean internal) {
        return FileManager.getInstance().getWritablePath(internal);
    }

    /*
     * 内、外部存储空间可用的存储空间的大小
     */
    public static double getAvailableCapacity(boolean internal) {
        return FileManager.getInstance()
                .getAvailableCapacity(internal);
    }

    /*
     * 创建文件目录
     */
    public static boolean createDir(String directory) {
        return FileManager.getInstance().createDir(directory);
    }

    /*
     * 创建文件
     */
    public static boolean createFile(String filepath) {
        return FileManager.getInstance().createFile(filepath);
    }

    /*
     * 删除文件
     */
    public static boolean deleteFile(String filepath) {
        return FileManager.getInstance().deleteFile(filepath);
    }

    /*
     * 获取文件路径下所有的文件
     */
    public static String[] listSubFiles(String directory) {
        return FileManager.getInstance().listSubFiles(directory);
    }

    /*
     * 本地安装apk文件
     */
    public static void installAPK(String filepath) {
        // getPackageArchiveInfo returns null when the file cannot be parsed as an APK, and then
        // nothing is installed.
        PackageInfo info = context_.getPackageManager().getPackageArchiveInfo(filepath, PackageManager.GET_ACTIVITIES);
        if (info == null)
            return;
        String destApkPkgName = info.packageName;
        int destVerCode = info.versionCode;

        String curApkPkgName = context_.getPackageName();

        try {
            // An APK for this same package is compared by MD5 with the installed APK at sourceDir.
            // A byte-identical copy is deleted instead of installed. An APK for any other package
            // always goes to the system installer.
            if (destApkPkgName.equals(curApkPkgName)) {
                ApplicationInfo ai = context_.getPackageManager().getApplicationInfo(curApkPkgName, 0);
                String srcDir = ai.sourceDir;
                File srcFile = new File(srcDir);
                File destFile = new File(filepath);
                String srcMd5 = FileManager.getInstance().getFileMD5(srcFile);
                String destMd5 = FileManager.getInstance().getFileMD5(destFile);
                // Installation goes ahead when the downloaded file's hash could not be computed or
                // differs from the installed one.
                if (!Validator.isValidString(destMd5) || !srcMd5.equalsIgnoreCase(destMd5)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(filepath)), "application/vnd.android.package-archive");
                    context_.startActivity(intent);
                } else {
                    // 与当前安装包相同，不再安装
                    FileManager.getInstance().deleteFile(filepath);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(filepath)), "application/vnd.android.package-archive");
                context_.startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /*
     * 本地安装增量apk文件
     */
    public static void patchAndInstallAPK(String srcPatchFilePath, String patchTempFilePath) {
        // Needs a non-empty patch path that exists on disk and a non-empty output path. The
        // installed APK at sourceDir is the old file the patch is applied to.
        if (!Validator.isValidString(srcPatchFilePath))
            return;

        File file = new File(srcPatchFilePath);
        if (!file.exists())
            return;

        if (!Validator.isValidString(patchTempFilePath))
            return;

        String pkgName = context_.getPackageName();
        try {
            ApplicationInfo ai = context_.getPackageManager().getApplicationInfo(pkgName, 0);
            String srcDir = ai.sourceDir;

            onPatchAndInstallAPK(srcDir, srcPatchFilePath, patchTempFilePath);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Patch.patch from jbsdiff applies a bsdiff patch to the old APK bytes and writes the rebuilt
     * APK to out. The stream is closed in finally before installAPK runs, so the installer sees a
     * complete file. An exception at any step is printed and the install is skipped.
     */
    public static void onPatchAndInstallAPK(String srcDir, String srcPatchFilePath, String patchTempFilePath) {
        try {
            OutputStream out = new FileOutputStream(patchTempFilePath);
            try {
                Patch.patch(readBytes(srcDir), readBytes(srcPatchFilePath), out);
            } finally {
                out.close();
            }
            installAPK(patchTempFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into memory in one array. The int cast limits it to files under 2 GiB.
     * readFully throws EOFException if the file holds fewer bytes than its reported length.
     */
    private static byte[] readBytes(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(bytes);
        } finally {
            in.close();
        }
        return bytes;
    }

    /**
     * pattern is space-separated milliseconds that alternate between waiting and vibrating. For
     * example, "0 200 100 200" becomes [0,200,100,200]: start at once, buzz 200 ms, pause 100 ms,
     * buzz 200 ms. Per the Vibrator API, repeatIndex -1 plays the pattern once. A non-numeric
     * token, or an empty one from doubled spaces, throws NumberFormatException.
     */
    public static void vibrate(String pattern, int repeatIndex) {
        String[] temp = pattern.split(" ");
        long[] patterns = new long[temp.length];
        for (int i = 0; i < temp.length; ++i) {
            patterns[i] = Long.parseLong(temp[i]);
        }
        Vibrator vibrator = (Vibrator) context_.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(patterns, repeatIndex);
    }

    public static void cancelVibrate() {
        Vibrator vibrator = (Vibrator) context_.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    /*
     * 用户点击下载应用程序 通过Android 系统浏览器
     */
    public static void downLoadAppByBrowser(String url) {
        // Opens url with a VIEW intent. FLAG_ACTIVITY_NEW_TASK lets the start succeed even from a
        // non-activity context. Failures, such as no handler for the URL, are printed and ignored.
        if (!Validator.isValidString(url))
            return;
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context_.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 改变横竖屏模式
     */
    public static void changeViewMode(final int toMode) {
        // The mode change is posted to the UI thread because it alters the activity's window.
        GameActivity activity = (GameActivity) context_;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.changeViewMode(toMode);
            }

        });
    }

    /*
     * 选取照片并重新保存
     */
    public static void pickAndResavePhoto(final String fileName) {
        // Unlike changeViewMode, this calls the activity directly on the caller's thread.
        GameActivity activity = (GameActivity) context_;
        activity.pickAndResavePhoto(fileName);
    }

    /*
     * 打开相机拍照
     */
    public static void openCamera(final String fileName) {
        GameActivity activity = (GameActivity) context_;
        activity.openCamera(fileName);
    }


    /********************************** C#调用Java以下接口 *****************************************/

    /*
     * 调用SDK的方法
     *
     * @param data json string
     */
    public static void callSDKFunction(final String data) {
        // Returns at once. SDKManager receives the JSON string later on the UI thread, and any
        // reply reaches Unity asynchronously.
        UnityPlayerActivity activity = (UnityPlayerActivity) context_;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKManager.callSDKFunction(data);
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and returns SDKManager's result string directly.
     */
    public static String callNicaiEncode(String data) {
        return SDKManager.callNicaiEncode(data);
    }

    /**
     * The last scheme Uri passed to setSchemeData. It stays null until one is set.
     */
    private static Uri uri_;

    public static void setSchemeData(Uri uri) {
        uri_ = uri;
    }

    /**
     * Replies to Unity with the full Uri string, or with an empty string when none has been
     * stored.
     */
    public static void getDataFromSchemeUrl(String key, String value) {
        Uri uri = uri_;
        if (uri != null) {
            onFinishGetDataFromScheme(uri.toString());
        } else {
            onFinishGetDataFromScheme("");
        }
    }

    public static void onCertificate() {
    }

    public static void onChangeViewMode(int givenmode) {
        // Sends a message whose fields are cmd "onChangeViewMode" and givenmode with the given
        // number.
        sendToUnity("onChangeViewMode", "givenmode", givenmode);
    }

    public static void onClickedAlertButton(int index) {
        sendToUnity("onClickedAlertButton", "index", index);
    }

    public static void onFinishGetDataFromClipboard(String text) {

    }

    public static void onFinishGetDataFromScheme(String query) {
        sendToUnity("onFinishGetDataFromScheme", "query", query);
    }

    public static void onFinishOpenCamera(boolean ret, String filename) {
        sendToUnity("onFinishOpenCamera", "ret", ret, "filename", filename);
    }

    public static void onFinishPickResave(boolean ret, String filename) {
        sendToUnity("onFinishPickResave", "ret", ret, "filename", filename);
    }

    public static void onGunUp(int seat) {

    }

    public static void onHandleLocalNotification(String json_data) {

    }

    public static void onHandleRemoteNotification(String url, String message, String channelID, int seat) {

    }


    public static void onInitSystemInfo(String deviceToken, String version) {

    }

    public static void onMemoryWarning() {

    }

    public static void onNetworkStateChanged(boolean wifiChange, boolean wifiState) {

    }


    public static void onPay(int goldValue) {

    }

    public static void onSetSchemeInfoByKey(String key, String value) {

    }

    public static void thirdAppInstallOrNot(String packageName, String toast_text, int toast_lenth) {
        // Echoes the request fields back to Unity and adds isInstall, the result of isInstalled
        // for the same package name.
        sendToUnity("thirdAppInstallOrNot", "packageName", packageName, "toast_text", toast_text,
                "toast_lenth", toast_lenth, "isInstall", isInstalled(packageName));
    }

    /**
     * A callback's reply to Unity: {"cmd": cmd, key: value, ...} through onSDKCallJSFunctionAsync.
     */
    private static void sendToUnity(String cmd, Object... keysAndValues) {
        try {
            JsonWrapper json = new JsonWrapper();
            json.set("cmd", cmd);
            // Reads the arguments two at a time as key then value. The i + 1 < length test drops a
            // trailing key that has no value. Each key must be a String, or the cast throws. For
            // example, ("onFinishOpenCamera", "ret", true, "filename", "a.jpg") yields fields cmd,
            // ret and filename.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.set((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            onSDKCallJSFunctionAsync(json.getJsonStr());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /************************************************************************************/

    public static native byte[] decodeBytes(int inputSize, int seed);

    /**
     * Startup parameters stored by setBootParams. Reads return null until they are set.
     */
    private static String appBootParams_;

    public static void setBootParams(String params) {
        appBootParams_ = params;
    }

    public static String getAppBootParams() {
        return appBootParams_;
    }


    /*
     * 开启第3方应用App
     */
    public static void openThirdApp(String targetPackageName, String scheme, int appCode) {
        // Launches the package's default launch activity. Any exception from the lookup or the
        // start is printed and swallowed.
        if (context_ == null)
            return;

        if (!Validator.isValidString(targetPackageName))
            return;

        try {
            PackageManager pm = context_.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(targetPackageName);
            // 启动activity
            context_.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static String _typeName;

    /*
     * 在UI线程中获取类型名称并等待结果
     */
    public static String getTypeName(final String type) {
        // Blocks the calling thread until the UI thread has filled the shared _typeName. The lock
        // on run is taken before posting, so the UI thread's notify cannot run until wait has
        // released the monitor, and the wakeup is not missed. Calling this from the UI thread
        // itself would block it forever, because the posted Runnable could never run.
        UnityPlayerActivity activity = (UnityPlayerActivity) context_;
        Runnable run = new Runnable() {
            public void run() {
                _typeName = SDKManager.getTypeName(type);
                synchronized (this) {
                    this.notify();
                }
            }
        };
        synchronized (run) {
            activity.runOnUiThread(run);
            try {
                run.wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return _typeName;
    }

    public static String getMetaDataValue(String key) {
        GameActivity activity = (GameActivity) context_;
        return activity.getMetaData(key);
    }

    /**
     * Width in pixels from the default display's metrics. getDisplayHeight reads heightPixels the
     * same way.
     */
    public static int getDisplayWidth() {//获取屏幕宽度
        WindowManager wm = (WindowManager) context_.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getDisplayHeight() {//获取屏幕高度
        WindowManager wm = (WindowManager) context_.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }


    /**
     * Time in milliseconds when the app last became foreground. 0 means background or never set.
     */
    private static long foregroundSince_ = 0;

    /**
     * True only once more than 2000 ms have passed since setIsForeGround(true). For example, if it
     * was set at 10,000 ms, a check at 11,500 gives false and a check at 12,001 gives true.
     */
    public static boolean isForeGround() {
        if (foregroundSince_ == 0 || context_ == null)
            return false;
        return (System.currentTimeMillis() - foregroundSince_) > 2000;
    }

    public static void setIsForeGround(boolean isForeGround) {
        if (isForeGround) {
            foregroundSince_ = System.currentTimeMillis();
        } else {
            foregroundSince_ = 0;
        }

    }

    /**
     * Scans every installed package linearly for an exact name match. A null packageName always
     * gives false.
     */
    public static boolean isInstalled(String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context_.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        boolean ret = false;
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageName != null && packageName.equals(packageInfos.get(i).packageName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static boolean isWXAppInstalled() {
        return isInstalled("com.tencent.mm");
    }

    /**
     * Returns a JSON array string such as ["a","b"], or "[]" when SDKManager returns null.
     */
    public static String getLoginTypes() {
        List<String> names = SDKManager.getLoginTypes();
        JSONArray array = new JSONArray();
        if (names == null) {
            return array.toString();
        }
        for (String item : names) {
            array.put(item);
        }
        return array.toString();
    }

    public static void cancelLocalNotification(String msg_name) {
        NotificationCenter.getInstance().cancelLocalNotification(msg_name);
    }

    public static void resetLocalNotification(String msg, String body, double seconds) {
        NotificationCenter.getInstance().resetLocalNotification(msg, seconds);
    }

    public static void cancelAllLocalNotifications() {
        NotificationCenter.getInstance().cancelAllLocalNotifications();
    }

    /**
     * Starts as an empty string, so readers never get null unless null is set explicitly.
     */
    private static String notificationParam_ = "";

    public static void setNotificationParam(String notificationParam) {
        notificationParam_ = notificationParam;
    }

    public static String getNotificationParam() {
        return notificationParam_;
    }

    /**
     * Returns 1 or 0 rather than a boolean, as an int that Unity reads.
     */
    public static int isAllowedNotification() {
        return NotificationManagerCompat.from(context_).areNotificationsEnabled() ? 1 : 0;
    }

    /**
     * Opens this app's notification settings screen by passing the package name as the APP_PACKAGE
     * extra. The user must change the setting there.
     */
    public static void requestNotificationPerm() {
        Intent i = new Intent();
        i.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        i.putExtra("android.provider.extra.APP_PACKAGE", context_.getPackageName());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context_.startActivity(i);
    }

    /**
     * Request code passed with the storage permission request. The activity's permission result
     * callback receives it.
     */
    private static final int REQUEST_STORAGE_PERM = 1008;

    static public void requestStoragePerm() {
        ActivityCompat.requestPermissions((Activity) context_, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERM);
    }

    public static void pushLocalNotification(String msg, String body, double seconds) {
        NotificationCenter.getInstance().pushLocalNotification(msg, body, seconds);
    }

    /**
     * At the next hourOfDay:minute from now: today if it is still ahead, else tomorrow.
     */
    public static void pushLocalNotificationsAtRegularTime(String msg, String body,
                                                           double hourOfDay, double minute) {
        Calendar now = Calendar.getInstance();
        Calendar at = (Calendar) now.clone();
        // The int casts truncate fractions, so 8.9 becomes hour 8. Seconds and milliseconds are
        // zeroed so the target falls exactly on the minute.
        at.set(Calendar.HOUR_OF_DAY, (int) hourOfDay);
        at.set(Calendar.MINUTE, (int) minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // A target equal to or earlier than now counts as passed and moves to the same time
        // tomorrow.
        if (!at.after(now)) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The delay is rounded up to whole seconds. For example, at 21:30:15.500 with a target of
        // 8:00, the target becomes tomorrow 08:00:00. That is 37,784,500 ms, or 37784.5 s, which
        // rounds up to 37785 s.
        pushLocalNotification(msg, body, Math.ceil((at.getTimeInMillis() - now.getTimeInMillis()) / 1000.0));
    }

    public static String getCdnUrl() {
        return context_.getString(R.string.fish3d_cdnUrl);
    }

    /**
     * Delivers data synchronously to the OnJavaMessage method of the Unity GameObject named
     * Framework4Unity.
     */
    public static void onSDKCallJSFunction(String data) {
        UnityPlayer.UnitySendMessage("Framework4Unity",
                "OnJavaMessage", data);
    }

    /**
     * Logs the payload, then posts delivery to the UI thread, so callers on any thread can use it.
     */
    public static void onSDKCallJSFunctionAsync(String data) {
        Log.w("xoxo call Unity:", data);
        UnityPlayerActivity activity = (UnityPlayerActivity) context_;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                onSDKCallJSFunction(data);
            }
        });
    }

    /**
     * Reads an APK asset into a buffer sized from available(), then fills it with readFully.
     * Returns null when opening or reading throws IOException, such as for a missing asset.
     */
    public static byte[] getFileData(String filePath) {
        Log.w("getFileData:", filePath);
        AssetManager am = context_.getAssets();
        try {
            InputStream inputStream = am.open(filePath);
            int size = inputStream.available();
            byte[] inputStreamData = new byte[size];
            new DataInputStream(inputStream).readFully(inputStreamData);
            inputStream.close();
            Log.w("getFileData:", String.format("return length=%d", size));
            return inputStreamData;
        } catch (IOException e) {
            Log.w("getFileData:", e.getMessage());
        }
        Log.w("getFileData:", "return null");
        return null;
    }

    /**
     * The client id resource must have at least three underscore-separated fields, and the third
     * must have at least three dot-separated parts, or the array access throws. For example,
     * "a_b_1.2.3" with channel c and sub-channel d becomes "a_b_1.2.3.c.d". Fields past these are
     * dropped.
     */
    public static String getClientId() {
        String clientId = context_.getString(R.string.fish3d_clientId);
        String[] fs = clientId.split("_");
        String ver = fs[2];
        String[] verParts = ver.split("\\.");
        String v1 = verParts[0];
        String v2 = verParts[1];
        String v3 = verParts[2];
        String channel = FishPlugin.getInstance().getChannelType();
        String subChannel = FishPlugin.getInstance().getSubChannel();
        String c_id = String.format("%s_%s_%s.%s.%s.%s.%s", fs[0], fs[1], v1, v2, v3, channel, subChannel);
        Log.w("getClientId", c_id);
        return c_id;
    }

    public static String getServerUrl() {
        String srvurl = context_.getString(R.string.fish3d_server_url);
        // In debug mode the resource URL is replaced by the fixed debug server address.
        if (FishPlugin.getInstance().isDebug()) {
            srvurl = "https://debug-server.example/";
        }
        return srvurl;
    }

    public static boolean isBIOpen() {
        return true;
    }
    public static void postLifePic() {
        ((GameActivity) context_).postLifePic();
    }
    public static void setUserCustomAvatar() {
        ((GameActivity) context_).setUserCustomAvatar();
    }

    /**
     * Free bytes on the data partition. Returns -1 if StatFs throws.
     */
    public static long getDeviceAvailableSpace() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception ex) {

        }
        // return -1 when exception
        return -1;

    }

    /**
     * Starts the launcher activity of the com.tencent.mm package by explicit component. If it is
     * not installed, the ActivityNotFoundException is ignored.
     */
    public static void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            GameActivity activity = (GameActivity) context_;
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Starts whatever activity handles this scheme URI. Nothing happens if no app handles it.
     */
    public static void openDouyin() {
        try {
            GameActivity activity = (GameActivity) context_;
            Intent intent = new Intent();
            intent.setData(Uri.parse("snssdk1128://feed?refer=web"));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void openQQ() {
        try {
            GameActivity activity = (GameActivity) context_;
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqq://"));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Both "weixin" and "wechat" go to openWechat. Any other channel string, including null, does
     * nothing.
     */
    public static void openApp(String channel) {
        if ("weixin".equals(channel) || "wechat".equals(channel)) {
            openWechat();
        } else if ("douyin".equals(channel)) {
            openDouyin();
        } else if ("qq".equals(channel)) {
            openQQ();
        }
    }
    /**
     * Updates AIHelp with the user's id, name and a tag of the form vipN, so level 3 gives "vip3".
     * It then opens the bot conversation. Only a showAdd value of exactly "1" shows the
     * human-support button on the bot page.
     */
    public static void showAIHelp(String showAdd, String uuid, String userName, int level) {
        AIHelpSupport.updateUserInfo(new UserConfig.Builder()
                .setUserId(uuid)
                .setUserName(userName)
                .setUserTags(String.format("vip%d", level))
                .build());
        AIHelpSupport.showConversation(new ConversationConfig.Builder()
                .setConversationIntent(ConversationIntent.BOT_SUPPORT)
                .setAlwaysShowHumanSupportButtonInBotPage("1".equals(showAdd) ? true : false)
                .build());
    }

    /**
     * Called directly on the caller's thread. It relies on GameActivity to manage the splash view.
     */
    public static void hideSplashView() {
        GameActivity activity = (GameActivity) context_;
        activity.hideSplashView();
    }
}
