package com.alritra.union;

/**
 * gameId comes from Integer.parseInt on the caller's "gameId" value. The other values arrive as
 * strings.
 */
public interface UnionPayListener {
    /**
     * callback when some event occurs
     * @param productId Product ID
     * @param productName Product name
     * @param productPrice Product price
     * @param orderId Order ID
     * @param gameId Game ID
     */
    void pay(String productId, String productName, String productPrice, String orderId, int gameId);
}
