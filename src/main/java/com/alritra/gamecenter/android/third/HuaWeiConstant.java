/*
 * Fixed string constants for the channel: init-type names and the channel and pay-type
 * identifiers.
 */
package com.alritra.gamecenter.android.third;

public interface HuaWeiConstant {
    interface initType {
        String INIT_FOR_INIT = "init";
        String INIT_FOR_LOGIN = "login";
    }
    String CHANNEL_TYPE = "huawei5";
    String CHANNEL_PAY_TYPE = "huawei5.cn.app";
    String HUAWEI_CHANNEL_VERSION = "6.14.0.300";
    String HUAWEI_UPDATE_TIME = "2024-12-05";
}
