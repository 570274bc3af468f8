/*
 * Holds the fixed error texts for the HuaWei ad channel as package-private string constants, so
 * only code in this package can read them. The private constructor stops instances from being
 * made.
 */
package com.ads.tuyooads.third;

public class HuaWeiErrorMessageEnum {
    private  HuaWeiErrorMessageEnum(){}
    static final String HUAWEI_INIT_FAILED="Huawei init failed";
    static final String HUAWEI_LOAD_BANNER_FAILED="HuaWei banner load failed";
    static final String HUAWEI_LOAD_SPLASH_FAILED_IN_MULTI_WIN="HuaWei splash not support in MultiWin";
    static final String HUAWEI_LOAD_REWARD_FAILED="HuaWei rewardAd load failed";
    static final String HUAWEI_LOAD_REWARD_SUCCESS_AD_NULL="HuaWei rewardAd is null";
    static final String HUAWEI_LOAD_REWARD_SUCCESS_AD_INVALID="HuaWei rewardAd is not Valid";
    /**
     * One text covers two separate conditions, a destroyed activity or an empty ad map, so a
     * report with this message does not say which one happened.
     */
    static final String HUAWEI_LOAD_REWARD_SUCCESS_MAP_EMPTY="HuaWei activity isDestoryed or adMap isEmpty";
    static final String HUAWEI_LOAD_REWARD_SUCCESS_LIST_EMPTY="HuaWei rewardAdList isEmpty";
    static final String HUAWEI_SHOW_REWARD_INVALID="HuaWei rewardAd show invalid";
    static final String HUAWEI_SHOW_REWARD_NO_LOAD="HuaWei showrewardedVideos not load(No Ready)";
    static final String HUAWEI_SHOW_REWARD_FAILED="HuaWei rewardAd show failed";
}
