package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view (the engine is a host program, not to be had here):
 * a plain FrameLayout. UnitySendMessage prints each message the Java side sends to the game's
 * scripts as obj.method(message).
 */
public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    /** The engine ends its process here; the stand-in only says so. */
    protected void kill() {
        System.out.println("UnityPlayer kill");
    }

    public static void UnitySendMessage(String obj, String method, String message) {
        System.out.println(obj + "." + method + "(" + message + ")");
    }
}
