/*
 * Starts GameActivity through the Engine rule and checks what startup, picture picking, the client
 * log and script events leave behind: views, files on disk, engine payloads and printed script
 * calls. Picture picking is driven by a FrameworkHelper call that starts a request for result on
 * the activity, then answered through Robolectric's receiveResult, so each helper call must come
 * before its pick. Uploads of the picked pictures fail, yet the saved files stay.
 */
package com.alritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alritra.framework.util.SystemInfo;
import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.nativeIO.NativeOut;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Rule
    public Engine engine = new Engine();

    @Test
    public void startShowsSplashSetsTheHallGoingAndHidesSplash() throws Exception {
        GameActivity activity = Engine.startHall();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash is taken as the last child of the content view, so it has to be the view
        // added on top during startup.
        ImageView splash = (ImageView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(IR.drawable.splash_alritra, shadowOf(splash.getDrawable()).getCreatedFromResId());

        assertSame(activity, AppContext.getIns().getGameActivity());
        assertEquals(6, SystemInfo.getInstance().gameid);
        assertNotNull(activity.mgalogsdk);
        // A command handed to NativeOut comes back through the rule unchanged, which shows the
        // route to the engine works once the hall is up.
        NativeOut.onCallNativeFunction("{\"cmd\":\"ping\"}");
        assertEquals("ping", engine.only().getString("cmd"));

        activity.hideSplashView();
        assertNull(splash.getParent());
        // Hiding again after the splash is detached must not throw.
        activity.hideSplashView();
    }

    @Test
    public void pickedPicturesGoToTheUploadsWhichThePlatformRefuses() throws Exception {
        GameActivity activity = Engine.startHall();
        // A 4x4 bitmap written as PNG into the cache dir gives the pick a real file to read.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The head picture is saved as gomoku/buf/user_new_head.jpg under the external files dir,
        // even though the upload answers errorCode 1.
        FrameworkHelper.userDefineHead();
        pick(activity, Uri.fromFile(file));
        JSONObject head = engine.only();
        assertEquals("set_user_avatar_failed_ret", head.getString("cmd"));
        assertEquals(1, head.getInt("errorCode"));
        assertTrue(new File(activity.getExternalFilesDir(null), "gomoku/buf/user_new_head.jpg").exists());

        FrameworkHelper.postLifePic();
        pick(activity, Uri.fromFile(file));
        assertEquals("post_life_pic_failed_ret", engine.only().getString("cmd"));
        assertTrue(new File(activity.getExternalFilesDir(null), "gomoku/buf/life_pic.jpg").exists());

        // A cancelled pick with no data intent sends no payload at all.
        FrameworkHelper.postLifePic();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(engine.payloads().isEmpty());
    }

    /**
     * Takes the next request started for result, fails unless it asks for ACTION_GET_CONTENT, and
     * answers RESULT_OK with the picture's uri as data; it throws if no request is waiting.
     */
    private static void pick(GameActivity activity, Uri picture) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void clientLogLinesAppendUnderTheSavedWritablePath() throws Exception {
        GameActivity activity = Engine.startHall();
        // This line is written before any writable path is saved, so it is dropped and client.log
        // holds only the later lines.
        FrameworkHelper.writeClientLog("dropped: no path yet");
        File dir = activity.getCacheDir();
        SNSWrapper.getInstance().saveWritablePath(dir.getPath());
        FrameworkHelper.writeClientLog("one");
        FrameworkHelper.writeClientLog("two");
        // Each line is appended with its own newline, in call order.
        assertEquals("one\ntwo\n", new String(Files.readAllBytes(new File(dir, "client.log").toPath())));
    }

    @Test
    public void eventsReachTheEnginesScript() {
        Engine.startHall();
        SNSWrapper.getInstance().recordScreenSize();
        // (?s) lets .* span the captured lines; the event carries the view size as two integers
        // joined by "|".
        assertTrue(engine.printed(), engine.printed().matches("(?s).*js> CallJSFuncByEvent\\(\"EVT_ORIGION_VIEW_SIZE\",\"\\d+\\|\\d+\"\\).*"));
    }
}
