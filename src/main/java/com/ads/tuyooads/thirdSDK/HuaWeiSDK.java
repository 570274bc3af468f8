/*
 * Adapts the HuaWei channel to the shared AdSdk interface by passing calls to one HuaWei object
 * owned by this instance. Init, load, show, application create and the activity create, stop,
 * restart and destroy hooks are all passed to it unchanged. The two hide calls instead fall back
 * to the AdSdk defaults. onAttachBaseContext does no HuaWei work; it only registers this adapter
 * with AdSdks under the HUAWEI channel key and with ActivityLifes, so that code elsewhere can
 * reach it.
 */
package com.ads.tuyooads.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.InternalAdConfig;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.listener.InternalBannerListener;
import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InternalNativeFeedListener;
import com.ads.tuyooads.listener.InternalRewardedVideosListener;
import com.ads.tuyooads.listener.InternalSplashListener;
import com.ads.tuyooads.sdk.ActivityLife;
import com.ads.tuyooads.sdk.ActivityLifes;
import com.ads.tuyooads.sdk.AdSdk;
import com.ads.tuyooads.sdk.AdSdks;
import com.ads.tuyooads.sdk.SDK;
import com.ads.tuyooads.third.HuaWei;

public class HuaWeiSDK extends AdSdk implements ActivityLife.onDestory ,ActivityLife.onStop,ActivityLife.onRestart{
    /**
     * Each adapter has its own HuaWei, so any state that object keeps is not shared with adapters
     * made through newInstance.
     */
    private HuaWei huawei =new HuaWei();

    /**
     * Returns a new adapter rather than this, and that adapter has its own HuaWei object.
     */
    @Override
    public SDK newInstance() {
        return new HuaWeiSDK();
    }

    /**
     * The listener is passed on unchanged, so the init result is reported by HuaWei, not by this
     * adapter.
     */
    @Override
    public void initSdk(ProviderConfig config, ThirdSDKManager.HInitListener listener) {
        huawei.init(config,listener);
    }


    @Override
    public void bannerLoad(Activity activity, AdConfig adConfig, InternalAdConfig internalAdConfig, InternalBannerListener internalBannerListener) {
        huawei.bannerLoad(activity, adConfig, internalAdConfig, internalBannerListener);
    }

    @Override
    public void interstitialLoad(Activity activity, AdConfig adConfig, InternalAdConfig internalAdConfig, InternalInterstitialListener listener) {
        huawei.interstitialLoad(activity, adConfig, internalAdConfig, listener);
    }

    @Override
    public void interstitialShow() {
        huawei.interstitialShow();
    }

    /**
     * Not passed to HuaWei; hiding uses whatever AdSdk does by default.
     */
    @Override
    public void interstitialHide() {
        super.interstitialHide();
    }

    @Override
    public void rewardedVideoLoad(Activity activity, AdConfig adConfig, InternalAdConfig internalAdConfig, InternalRewardedVideosListener listener) {
        huawei.rewardedVideoLoad(activity, adConfig, internalAdConfig, listener);
    }

    @Override
    public void rewardedVideoShow() {
        huawei.rewardedVideoShow();
    }

    /**
     * Like interstitialHide, this stays on the AdSdk default and never reaches HuaWei.
     */
    @Override
    public void rewardedVideoHide() {
        super.rewardedVideoHide();
    }

    @Override
    public void splashLoad(Activity activity,  AdConfig adConfig, InternalAdConfig internalAdConfig, InternalSplashListener splashListener) {
        huawei.splashLoad(activity, adConfig, internalAdConfig,splashListener);
    }

    @Override
    public void nativeFeedLoad(Activity activity,  AdConfig adConfig, InternalAdConfig internalAdConfig, InternalNativeFeedListener nativeFeedListener) {
        huawei.nativeFeedLoad(activity, adConfig,internalAdConfig ,nativeFeedListener);
    }

    /**
     * Registration is the only work here. The same object goes into two registries: AdSdks keyed
     * by the HUAWEI channel string, and ActivityLifes. The class implements the ActivityLife
     * onDestory, onStop and onRestart interfaces, which match the three activity hooks at the end
     * of this class.
     */
    @Override
    public void onAttachBaseContext(Application application, Context context) {
        AdSdks.get().regist(TuYooChannel.HUAWEI.getChannel(), this);
        ActivityLifes.get().regist(this);
    }

    @Override
    public void onApplicationCreate(Application application) {
        huawei.onApplicationCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        huawei.onActivityCreate(activity);
    }

    @Override
    public void onActivityDestory(Activity activity) {
        huawei.onActivityDestory(activity);
    }


    @Override
    public void onActivityStop(Activity activity) {
        huawei.onActivityStop(activity);
    }

    @Override
    public void onActivityRestart(Activity activity) {
        huawei.onActivityRestart(activity);

    }
}
