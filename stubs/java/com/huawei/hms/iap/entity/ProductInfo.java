package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei in-app purchase's product (no product catalogue here, so none is made) (HMS Core can't be had here); see IapClient.
 */
public class ProductInfo {
}
