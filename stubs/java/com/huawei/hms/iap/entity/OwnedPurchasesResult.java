package com.huawei.hms.iap.entity;

import java.util.List;

/**
 * Stand-in for Huawei in-app purchase's owned purchases: purchase data and signatures, index by index (HMS Core can't be had here); see IapClient.
 */
public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList;
    private final List<String> inAppSignature;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList, List<String> inAppSignature) {
        this.inAppPurchaseDataList = inAppPurchaseDataList;
        this.inAppSignature = inAppSignature;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }

    public int getReturnCode() {
        return 0;
    }

    public String getErrMsg() {
        return "";
    }
}
