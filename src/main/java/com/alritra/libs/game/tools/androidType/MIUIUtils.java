/*
 * Detects a MIUI system by reading three build properties through BuildProperties, logging each
 * value found at debug level.
 */
package com.alritra.libs.game.tools.androidType;

import android.util.Log;

import java.io.IOException;

public class MIUIUtils {
    private final static String TAG = MIUIUtils.class.getSimpleName();


    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";


    public static boolean isMIUI() {
        try {
            final BuildProperties prop = BuildProperties.newInstance();
            String code = prop.getProperty(KEY_MIUI_VERSION_CODE, null);
            if (code != null) {
                Log.d(TAG, "MIUI VERSION CODE:" + code);
            }
            String vname = prop.getProperty(KEY_MIUI_VERSION_NAME, null);
            if (vname != null) {
                Log.d(TAG, "MIUI VERSION NAME:" + vname);
            }
            String iname = prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null);
            if (iname != null) {
                Log.d(TAG, "KEY_MIUI_INTERNAL_STORAGE:" + iname);
            }
            // Any one property is enough: if only the internal-storage key is set, the result is
            // still true.
            if (code == null && vname == null && iname == null) {
                return false;
            }
            return true;
        } catch (final IOException e) {
            return false;
        }
    }
}
