/*
 * Integer codes passed to the internal listeners when a load or show fails. HuaWei uses the banner
 * and reward load codes when no activity is given. It uses HUAWEI_SHOW_REWARD_INVALID when the ad
 * is no longer loaded, and HUAWEI_SHOW_REWARD_NO_LOAD when the ad or activity is missing.
 */
package com.ads.tuyooads.third;

class HuaWeiErrorCodeEnum {

    static final int HUAWEI_INIT_FAILED = 42001;
    static final int HUAWEI_LOAD_BANNER_FAILED = 42010;
    static final int HUAWEI_LOAD_REWARD_FAILED = 42011;
    static final int HUAWEI_LOAD_REWARD_SUCCESS_MAP_EMPTY = 42002;
    static final int HUAWEI_LOAD_REWARD_SUCCESS_LIST_EMPTY = 42003;
    static final int HUAWEI_LOAD_REWARD_SUCCESS_AD_NULL = 42004;
    static final int HUAWEI_LOAD_REWARD_SUCCESS_AD_INVALID = 42005;
    static final int HUAWEI_SHOW_REWARD_INVALID = 42008;
    static final int HUAWEI_SHOW_REWARD_NO_LOAD = 42009;
    static final int HUAWEI_LOAD_SPLASH_SUCCESS_AD_INVALID = 42007;
    static final int HUAWEI_LOAD_SPLASH_FAILED_IN_MULTI_WIN = 42006;

    private HuaWeiErrorCodeEnum() {
    }
}
