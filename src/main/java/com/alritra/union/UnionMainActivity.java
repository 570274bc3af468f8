/*
 * Unity host activity that publishes itself and a notch helper through static fields when created,
 * so NativeInterface and UnionController can reach it. Permission results become a JSON message
 * for Unity. The remaining lifecycle and back-key overrides call the base UnityPlayerActivity and
 * add log lines.
 */
package com.alritra.union;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.alritra.notch.NotchAndroid;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionMainActivity extends UnityPlayerActivity {
    public static String TAG = "UnionMainActivity";
    /**
     * Set in onCreate and null until the activity is first created, so any caller of getInstance
     * must run after that.
     */
    private static UnionMainActivity instance = null;

    public static UnionMainActivity getInstance() {
        return instance;
    }

    /**
     * Static and read by NativeInterface.GetNotchInfo; replaced each time an instance is created.
     */
    public static NotchAndroid notchHelper;

    private ImageView splashView = null;
    private long startTime = 0;
    private long showSplashTime = 2000;

    public void quit() {
        Log.d(TAG, "quit activity");
        // finish is the only step here; UnionController.exit sets the result before calling this.
        finish();
    }

    public boolean getPrivacyState() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("SAVE_PRICAVY_STATE", Activity.MODE_PRIVATE);
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Published after super.onCreate, so the bridge classes see the activity only once the
        // base setup has run.
        instance = this;
        notchHelper = new NotchAndroid(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The base class handles the result first; the Unity message is added on top.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the result arrays are empty when the request was interrupted
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        try {
            // Only the first permission and its result are sent, e.g.
            // {"action":"REQUEST_PERMISSION","permission":"android.permission.CAMERA","permissionResult":0},
            // where 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
            JSONObject callBackResult = new JSONObject();
            callBackResult.putOpt("action", "REQUEST_PERMISSION");
            callBackResult.putOpt("permission", permissions[0]);
            callBackResult.putOpt("permissionResult", grantResults[0]);
            NativeInterface.SendMsgToUnity(callBackResult.toString());
        } catch (JSONException e) {
            // A JSON error is only printed, and Unity then receives no message.
            e.printStackTrace();
        }
    }

    /**
     * 生命周期
     */
    @Override
    protected void onResume() {
        // Base handling runs before the log line, in this and in each lifecycle override below.
        super.onResume();
        if (getPrivacyState()) {
            Log.i("UnionMainActivity", "UnionMainActivity say onResume");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getPrivacyState()) {
            Log.i("UnionMainActivity", "UnionMainActivity say onActivityResult");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getPrivacyState()) {
            Log.i("UnionMainActivity", "UnionMainActivity say onNewIntent");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getPrivacyState()) {
            Log.i("UnionMainActivity", "UnionMainActivity say onPause");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getPrivacyState()) {
            Log.i("UnionMainActivity", "UnionMainActivity say onDestroy");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getPrivacyState()) {
            Log.i("UnionMainActivity", "UnionMainActivity say onStart");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getPrivacyState()) {
            Log.i("UnionMainActivity", "UnionMainActivity say onStop");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (getPrivacyState()) {
            Log.i("UnionMainActivity", "UnionMainActivity say onRestart");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getPrivacyState()) {
            Log.i("UnionMainActivity", "UnionMainActivity say onBackPressed");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getAction();
        }
        // Back-key releases fall through to the base handler like any other key.
        return super.onKeyUp(keyCode, event);
    }
}
