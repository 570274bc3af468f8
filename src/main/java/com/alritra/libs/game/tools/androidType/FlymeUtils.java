package com.alritra.libs.game.tools.androidType;

import android.os.Build;

public class FlymeUtils {

    /**
     * Flyme names itself in the build's display id, e.g. "Flyme 8.0.5.0A".
     */
    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
