package com.huawei.hms.jos.games;

import android.app.Activity;

/**
 * Stand-in for Huawei's game-service entry (HMS Core can't be had here).
 */
public class Games {
    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient(activity);
    }
}
