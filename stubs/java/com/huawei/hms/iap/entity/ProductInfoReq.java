package com.huawei.hms.iap.entity;

import java.util.List;

/**
 * Stand-in for Huawei in-app purchase's product-info request (HMS Core can't be had here); see IapClient.
 */
public class ProductInfoReq {
    private int priceType;
    private List<String> productIds;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
