/*
 * Starts the hall. onCreate registers this activity with AppContext and hands it to the logging,
 * string, system-info, native-bridge, SNS, SDK, statistics, app-manager and notification
 * singletons. It then builds the GA log SDK and AI help and lays a full-screen splash over the
 * engine view. The path given to saveWritablePath is the one FrameworkHelper.writeClientLog
 * appends to. FrameworkHelper's picture requests come back through onActivityResult, which hands
 * the image to SNSWrapper.
 */
package com.alritra.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alritra.framework.util.BufDir;
import com.alritra.framework.util.SystemInfo;
import com.alritra.libs.appmgr.AppMgr;
import com.alritra.libs.game.SNS.InitSdk;
import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.game.statistic.UMengStat;
import com.alritra.libs.log.Log;
import com.alritra.libs.res.GetStringFromIR;
import com.alritra.nativeIO.NativeOut;
import com.barton.log.GASDK2InnerFactory;
import com.barton.log.builder.GAConfiguration;
import com.barton.log.logapi.IGASDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The hall's launcher: the engine's activity, with the hall's classes set going before the
 * scripts call in, and a splash until the scripts ask hideSplashView.
 */
public class GameActivity extends Cocos2dxActivity {
    private static final String TAG = GameActivity.class.getSimpleName();

    public IGASDK mgalogsdk;
    private ImageView splashView;
    /** Kept by saveWritablePath; the client log goes there. */
    String writablePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set first because AppContext.InitAiHelp below, and helpers such as BufDir and
        // FrameworkHelper, reach the activity through AppContext.
        AppContext.getIns().setGameActivity(this);
        Log.Init(this);
        GetStringFromIR.setContext(this);
        SystemInfo.getInstance().setContext(this);
        // setContext comes before gatherInfo, and the GA SDK below reads clientId and gameid only
        // after gatherInfo has run.
        SystemInfo.getInstance().gatherInfo();
        NativeOut.init(this);
        SNSWrapper.getInstance().setContent(this);
        InitSdk.init(this);
        UMengStat.init(this);
        AppMgr.getInstance().setContext(this);
        NotificationCenter.getInstance().setContext(this);
        // gameid is turned into text for withGameId, and the built SDK is kept in the public
        // mgalogsdk field.
        mgalogsdk = GASDK2InnerFactory.createGASDK(new GAConfiguration.Builder()
                .withContext(getApplicationContext())
                .withClientId(SystemInfo.getInstance().clientId)
                .withGameId(String.valueOf(SystemInfo.getInstance().gameid))
                .build());
        AppContext.getIns().InitAiHelp();

        splashView = new ImageView(this);
        splashView.setImageResource(IR.drawable.splash_alritra);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // addContentView lays the splash over the view the engine set in super.onCreate, filling
        // the screen.
        addContentView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Call on the UI thread. A second call does nothing.
     */
    public void hideSplashView() {
        if (splashView != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
            splashView = null;
        }
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public void CallTelephone(String phoneNum) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }

    public void saveWritablePath(String path) {
        Log.d(TAG, "writable path: " + path);
        writablePath = path;
    }

    /**
     * A picture picked for FrameworkHelper.userDefineHead or postLifePic; a cancelled pick sends
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            if (requestCode == FrameworkHelper.PICK_DEFINE_HEAD) {
                // decodeStream gives null when the data is not an image it can decode, and that
                // null is passed on as it is.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                SNSWrapper.getInstance().setDefineHead(bitmap);
            } else if (requestCode == FrameworkHelper.PICK_LIFE_PIC) {
                // Each life picture overwrites the same life_pic.jpg in the buffer directory, and
                // the bytes are copied as picked, not re-encoded.
                String path = BufDir.GetBufDir(SystemInfo.getInstance().product) + File.separator + "life_pic.jpg";
                try (OutputStream out = new FileOutputStream(path)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                // This is called after the inner try has closed the file, so the whole picture is
                // on disk when the path is passed on.
                SNSWrapper.getInstance().userPostLifePic(path);
            }
        } catch (IOException e) {
            // A read or write failure is only printed, and neither SNSWrapper method is called.
            e.printStackTrace();
        }
    }
}
