package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei in-app purchase's owned-purchases request (HMS Core can't be had here); see IapClient.
 */
public class OwnedPurchasesReq {
    private int priceType;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
