package com.huawei.hms.iap.entity;

/**
 * Stand-in for Huawei in-app purchase's consume result (HMS Core can't be had here); see IapClient.
 */
public class ConsumeOwnedPurchaseResult {
}
