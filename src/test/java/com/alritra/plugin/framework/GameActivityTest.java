/*
 * Drives GameActivity's results for Unity. A picked gallery picture or a camera shot is resaved
 * into a requested folder and reported, and a cancelled pick reports failure. A view mode change
 * is reported only after the game asked for one. Robolectric's package manager gets a gallery and
 * a camera activity so the outgoing intents resolve. answer() feeds a result back for the intent
 * the activity started last, and the reply is read from the EngineOutput lines.
 */
package com.alritra.plugin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.alritra.start.EngineOutput;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The game screen's jobs for Unity: picture resaves and the view mode. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Rule
    public EngineOutput engine = new EngineOutput();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    /**
     * A 4x4 bitmap, painted red in setUp; the pick test writes it to a file, and the camera test
     * passes it as the data extra.
     */
    private Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() throws Exception {
        String[][] apps = {{"gallery", Intent.ACTION_GET_CONTENT}, {"camera", MediaStore.ACTION_IMAGE_CAPTURE}};
        for (String[] app : apps) {
            ComponentName cn = new ComponentName(app[0], app[0] + ".Main");
            IntentFilter filter = new IntentFilter(app[1]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (app[0].equals("gallery")) {
                filter.addDataType("image/*");
            }
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
        }
        // The activity is built after the fake apps are registered, and the controller is kept for
        // the configuration changes in the view mode test.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        picture.eraseColor(Color.RED);
    }

    private void answer(int resultCode, Intent data) {
        // The intent GameActivity started for the pick or the camera is the one the result must
        // answer.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(asked, resultCode, data);
    }

    private void assertResaved(JSONObject reply, File dir) throws Exception {
        assertTrue(reply.getBoolean("ret"));
        File saved = new File(reply.getString("filename"));
        // The resaved file must sit directly in the folder handed to the helper and must decode as
        // an image.
        assertEquals(dir, saved.getParentFile());
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }

    @Test
    public void pickedPictureIsResavedAndReported() throws Exception {
        File picked = tmp.newFile("picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File dir = new File(tmp.getRoot(), "pick");
        FrameworkHelper.pickAndResavePhoto(dir.getPath());
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertResaved(engine.message("onFinishPickResave"), dir);
    }

    @Test
    public void cameraPictureIsResavedAndReported() throws Exception {
        File dir = new File(tmp.getRoot(), "camera");
        FrameworkHelper.openCamera(dir.getPath());
        // The camera answers with the bitmap itself under the "data" extra rather than with a file
        // URI.
        answer(Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertResaved(engine.message("onFinishOpenCamera"), dir);
    }

    @Test
    public void cancelledPickReportsFailure() throws Exception {
        FrameworkHelper.pickAndResavePhoto(tmp.getRoot().getPath());
        // A cancel brings no data, so ret is false and filename is empty.
        answer(Activity.RESULT_CANCELED, null);
        JSONObject reply = engine.message("onFinishPickResave");
        assertFalse(reply.getBoolean("ret"));
        assertEquals("", reply.getString("filename"));
    }

    @Test
    public void viewModeChangeIsReportedOnlyWhenTheGameAskedForIt() throws Exception {
        // Mode 1 is requested before rotating to portrait, so this change is reported; the reply
        // gives givenmode 0 while the activity keeps view mode 1.
        FrameworkHelper.changeViewMode(1);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(0, engine.message("onChangeViewMode").getInt("givenmode"));
        assertEquals(1, activity.getViewModeID());
        engine.clear();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // With no new request, the rotation back to landscape must print nothing, even after 500
        // ms of looper time.
        EngineOutput.run(500);
        assertFalse(engine.text().contains("onChangeViewMode"));
    }
}
