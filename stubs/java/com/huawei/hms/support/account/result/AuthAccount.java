package com.huawei.hms.support.account.result;

/**
 * Stand-in for a signed-in Huawei ID (Huawei ID can't be had here). The sign-in stand-in refuses,
 * so none is ever made.
 */
public class AuthAccount {
    private String openId;
    private String idToken;
    private String authorizationCode;

    public String getOpenId() {
        return openId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
