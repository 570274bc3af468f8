package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.api.AlriTra;

/**
 * Stand-in for the platform SDK's third-SDK type: what the hall asks of one.
 */
public interface ThirdSDK {
    boolean isLogin();

    void login(AlriTra.LoginListener listener);
}
