package com.alritra.gamesdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the platform SDK's permission helper: checkPermissions, a pure helper, is true when
 * every permission is granted.
 */
public class PermissionsHelper {
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
