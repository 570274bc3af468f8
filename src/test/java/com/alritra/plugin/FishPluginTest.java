package com.alritra.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alritra.plugin.framework.GameActivity;
import com.alritra.start.EngineOutput;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.server.GameServer;

/** The library entry a host app uses: preload from the CDN, then start. */
@RunWith(RobolectricTestRunner.class)
public class FishPluginTest {
    @Rule
    public EngineOutput engine = new EngineOutput();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void preloadFetchesTheCdnFilesAndReportsProgress() throws Exception {
        GameServer.start(new File("stubs/server"));
        FishPlugin.getInstance().preload(host, new FishDownloadListener() {
            public void onProgress(float value) {
                System.out.println("progress " + value);
            }

            public void onSuccess() {
                System.out.println("success");
            }

            public void onFailed() {
                System.out.println("failed");
            }
        });
        engine.await("success");
        assertTrue(engine.text().contains("progress 0.0\n"));
        assertTrue(engine.text().contains("progress 0.9"));
        File cache = new File(host.getExternalFilesDir(null), "Sandbox/CacheFiles");
        for (String name : new String[]{"GameInfoHash.bytes", "GameInfo.bytes", "scene_fish.bundle", "ui_main.bundle"}) {
            assertEquals(new File("stubs/server/cdn/1/android", name).length(), new File(cache, name).length());
        }
    }

    @Test
    public void startOpensTheGameScreen() {
        FishPlugin.getInstance().start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
    }
}
