package com.alritra.gamesdk.pay.model;

/**
 * Stand-in for the platform SDK's product (the maker's, not to be had): the fields the channel
 * reads.
 */
public class ProductInfo {
    public String prodId;
    public int prodCount;
    public String prodPrice;
    public String appInfo;
}
