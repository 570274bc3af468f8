/*
 * Callback for one purchase: product id and name, integer price, order id.
 */
package com.alritra.plugin;

public interface FishPayListener {
    void pay(String productId, String productName, int price, String orderId);
}
