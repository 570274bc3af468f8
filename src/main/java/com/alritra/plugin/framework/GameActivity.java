/*
 * Hosts the game as a full-screen activity and keeps FrameworkHelper informed of its state.
 * onCreate registers the activity, hides the system bars and passes the launch intent's URI and
 * "tuyoofishcmd" extra to FrameworkHelper. onNewIntent repeats that for later intents, and
 * onResume moves a pending URI into SDKManager.schemeStr. changeViewMode requests an orientation
 * and sets a flag, and the next configuration change reports the mode through
 * FrameworkHelper.onChangeViewMode after 100 ms. Picked and camera pictures are resaved as PNG
 * files in onActivityResult, with the outcome reported after the same delay. Manifest meta-data is
 * loaded once in onCreate for getMetaData.
 */
package com.alritra.plugin.framework;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alritra.plugin.util.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class GameActivity extends FishUnityPlayerActivity {
    private static String TAG = GameActivity.class.getSimpleName();

    public void hideSplashView() {
    }

    public GameActivity() {}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // FrameworkHelper receives this activity before super.onCreate runs. init and the
        // foreground flags are set only after it, and the intent is parsed last.
        FrameworkHelper.setContext(this);
        super.onCreate(savedInstanceState);
        hideNavigationBar();
        FrameworkHelper.init();
        FrameworkHelper.setIsForeGround(true);
        FrameworkHelper.setIsGameForeGround(true);

        ParseSchemeUrl(getIntent());
        ParseBootParams(getIntent());
        getApplicationXml();
    }

    /**
     * 隐藏导航栏
     */
    private void hideNavigationBar() {
        // API 19 and up gets sticky immersive mode, with the status and navigation bars hidden.
        // onResume calls this method again, so the flags are applied anew on each return to the
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            window.setAttributes(layoutParams);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // API 14 to 18 only hides the navigation bar; below API 14 nothing changes.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(params);
        }
    }

    private void ParseSchemeUrl(Intent intent) {
        // A missing URI is passed on as null, so an intent without data replaces earlier scheme
        // data.
        Uri data = intent.getData();
        FrameworkHelper.setSchemeData(data);
    }

    private void  ParseBootParams(Intent intent) {
        // A missing extra yields null, which is passed on unchanged.
        String cmdData =  intent.getStringExtra("tuyoofishcmd");
        FrameworkHelper.setBootParams(cmdData);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // onResume reads getIntent().getData(), so without setIntent the new intent's URI would
        // never reach SDKManager.schemeStr.
        setIntent(intent);
        ParseSchemeUrl(getIntent());
        ParseBootParams(getIntent());
    }

    /**
     * Set true in onPause and false in onResume.
     */
    boolean isPause_;

    @Override
    protected void onPause()
    {
        super.onPause();
        isPause_ = true;
        FrameworkHelper.setIsForeGround(false);
        FrameworkHelper.setIsGameForeGround(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        hideNavigationBar();
        isPause_ = false;
        // Only the general foreground flag is set again here. The game-foreground flag cleared in
        // onPause is set true only in onCreate.
        FrameworkHelper.setIsForeGround(true);
        Uri data = getIntent().getData();
        // Clearing the data makes later resumes skip this block until a new intent brings another
        // URI, so each URI is copied once. GetSchemeStr later sends schemeStr and empties it.
        if (data != null)
        {
            SDKManager.schemeStr = data.toString();
            getIntent().setData(null);
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onStop()
    {
        super.onStop();
    }

    public void onRestart()
    {
        super.onRestart();
    }

    /**
     * 游戏视窗模式（0:横屏, 1:竖屏）
     */
    private int viewModeID_ = 0;

    /**
     * 游戏是否切换视窗模式
     */
    boolean gameChangeViewModeFlag_ = false;

    /**
     * Orientation last requested by changeViewMode, starting as landscape; it is not read back
     * from the device.
     */
    private boolean isLandscape_ = true;

    public int getViewModeID() {
        return viewModeID_;
    }

    public void setViewModeID(int id) {
        viewModeID_ = id;
    }

    /**
     * id 2 toggles orientation: landscape gives portrait and viewModeID_ 1, and the reverse. id 0
     * and id 1 request landscape or portrait only when the other is current. Any other id changes
     * nothing but the flag.
     */
    public void changeViewMode(int id) {
        // Set for every id, even when no orientation is requested. It then stays set until the
        // next configuration change reports and clears it.
        gameChangeViewModeFlag_ = true;
        if (id == 2) {
            if (!isLandscape_) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isLandscape_ = true;
                setViewModeID(0);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isLandscape_ = false;
                setViewModeID(1);
            }

        } else {
            if (id == 0) {
                if (!isLandscape_) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    isLandscape_ = true;
                    setViewModeID(0);
                }
            }

            if (id == 1) {
                if (isLandscape_) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isLandscape_ = false;
                    setViewModeID(1);
                }
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // onFinishViewChanged runs 100 ms after every configuration change, not only the ones
        // started by changeViewMode.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                onFinishViewChanged();
            }
        }, 100);
    }

    public void onFinishViewChanged() {
        runOnUiThread(new Runnable() {
            public void run() {
                // vid is 1 when isLandscape_ is true and 0 otherwise, and it is sent only when
                // changeViewMode set the flag.
                int vid = 0;
                if(isLandscape_)
                    vid = 1;
                if(gameChangeViewModeFlag_)
                    FrameworkHelper.onChangeViewMode(vid);
                gameChangeViewModeFlag_ = false;
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    /// 更新头像逻辑
    private final int PICK_IMG_SDK_CUSTOM_AVATAR = 0;  // 调用系统图库设置自定义头像
    private static final int IMAGE_REQUEST_CODE = 10010; // 调用系统图库
    private static final int CUTIMAGE_REQUEST_CODE = 10011;  // 调用系统裁切
    private static final int USER_POST_LIFE_PIC = 10012;    // 分享大图片
    private String pickSavePath_ = null;

    // 图片地址
    private String imgFilePath_ = null;
    /**
     * A random name fixed for the life of this activity instance, used only by getTempDir.
     */
    private String cropPicPath_ = UUID.randomUUID().toString() + ".jpg";

    private int pickImagePurpos_; // 选择图片的用途

    /**
     * If no app can handle the pick intent, nothing starts and no result is reported, while
     * pickSavePath_ stays set.
     */
    public void pickAndResavePhoto(String savePath) {
        pickSavePath_ = savePath;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            startActivityForResult(intent, IMAGE_REQUEST_CODE);
        }
    }

    private final int OPEN_CAMERA_CODE = 1001;

    /**
     * The picture picked for pickAndResavePhoto and the camera's picture are resaved under the
     * path each was given and reported; a cancelled or unreadable picture reports false and "".
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUEST_CODE && pickSavePath_ != null) {
            // The path is taken and cleared before the result is processed. A later result with
            // this code is ignored unless a new pick sets a path.
            String savePath = pickSavePath_;
            pickSavePath_ = null;
            String saved = "";
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                try {
                    InputStream in = getContentResolver().openInputStream(data.getData());
                    // Data that cannot be decoded gives a null bitmap and is reported as failure.
                    // Any exception while reading is printed and also reported as failure.
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bmp != null) {
                        saved = resaveBitmap(savePath, bmp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            finishPickSave(!saved.isEmpty(), saved);
        } else if (requestCode == OPEN_CAMERA_CODE) {
            String saved = "";
            // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the "data"
            // extra, and that thumbnail is what gets saved.
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                saved = resaveBitmap(imgFilePath_, (Bitmap) data.getExtras().get("data"));
            }
            finishOpenCamera(!saved.isEmpty(), saved);
        }
    }

    /**
     * Unlike pickSavePath_, imgFilePath_ is kept after the result. If no camera app exists,
     * nothing starts and no result is reported.
     */
    public void openCamera(String savePath) {
        imgFilePath_ = savePath;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            startActivityForResult(intent, OPEN_CAMERA_CODE);
        }
    }

    private void finishPickSaveInternal(boolean success, String savePath) {
        runOnUiThread(new Runnable() {
            public void run() {
                FrameworkHelper.onFinishPickResave(success, savePath);
            }
        });
    }

    /**
     * This Handler is created in onActivityResult on the main thread and runs the report 100 ms
     * later. There runOnUiThread in finishPickSaveInternal executes it at once.
     */
    private void finishPickSave(boolean success, final String savePath) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                finishPickSaveInternal(success, savePath);
            }
        }, 100);
    }

    private void finishOpenCameraInternal(boolean success, String savePath) {
        runOnUiThread(new Runnable() {
            public void run() {
                FrameworkHelper.onFinishOpenCamera(success, savePath);
            }
        });
    }

    /**
     * Uses the same 100 ms delayed, UI-thread delivery as finishPickSave, ending in
     * FrameworkHelper.onFinishOpenCamera.
     */
    private void finishOpenCamera(boolean success, String savePath) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                finishOpenCameraInternal(success, savePath);
            }
        }, 100);
    }

    /**
     * Writes bmp as a PNG into directory filePath and returns the full file name. It returns ""
     * when the file cannot be created or when opening or compressing throws, and callers treat ""
     * as failure.
     */
    private String resaveBitmap(String filePath, Bitmap bmp) {
        String filename = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String timeStamp = sdf.format(new Date());
        // The name is the directory, a separator, IMG_, the local time as yyyyMMdd_HHmmss, then
        // .png. Two saves into one directory within the same second therefore get the same name.
        filename = filePath + File.separator + "IMG_" + timeStamp + ".png";
        FileManager fm = FileManager.getInstance();
        fm.setContext(this);
        if (!fm.createFile(filename))
            return "";
        OutputStream os = null;
        try {
            os = new FileOutputStream(filename);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, os);
            try {
                // A failed flush is only printed; the file name is still returned as success.
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filename;
    }

    public void postLifePic() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, USER_POST_LIFE_PIC);
    }

    /**
     * Uses IMAGE_REQUEST_CODE like pickAndResavePhoto but sets no save path. onActivityResult acts
     * on this pick only while a path from pickAndResavePhoto is still pending.
     */
    public void setUserCustomAvatar() {
        pickImagePurpos_ = PICK_IMG_SDK_CUSTOM_AVATAR;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * When the directory exists or is created, the result is that directory joined to
     * cropPicPath_; otherwise it is the directory path alone.
     */
    private String getTempDir() {
        String path = FileManager.getInstance().getWritablePath(true) + "/fish/";
        if (FileManager.getInstance().createDir(path)) {
            return path + File.separator + cropPicPath_;
        }
        return path;
    }

    private Uri getTempUri() {
        // The file name is appended to getTempDir's result with no separator.
        final String path = getTempDir() + "user_new_head.jpg";
        File file = new File(path);
        return Uri.fromFile(file);
    }

    ////////////////////////从manifest文件内读取的内容
    private ApplicationInfo info_ = null;

    /**
     * Runs once in onCreate. When the lookup throws, info_ is null and every getMetaData call
     * returns "".
     */
    private void getApplicationXml() {
        try {
            info_ = getPackageManager().getApplicationInfo(
                    getPackageName(),
                    PackageManager.GET_META_DATA
            );
        }catch (Exception e)
        {
            info_ = null;
            e.printStackTrace();
        }
    }

    // 从XML文件读取数据
    public String getMetaData(String name) {
        // "" when info_, its meta-data or the entry is missing; otherwise the value's toString, so
        // a numeric entry such as 10 becomes "10".
        String value = "";
        if (info_ != null && info_.metaData != null && info_.metaData.get(name) != null) {
            value = info_.metaData.get(name).toString();
        }
        return value;
    }
}
