package com.alritra.start;

import android.app.Activity;

import com.alritra.plugin.FishDownloadListener;
import com.alritra.plugin.FishPlugin;

import org.robolectric.Robolectric;

/**
 * A host app using the FishPlugin library: init with its pay and exit listeners, preload from the
 * CDN stand-in printing the progress, then start the game. Then, like Start, it plays
 * -Dstart.script if given. Run by name (README, "Starts").
 */
public class FishPluginHost extends Start {
    @Override
    protected void host() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FishPlugin plugin = FishPlugin.getInstance();
        plugin.setChannel("host");
        plugin.init("open42", "http://127.0.0.1/head.png", 1, "sign42");
        plugin.setPayListener((productId, productName, price, orderId) ->
                System.out.println("  [host] pays " + productId + " (" + productName + ") " + price + " for order " + orderId));
        plugin.setExitListener(() -> System.out.println("  [host] the game has exited"));
        System.out.println("> preload");
        plugin.preload(host, new FishDownloadListener() {
            @Override
            public void onProgress(float value) {
                System.out.println(String.format("  [host] preload %.0f%%", value * 100));
            }

            @Override
            public void onSuccess() {
                System.out.println("  [host] preload done");
            }

            @Override
            public void onFailed() {
                System.out.println("  [host] preload failed");
            }
        });
        settle();
        System.out.println("> start");
        plugin.start(host);
    }
}
