/*
 * Holds one process-wide snapshot of device and app settings and turns it into JSON strings. After
 * setContext, gatherInfo reads build properties, the bundled hall.json asset, /proc files and
 * device flags into fields and fills sysJSON. getAllStaticInfo later refreshes the four scheme
 * keys in that same object and serialises it. getRealTimeDynamicInfo rebuilds dynamicJSON on every
 * call from the connectivity checks and the collector's JSON. The connectivity checks and
 * gatherInfo read ctx, so setContext has to come before them.
 */
package com.alritra.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.libs.game.tools.androidType.FlymeUtils;
import com.alritra.libs.game.tools.androidType.MIUIUtils;
import com.alritra.libs.log.Log;
import com.alritra.main.FrameworkHelper;
import com.alritra.www.collect.AlritraCollect;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are public, so a caller can assign values such as schemeFrom directly before
 * gatherInfo or getAllStaticInfo copies them into sysJSON.
 */
public class SystemInfo {

    String deviceID;
    int uid;
    int port;
    String server;
    String simonly;
    String simpay;

    Context ctx = null;

    public int gameid;

    public String imei;
    public String loginUrl = "";
    public String clientId = "";
    public String pay_channel = "";
    /**
     * The four scheme fields start empty and are copied into sysJSON by both gatherInfo and
     * getAllStaticInfo, so values assigned after gatherInfo still reach the JSON on the next
     * getAllStaticInfo call.
     */
    public String schemeFrom = "";
    public String schemeParams = "";
    public String schemeID = "";
    public String schemeContent = "";
    /**
     * After gatherInfo this holds the first entry of backUrlList from hall.json; it stays at its
     * previous value when that array is missing or empty.
     */
    public String urlList = "";
    /**
     * gatherInfo sets this to 1 when hall.json has lightModeLogin true and to 0 otherwise.
     */
    public int isLightMode = 0;
    public boolean isShowJavaLog = false;
    /**
     * gatherInfo only ever assigns "0" here, and sysJSON reports an empty phoneNumber rather than
     * this field.
     */
    public String phoneNumber = "0";

    public String version;
    public String product;
    public String productDir;
    public String app_name;

    public int carrierType;
    public String macAddress;

    public String model;
    public String brand;
    public String manufacture;
    /**
     * 剪贴板内容
     */
    public String mClipboardContent;
    String osVer;
    public String cpuInfo;
    /**
     * Filled from getTotalMemory, so it is -1 when /proc/meminfo cannot be read and 0 when its
     * first line is missing.
     */
    public double totalMemSize; // MB

    boolean isMIUI;

    boolean isFlyme;

    /**
     * getRealTimeDynamicInfo does not read this field; its batteryLevel comes from the collector's
     * level and scale instead.
     */
    float batteryLevel = 100;

    public void setBatteryLevel(float level) {
        this.batteryLevel = level;
    }

    /**
     * Created lazily by the first getInstance call, with no locking around the null check.
     */
    static SystemInfo instance;

    /**
     * Both objects are reused for the life of the singleton; put overwrites a key, so repeated
     * calls replace values instead of adding duplicates.
     */
    JSONObject sysJSON;
    JSONObject dynamicJSON;

    static String TAG = "SystemInfo";

    private SystemInfo() {
        sysJSON = new JSONObject();
        dynamicJSON = new JSONObject();
    }

    public static SystemInfo getInstance() {
        if (instance == null)
            instance = new SystemInfo();
        return instance;
    }

    public void setContext(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Returns early with only a log line when no context was set, leaving every field and sysJSON
     * untouched.
     */
    public void gatherInfo() {
        if (ctx == null) {
            Log.e(TAG, "Context is null, can not gather info...");
            return;
        }

        // 1.获得手机型号
        model = android.os.Build.MODEL;

        brand = android.os.Build.BRAND;

        manufacture = android.os.Build.MANUFACTURER;
        // 2.获得手机操作系统版本
        osVer = android.os.Build.VERSION.RELEASE;

        // Path inside the app's assets, read as one string and parsed as a JSON object.
        String fileName = "games/hall/hall.json";
        String fileContent = AndroidFileOperation.readFileFromAssetsWithContext(ctx, fileName);
        // A JSONException here skips the remaining hall.json fields, including clientId and
        // gameid, but the rest of gatherInfo still runs.
        try {
            JSONObject hallJSON = new JSONObject(fileContent);

            // optString gives an empty string for a missing key, so absent channel parts show up
            // as empty segments in clientId.
            String clientID = hallJSON.optString("client_default");
            String pay_channel = hallJSON.optString("paychannel_default");
            String special = hallJSON.optString("special_default");
            String mainChannel = hallJSON.optString("main_channel_default");
            String subChannel = hallJSON.optString("sub_channel_default");
            version = hallJSON.optString("externalVersion");
            product = hallJSON.optString("product");
            productDir = hallJSON.optString("productdir");
            app_name = hallJSON.optString("app_name");
            isShowJavaLog = hallJSON.optBoolean("isShowJavaLog");
            // Reset on each call so that a later file without lightModeLogin turns the mode back
            // off.
            isLightMode = 0;
            boolean lightModeLogin = hallJSON.optBoolean("lightModeLogin");
            Log.d(TAG, "isLT = " + lightModeLogin);
            if (lightModeLogin) {
                isLightMode = 1;
                Log.d(TAG, "isLT = true");
            }
            // optJSONArray gives null when backUrlList is missing, and urlList keeps its value.
            JSONArray arr = hallJSON.optJSONArray("backUrlList");

            if (arr != null && arr.length() > 0) {
                urlList = arr.getString(0);
            }

            // Example: version "1.2", client "a", paychannel "b", special "c", main "d", sub "e"
            // gives "Android_1.2_a.b.c.d.e"; the local pay_channel shadows the field, which stays
            // unchanged.
            clientId = "Android_" + version + "_" + clientID + "." + pay_channel + "." + special + "." + mainChannel + "." + subChannel;

            // optInt gives 0 when hallId is absent or not a number.
            gameid = hallJSON.optInt("hallId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "isLightMode = " + isLightMode);
        Log.d(TAG, "default LoginUrl = " + urlList);

        // The service is used only to reset phoneNumber when it is unavailable; no value is read
        // from it.
        TelephonyManager telephonyManager = (TelephonyManager) this.ctx.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager == null) {
            phoneNumber = "0";
        }
        // getCpuInfo starts a shell process and reads its output.
        cpuInfo = getCpuInfo();

        totalMemSize = getTotalMemory();

        isMIUI = MIUIUtils.isMIUI();

        isFlyme = FlymeUtils.isFlyme();

        mClipboardContent = getClipboardContent();

        // phoneNumber, imei, carrierType and macAddress are written as empty strings whatever the
        // matching fields hold.
        try {
            sysJSON.put("os", "android");
            sysJSON.put("brand", brand);
            sysJSON.put("model", model);
            sysJSON.put("manufacture", manufacture);
            sysJSON.put("phoneNumber", "");
            sysJSON.put("imei", "");
            sysJSON.put("carrierType", "");
            sysJSON.put("macAddress", "");
            sysJSON.put("cpuInfo", cpuInfo);
            sysJSON.put("totalMemSize", totalMemSize);
            sysJSON.put("hasAlritraDB", AlriTra.hasAlritraDB(ctx));
            sysJSON.put("isMIUI", isMIUI);
            sysJSON.put("isFlyme", isFlyme);
            sysJSON.put("schemeFrom", schemeFrom);
            sysJSON.put("schemeParams", schemeParams);
            sysJSON.put("schemeID", schemeID);
            sysJSON.put("schemeContent", schemeContent);
            sysJSON.put("osVer", osVer);
            sysJSON.put("clipboardContent",mClipboardContent);

            // Written as true on every call; nothing is checked before it.
            sysJSON.put("isWXInstalled", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string on every call, so clipboardContent in sysJSON is always empty.
     */
    public String getClipboardContent(){
        return "";
    }

    /**
     * Before gatherInfo runs, the result holds only the four scheme keys; on a JSONException it
     * returns an empty string.
     */
    public String getAllStaticInfo() {
        String ret = "";

        try {
            sysJSON.put("schemeFrom", schemeFrom);
            sysJSON.put("schemeParams", schemeParams);
            sysJSON.put("schemeID", schemeID);
            sysJSON.put("schemeContent", schemeContent);
            ret = sysJSON.toString();
            Log.d(TAG, "getAllStaticInfo=" + ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean isBIOpen() {
        boolean result = FrameworkHelper.isBIOpen();
        Log.d(TAG, "bing isbiopen?  result is " + result);
        return result;
    }

    public String getBIConfigInfo() {
        String biconfig = FrameworkHelper.getBIConfigInfo();
        Log.e(TAG, " -------get biconfiginfo :" + biconfig);
        return biconfig;
    }

    /**
     * Returns an empty string when the config has no url key or does not parse as a JSON object.
     */
    public String getBIConfigUrl() {
        String biconfig = getBIConfigInfo();
        String url = "";
        try {
            JSONObject obj = new JSONObject(biconfig);
            url = obj.optString("url");
            Log.d(TAG, " -------get biconfiginfo url :" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Joins every line of /proc/cpuinfo, trimmed, each followed by "|": lines "processor : 0" and
     * "model : 1" give "processor : 0|model : 1|"; on IOException it returns what it had read by
     * then.
     */
    String getCpuInfo() {
        String str = "", cpuinfo = "";
        Process pp = null;
        InputStreamReader ir = null;
        LineNumberReader reader = null;
        try {
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            ir = new InputStreamReader(pp.getInputStream());
            reader = new LineNumberReader(ir);

            // The loop stops when readLine returns null at the end of the process output.
            while (str != null) {
                str = reader.readLine();
                if (str != null) {
                    cpuinfo += str.trim() + "|";
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed in finally so it is released on both the normal and the
            // exception path.
            if (pp != null) {
                pp.destroy();
            }
        }
        return cpuinfo;
    }

    /**
     * Reads only the first line, e.g. "MemTotal:  3809880 kB", splits on whitespace and takes the
     * number in kB; integer division by 1024 gives 3720 MB.
     */
    public long getTotalMemory() {
        String path = "/proc/meminfo";
        String content = null;

        long totalMemorySize = 0;
        try {
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr, 8192);
            content = br.readLine();
            if (content != null) {
                String[] array = content.split("\\s+");

                int size = Integer.parseInt(array[1]);
                totalMemorySize = size / 1024;
            }
            br.close();

        } catch (IOException e) {
            // -1 marks a read failure, separate from the 0 returned for an empty file.
            return -1;
        }

        return totalMemorySize;
    }

    /**
     * Every call recomputes all keys in the shared dynamicJSON; if a step throws, the string still
     * holds the keys written before it plus any values left from earlier calls.
     */
    public String getRealTimeDynamicInfo() {
        String result;
        try {
            dynamicJSON.put("isNetworkConnected", isNetworkConnected());
            dynamicJSON.put("isMobileConnected", isMobileConnected());
            dynamicJSON.put("isWIFIConnected", isWIFIConnected());
            dynamicJSON.put("is2GNetwork", is2GNetwork());
            dynamicJSON.put("wifiSignalStrength", getWifiSigleStrength());

            String collectjson;
            // The collector is initialised with ctx on first use, so this method works without a
            // separate init call.
            if (AlritraCollect.getInstance().HasInit()) {
                collectjson = AlritraCollect.getInstance().toJson();
            } else {
                AlritraCollect.getInstance().onInit(ctx);
                collectjson = AlritraCollect.getInstance().toJson();
            }

            JSONObject data = new JSONObject(collectjson);
            JSONObject battery = data.optJSONObject("battery");
            JSONObject traffic = data.optJSONObject("traffic");
            JSONObject memory = data.optJSONObject("memory");
            JSONObject cpu = data.optJSONObject("cpu");

            // "#.##" keeps at most two decimals and drops trailing zeros: 12.5 prints "12.5" and
            // 7.0 prints "7".
            DecimalFormat df = new DecimalFormat("#.##");
            double rate = cpu.optDouble("rate");
            dynamicJSON.put("cpu", df.format(rate));
            Log.d("bing", " rate=" + df.format(rate));
            dynamicJSON.put("memory_process", memory.optString("process"));
            dynamicJSON.put("memory_system", memory.optString("system"));
            dynamicJSON.put("traffic_tx", traffic.optString("tx"));
            dynamicJSON.put("traffic_rx", traffic.optString("rx"));
            double level = battery.optDouble("level");
            double scale = battery.optDouble("scale");
            // Battery percent is level divided by scale times 100: level 45 and scale 50 give
            // "90".
            dynamicJSON.put("batteryLevel", df.format(level * 1.0 / scale * 100));
            dynamicJSON.put("battery_temperature", battery.optString("temperature"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        result = dynamicJSON.toString();
        Log.d(TAG, "getRealTimeDynamicInfo result is " + result);

        return result;
    }

    /**
     * Reports true when the active network is available, even if it is not yet connected; this
     * differs from isWIFIConnected.
     */
    public boolean isNetworkConnected() {
        boolean flag = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) this.ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null)
            return false;
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            flag = mNetworkInfo.isAvailable();
        }
        return flag;
    }

    public boolean isMobileConnected() {
        boolean flag = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) this.ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null)
            return false;
        // Only availability is checked for the mobile network, not whether it is connected.
        NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobileNetworkInfo != null) {
            flag = mMobileNetworkInfo.isAvailable();
        }
        return flag;
    }

    public boolean isWIFIConnected() {
        boolean flag = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) this.ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null)
            return false;
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWiFiNetworkInfo != null) {
            // Wi-Fi counts only when it is both available and connected.
            flag = mWiFiNetworkInfo.isAvailable() && mWiFiNetworkInfo.isConnected();
        }
        return flag;
    }

    /**
     * Looks at the subtype of the active network; only GPRS, EDGE and CDMA count, so every other
     * subtype, or no active network, gives false.
     */
    public boolean is2GNetwork() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) this.ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null)
            return false;

        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        boolean is2GNetwork = false;
        if (networkInfo != null) {
            int networkType = networkInfo.getSubtype();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    is2GNetwork = true;
                    break;
                default:
                    break;
            }
        }

        return is2GNetwork;
    }


    /**
     * Always returns 0, so wifiSignalStrength in the dynamic JSON is always 0.
     */
    public int getWifiSigleStrength() {
        return 0;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * A later gatherInfo that parses hall.json rebuilds clientId and overwrites the value set
     * here.
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
