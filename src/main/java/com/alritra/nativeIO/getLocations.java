package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.main.AppContext;

import java.util.Map;

/**
 * Runs on the UI thread: the location updates it asks for need a thread with a looper, which the
 * engine's thread has not.
 */
class getLocations implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            AppContext.getIns().getGameActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SNSWrapper.getInstance().getLocations();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
