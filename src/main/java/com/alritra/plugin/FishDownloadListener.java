/*
 * Receives preload progress fractions, then a success or failure callback, from a worker thread.
 */
package com.alritra.plugin;

public interface FishDownloadListener {
    void onProgress(float value);

    void onSuccess();

    void onFailed();
}
