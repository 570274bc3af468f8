/*
 * Detects a display notch and its height on Android devices, filling the state kept by NotchBase.
 * Init runs from the base constructor. From Android 9 it reads the system display cutout in a
 * runnable posted to the decor view. Before that it picks vendor probes by manufacturer name,
 * mostly reflective calls into vendor system classes. Each probe sets _isInit when done, so
 * callers should check IsInit before trusting hasNotch and getNotchHeight.
 */
package com.alritra.notch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;

import java.lang.reflect.Method;

public class NotchAndroid extends NotchBase {

    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    public NotchAndroid(Context context){
        super(context);
    }

    @Override
    protected  void Init(){

        _hasNotch = false;
        _notchHeight = 0;

        int mainVersion = android.os.Build.VERSION.SDK_INT;
        Log.i("Notch", "init notchHelper:" + mainVersion);
        // The return skips the vendor probes and the log below; the result arrives asynchronously,
        // so Init ends with _hasNotch still false.
        if (mainVersion >= Build.VERSION_CODES.P) {
            getNotchInfoAndroidP();
            return;
        }

        //以下为安卓9.0之前的查询方法，通过反射调用各厂家的专用接口来判断

        String upperManufacturer = android.os.Build.MANUFACTURER.toUpperCase();
        Log.i("Notch", "phoneUpperModel:" + upperManufacturer);

        if (upperManufacturer .contains("HUAWEI")){
            getNotchInfoHuaWei();
        }

        if (upperManufacturer .contains("XIAOMI")){
            getNotchInfoXiaoMi();
        }

        if (upperManufacturer .contains("OPPO")){
            getNotchInfoOPPO();
        }

        if (upperManufacturer .contains("VIVO")){
            getNotchInfoVIVO();
        }

        Log.i("Notch", "notch Info:" + _hasNotch + "/" + _notchHeight);
    }

    /**
     * _context must be an Activity for this cast. The insets are read inside the posted runnable
     * because the decor view must be attached before it has root window insets. The height is the
     * cutout's top safe inset in pixels, and with no cutout the defaults stay and only _isInit is
     * set.
     */
    protected void getNotchInfoAndroidP(){
        final View decorView = ((Activity) _context).getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                DisplayCutout displayCutout =  decorView.getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null){
                    _hasNotch = true;
                    _notchHeight = displayCutout.getSafeInsetTop();
                }
                _isInit = true;

                Log.i("Notch", "notch Info:" + _hasNotch + "/" + _notchHeight);
            }
        });
    }

    //华为的刘海屏判断
    protected void getNotchInfoHuaWei(){
        // Both vendor methods are static, so the receiver passed to invoke is ignored. The second
        // element of the two-element array from getNotchSize becomes the height, and any other
        // length leaves it 0.
        try {
            ClassLoader cls = _context.getClassLoader();
            Class HwNotchSizeUtil = cls.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            _hasNotch = (boolean) get.invoke(HwNotchSizeUtil);
            if (_hasNotch){
                Method getNotchSize = HwNotchSizeUtil.getMethod("getNotchSize");
                int[] lst = (int[])getNotchSize.invoke(HwNotchSizeUtil) ;
                if (lst != null && lst.length == 2){
                    _notchHeight = lst[1];
                }
            }
        } catch (Exception e) {
            Log.e("Notch", e.toString());
        }
        // Set even after an exception, so a failed probe still reports initialized with whatever
        // values were set before the failure.
        _isInit = true;
    }

    //小米的刘海屏判断
    protected void getNotchInfoXiaoMi(){
        // Reads the system property ro.miui.notch through SystemProperties.get(String) and treats
        // exactly "1" as a notch; params[1] is only the comparison value, not a call argument. The
        // height comes from the framework dimen notch_height, and getIdentifier returning 0 means
        // it is absent, leaving the height 0.
        try {
            ClassLoader cls = _context.getClassLoader();
            Class SystemProperties = cls.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes= new Class[1];
            paramTypes[0]= String.class;
            Method get = SystemProperties.getMethod("get",paramTypes);
            //参数
            Object[] params = new Object[2];
            params[0] = "ro.miui.notch";
            params[1] = "1";
            String hasNotch = (String) get.invoke(SystemProperties, params[0]);
            int compareResult = hasNotch.compareTo((String) params[1]);
            _hasNotch =   (compareResult ==0);

            if (_hasNotch){
                int resourceId = _context.getResources().getIdentifier("notch_height", "dimen", "android");
                if (resourceId > 0) {
                    _notchHeight = _context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception e) {
            Log.e("Notch", e.toString());
        }
        _isInit = true;
    }

    //OPPO的刘海屏判断
    protected void getNotchInfoOPPO(){
        // No reflection or exception handling here, and the height is not queried from the device.
        _hasNotch = _context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");

        if (_hasNotch == true) {
            _notchHeight = 80;//固定高度
        }
        _isInit = true;
    }

    //VIVO的刘海屏判断
    protected void getNotchInfoVIVO(){
        // Calls the static FtFeature.isFeatureSupport(int) with VIVO_NOTCH only; VIVO_FILLET is
        // not queried, and a reported notch gets a fixed height of 32.
        try  {
            ClassLoader cls = _context.getClassLoader();
            Class FtFeature = cls.loadClass("android.util.FtFeature");
            //参数类型
            Class[] paramTypes= new Class[1];
            paramTypes[0]= int.class;
            Method get = FtFeature.getMethod("isFeatureSupport",paramTypes);
            //参数

            Object[] params = new Object[1];
            params[0] = VIVO_NOTCH;

            _hasNotch = (boolean) get.invoke(FtFeature, params[0]);
            if (_hasNotch){
                _notchHeight = 32;
            }
        }catch (Exception e) {
            Log.e("Notch", e.toString());
        }

        _isInit = true;
    }
}
