package com.alritra.gamesdk.event.data;

import android.app.Activity;

import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.pay.model.ProductInfo;

import java.util.Map;

/**
 * Stand-in for the platform SDK's pay request data (the maker's, not to be had): the fields the
 * channel reads and writes.
 */
public class PayEventData {
    public static class PayData {
        public PayReq payReq;
        public ProductInfo productInfo;
        public OrderInfo orderInfo;
    }

    public static class PayReq {
        public Activity activity;
        public Map<String, String> extra;
        public String gameId;
    }
}
