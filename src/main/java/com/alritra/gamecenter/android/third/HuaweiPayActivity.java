/*
 * A blank host activity that a payment flow uses as its launch point. startHWPayActivity stores
 * the callback and starts this screen, onCreate hands the new activity to that callback, and
 * activity results and destruction are passed on to the same callback.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alritra.gamesdk.util.SDKLog;

public class HuaweiPayActivity extends Activity
{
    /**
     * Static, so only the latest startHWPayActivity caller receives events. When the system
     * recreates this screen in a new process it is unset, and the screen ends at once.
     */
    private static HuaWei.PayActivityCallback callback;

    public static void startHWPayActivity(Activity activity,HuaWei.PayActivityCallback _callback)
    {
        SDKLog.i("HuaweiPayActivity:startHWPayActivity :");

        callback = _callback;

        Intent intent = new Intent(activity,HuaweiPayActivity.class);
        // CLEAR_TOP clears the activities above an existing instance of this screen, so a repeat
        // launch does not stack copies.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SDKLog.i("HuaweiPayActivity:onCreate :");

        if (callback == null) {
            finish();
            return;
        }
        // The callback receives this activity; results of activities it starts from here come back
        // through onActivityResult below.
        callback.startActivity(this);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        SDKLog.i("HuaweiPayActivity:onActivityResult :" + (data != null ? data.toString() : "" + requestCode));

        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        SDKLog.i("HuaweiPayActivity:onDestroy :");

        // The static callback is not cleared here, so a later onCreate reuses it unless
        // startHWPayActivity has replaced it.
        if (callback != null) {
            callback.destoryActivity(this);
        }

    }


}
