/*
 * Subclasses the Unity player so that its kill hook only writes a log line and never calls the
 * base kill.
 */
package com.alritra.union;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnionUnityPlayer extends UnityPlayer{
    public static String TAG = "UnionUnityPlayer";

    public UnionUnityPlayer(Context context) {
        super(context);
    }

    @Override
    protected void kill() {
        Log.d(TAG, "Unity Player Kill From UnionUnityPlayer");
    }

}
