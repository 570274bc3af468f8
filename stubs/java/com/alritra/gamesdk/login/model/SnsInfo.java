package com.alritra.gamesdk.login.model;

import android.os.Bundle;

/**
 * Stand-in for the platform SDK's third-party account info: the extras the hall fills.
 */
public class SnsInfo {
    public final String sdk;
    public Bundle extras = new Bundle();

    public SnsInfo(String sdk) {
        this.sdk = sdk;
    }

    @Override
    public String toString() {
        return "SnsInfo{sdk=" + sdk + ", extras=" + extras + "}";
    }
}
