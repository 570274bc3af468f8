package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for Huawei's player client (HMS Core can't be had here): no one is signed in, so the
 * player and its play state fail.
 */
public class PlayersClient {
    public static final int NOT_SIGNED_IN = 2002;

    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        return Task.failed(new ApiException(new Status(NOT_SIGNED_IN, "no signed-in player")));
    }

    public Task<Integer> getUserPlayState() {
        return Task.failed(new ApiException(new Status(NOT_SIGNED_IN, "no signed-in player")));
    }
}
