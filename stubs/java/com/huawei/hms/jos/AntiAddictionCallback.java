package com.huawei.hms.jos;

/**
 * Stand-in for Huawei's game-service anti-addiction callback (HMS Core can't be had here).
 */
public interface AntiAddictionCallback {
    void onExit();
}
