package com.huawei.hms.jos.games.player;

/**
 * Stand-in for a Huawei game player (HMS Core can't be had here). No one signs in, so none is
 * ever made.
 */
public class Player {
    private String playerId;
    private String openId;
    private String openIdSign;
    private String signTs;
    private int level;
    private String playerSign;

    public String getPlayerId() {
        return playerId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenIdSign() {
        return openIdSign;
    }

    public String getSignTs() {
        return signTs;
    }

    public int getLevel() {
        return level;
    }

    public String getPlayerSign() {
        return playerSign;
    }
}
