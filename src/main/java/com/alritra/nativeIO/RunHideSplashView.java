/*
 * Fetches the game activity from AppContext and posts hideSplashView to its UI thread; any
 * exception is printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.main.AppContext;
import com.alritra.main.GameActivity;

import java.util.Map;

/**
 * Removes the start's splash on the UI thread.
 */
class RunHideSplashView implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            final GameActivity activity = AppContext.getIns().getGameActivity();
            // Posting is asynchronous, so run returns before the splash is actually hidden.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.hideSplashView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
