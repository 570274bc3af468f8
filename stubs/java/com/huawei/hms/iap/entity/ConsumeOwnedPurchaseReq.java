package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei in-app purchase's consume request (HMS Core can't be had here); see IapClient.
 */
public class ConsumeOwnedPurchaseReq {
    private String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
