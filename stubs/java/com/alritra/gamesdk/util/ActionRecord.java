package com.alritra.gamesdk.util;

import com.alritra.gamesdk.event.data.PayEventData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform SDK's order records (the maker's, not to be had). A cancelled order
 * would go to the platform server and the game's pay callback; here it is printed and kept as
 * "platformOrderId reason flag".
 */
public class ActionRecord {
    private static final List<String> cancelled = new ArrayList<>();

    public static void cancelOrder(String platformOrderId, String chargeType, String reason, int flag) {
        cancelOrder(platformOrderId, chargeType, reason, flag, null);
    }

    public static synchronized void cancelOrder(String platformOrderId, String chargeType, String reason, int flag,
                                                PayEventData.PayData data) {
        cancelled.add(platformOrderId + " " + reason + " " + flag);
        System.out.println("ActionRecord order cancelled " + platformOrderId + " (" + chargeType + "): " + reason + ", flag " + flag);
    }

    public static synchronized List<String> getCancelled() {
        return new ArrayList<>(cancelled);
    }
}
