package com.alritra.gamesdk.log.gasdk;

import com.barton.log.builder.ParamsBuilder;

/**
 * Stand-in for the platform SDK's analytics parameters (the maker's, not to be had): the analytics
 * stand-in's parameters. No order is tracked here, so the order track id is "".
 */
public class SDKParamsBuilder extends ParamsBuilder {
    public static SDKParamsBuilder newInstance() {
        return new SDKParamsBuilder();
    }

    public static String getOrderTrackId() {
        return "";
    }
}
