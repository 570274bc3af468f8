package com.alritra.gamesdk.util;

import com.alritra.gamesdk.event.data.PayEventData;

/**
 * Stand-in for the platform SDK's order-status query (the platform server is the maker's, not to be
 * had): the status stays unknown, and the query prints so.
 */
public class QueryOrder {
    public void queryOrderStatus(PayEventData.PayData data) {
        String orderId = data != null && data.orderInfo != null ? data.orderInfo.platformOrderId : null;
        System.out.println("QueryOrder " + orderId + ": status unknown, no platform server here");
    }
}
