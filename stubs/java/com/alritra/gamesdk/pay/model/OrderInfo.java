package com.alritra.gamesdk.pay.model;

import org.json.JSONObject;

/**
 * Stand-in for the platform SDK's order (the maker's, not to be had): the fields the channel reads.
 */
public class OrderInfo {
    public String platformOrderId;
    public String chargeType;
    public String prodOrderId;
    public String appInfo;
    public JSONObject chargeData;
}
