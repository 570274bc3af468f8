/*
 * UnityPlayer subclass whose kill override only logs a warning and does not call the base kill.
 */
package com.alritra.plugin.framework;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class FishUnityPlayer extends UnityPlayer {
    public FishUnityPlayer(Context context) {
        super(context);
    }

    @Override
    protected void kill() {
        Log.w("xoxo", "kill UnityPlayer");
    }
}
