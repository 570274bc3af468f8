/*
 * Launch activity that checks phone-state and storage permissions, then forwards to GameActivity
 * and finishes. If any permission is missing, all three are requested in one batch. The result
 * callback then forwards whatever the user answered. The incoming intent is reused for the game
 * launch, so its extras, including "tuyoofishcmd", reach GameActivity. onRestart forwards again.
 */
package com.alritra.plugin.framework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.Timer;

public class EnterActivity extends Activity {
    public static String TAG = "EnterActivity";
    private Timer myTimer;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1007;
    private String[] mPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, ">>>onCreate");
        // A single missing permission among the three triggers a request for all of them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        } else {
            goToGameActivity();
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, ">>onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, ">>>onResume");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, ">>onDestroy");
        super.onDestroy();
    }

    /**
     * Reuses the launching intent when one exists, so its data and extras carry over. The
     * "tuyoofishcmd" extra is copied into a new bundle and put back on that same intent.
     */
    private void goToGameActivity() {
        Intent i = new Intent();
        if (getIntent() != null) {
            i = getIntent();
        }
        Bundle b = new Bundle();
        // If the extra is absent, a null string is stored under the same key.
        b.putString("tuyoofishcmd", getIntent().getStringExtra("tuyoofishcmd"));
        i.putExtras(b);
        setIntent(getIntent());
        // setClass replaces the target component, redirecting the reused intent to GameActivity.
        i.setClass(this, GameActivity.class);
        startActivity(i);
        // Finishing takes this activity off the back stack, so pressing back in the game does not
        // return here.
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeping the newest intent means a later forward from onRestart carries its extras
        // instead of the original ones.
        setIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the stopped activity becomes visible again, and forwards to GameActivity once
        // more.
        goToGameActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards whether or not permissions were granted; grantResults is never read.
        goToGameActivity();
    }


}
