/*
 * Unity activity without a title bar that installs FishUnityPlayer as its player and content view,
 * so the logging kill override applies.
 */
package com.alritra.plugin.framework;

import android.os.Bundle;
import android.view.Window;

import com.unity3d.player.UnityPlayerActivity;

public class FishUnityPlayerActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        // requestWindowFeature must come before any setContentView, including one super.onCreate
        // may make, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);

        mUnityPlayer = new FishUnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
