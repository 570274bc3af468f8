/*
 * Runs the exit sequence on a short-lived background thread: after a 10 ms delay it notifies the
 * plugin's exit listener when one is set, finishes the game activity and stops the thread.
 */
package com.alritra.plugin.framework;

import android.os.Handler;
import android.os.HandlerThread;

import com.alritra.plugin.FishPlugin;

import java.util.Map;

class SDKExitCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> inputMap) {
        String sdk = inputMap.get("sdk").toString();

        final GameActivity activity = (GameActivity) FrameworkHelper.getContext();

        final HandlerThread handlerThread = new HandlerThread("FrameRateFix");
        handlerThread.start(); //启动了一个子线程 HandlerThread有Loop
        Handler handler = new Handler(handlerThread.getLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                if(FishPlugin.getInstance().getExitListener() != null){
                    FishPlugin.getInstance().getExitListener().exit();
                }
                activity.finish();
                // Quitting the looper here lets the thread end once this runnable finishes,
                // instead of waiting for more messages.
                handlerThread.quit();
            }
        }, 10);
    }
}
