package com.huawei.hms.iap.entity;

import java.util.List;

/**
 * Stand-in for Huawei in-app purchase's product-info result (no product catalogue here, so none is made) (HMS Core can't be had here); see IapClient.
 */
public class ProductInfoResult {
    private List<ProductInfo> productInfoList;

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }
}
