package com.alritra.gamesdk.api;

/**
 * Stand-in for the platform SDK's plain request callback: a code and the reply body.
 */
public interface AlritraCallback {
    void onComplete(int code, String response);
}
