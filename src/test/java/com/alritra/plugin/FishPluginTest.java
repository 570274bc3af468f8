/*
 * Exercises FishPlugin the way a host app drives it. Preload copies the game's CDN files from a
 * local GameServer into the app's Sandbox/CacheFiles and reports progress, and start opens
 * GameActivity. A FishPreloader subclass runs doInBackground on the test thread and can make the
 * bundle list's download fail. Repeated loads into one folder then show whether a failed or
 * corrupted GameInfo.bytes is downloaded again. The listeners print their calls, and the
 * EngineOutput rule reads them back.
 */
package com.alritra.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alritra.plugin.framework.FishPreloader;
import com.alritra.plugin.framework.GameActivity;
import com.alritra.start.EngineOutput;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.GameServer;

/** The library entry a host app uses: preload from the CDN, then start. */
@RunWith(RobolectricTestRunner.class)
public class FishPluginTest {
    @Rule
    public EngineOutput engine = new EngineOutput();
    /**
     * A real host Activity built through its lifecycle; its external files dir holds the cache
     * that is checked below.
     */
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
        // Blocks until the listener prints success, running the main looper meanwhile, and fails
        // after about 10 s if it never does.
        engine.await("success");
        // The trailing newline makes this match only a progress line of exactly 0.0, the first
        // report, while the next check accepts any value beginning 0.9.
        assertTrue(engine.text().contains("progress 0.0\n"));
        assertTrue(engine.text().contains("progress 0.9"));
        File cache = new File(host.getExternalFilesDir(null), "Sandbox/CacheFiles");
        for (String name : new String[]{"GameInfoHash.bytes", "GameInfo.bytes", "scene_fish.bundle", "ui_main.bundle"}) {
            // Each cached file must be the same size as the one the server holds under
            // cdn/1/android, so all four were fully written.
            assertEquals(new File("stubs/server/cdn/1/android", name).length(), new File(cache, name).length());
        }
    }

    /** Runs a preload on the test's thread; cutOff makes the bundle list's download fail. */
    private static class Preloader extends FishPreloader {
        private final boolean cutOff;

        Preloader(FishDownloadListener listener, boolean cutOff) {
            super(listener);
            this.cutOff = cutOff;
        }

        @Override
        protected void downloadFile(String fileName, boolean deleteIfError) throws IOException {
            // The exception comes before super.downloadFile is called, so this attempt writes
            // nothing of the bundle list into the folder.
            if (cutOff && fileName.equals("GameInfo.bytes")) {
                throw new IOException("connection reset");
            }
            super.downloadFile(fileName, deleteIfError);
        }

        void load(File dir) {
            // Calls doInBackground directly, so the whole preload runs synchronously and the
            // listener has been called before load returns, which lets the test read ends right
            // away.
            doInBackground("http://127.0.0.1:18080/cdn/1/android/", dir.getPath() + "/");
        }
    }

    @Test
    public void aBundleListThatFailedOrArrivedBrokenIsFetchedAgain() throws Exception {
        GameServer.start(new File("stubs/server"));
        File dir = new File(host.getExternalFilesDir(null), "again");
        dir.mkdirs();
        List<String> ends = new ArrayList<>();
        FishDownloadListener listener = new FishDownloadListener() {
            public void onProgress(float value) {
            }

            public void onSuccess() {
                ends.add("success");
            }

            public void onFailed() {
                ends.add("failed");
            }
        };
        new Preloader(listener, true).load(dir);
        new Preloader(listener, false).load(dir);
        // Overwrites the downloaded list with truncated JSON, as a broken download would leave it.
        Files.write(new File(dir, "GameInfo.bytes").toPath(), "{\"BundleList\":[".getBytes());
        new Preloader(listener, false).load(dir);
        new Preloader(listener, false).load(dir);
        // The cut-off load fails, the next one fetches the list and succeeds, the load over the
        // broken file fails, and the one after succeeds again, so neither a failed nor a broken
        // list stays stuck in the folder.
        assertEquals(List.of("failed", "success", "failed", "success"), ends);
    }

    @Test
    public void startOpensTheGameScreen() {
        FishPlugin.getInstance().start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
    }
}
