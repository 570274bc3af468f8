/*
 * Version strings that normal_init records on TuYooChannel.HUAWEI before the SDK is initialized.
 */
package com.ads.tuyooads.third;

class HuaWeiConstant {

    static final String SDK_VERSION = "13.4.56.302";
    static final String ADAPTER_VERSION = "1.8.2.2";

    private HuaWeiConstant() {
    }
}
