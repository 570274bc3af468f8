/*
 * Connects the HMS Ads SDK to this program's internal ad listeners. Banner and rewarded video ads
 * really load, while interstitial, splash and native feed requests always end in a load failure.
 * Each public load method except nativeFeedLoad first runs ADBoxRandomTest.randomTest: the normal
 * and timeout outcomes both run the matching normal_ method, and the error outcome reports a
 * failure with a fixed code and never reaches the SDK. Rewarded video works in two steps. The load
 * stores the ready RewardAd in loadedRewardAd and registers the caller's listener in the
 * HuaWeiAdMap singleton under the slot id. rewardedVideoShow then looks that listener up, shows
 * the ad and clears both entries when the ad closes or fails to show. The lifecycle callbacks keep
 * mActivity and hasPaused current for the show and teardown code.
 */
package com.ads.tuyooads.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.InternalAdConfig;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.listener.InternalBannerListener;
import com.ads.tuyooads.listener.InternalInterstitialListener;
import com.ads.tuyooads.listener.InternalNativeFeedListener;
import com.ads.tuyooads.listener.InternalRewardedVideosListener;
import com.ads.tuyooads.listener.InternalSplashListener;
import com.ads.tuyooads.model.InternalAd;
import com.ads.tuyooads.thirdSDK.ThirdSDKManager;
import com.ads.tuyooads.utils.ADBoxRandomTest;
import com.ads.tuyooads.utils.SDKLog;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.openalliance.ad.inter.HiAd;

import java.util.Map;

public class HuaWei  {

    private String interstitialSlotId;

    /*reward video*/
    private String rewardedVideosSlotId;
    /**
     * Set only by normal_interstitialLoad, and used there only to report that the ad type is not
     * supported.
     */
    private InternalInterstitialListener interstitialListener;
    private InternalRewardedVideosListener rewardedVideosListener;
    /**
     * Assigned only when a load succeeds, so it holds the last successfully loaded ad. A later
     * failed load leaves the earlier ad in place.
     */
    private RewardAd loadedRewardAd;
    /**
     * Set true by onActivityStop and false by onActivityRestart. backActivity acts only while it
     * is false and then sets it true, so its teardown runs at most once per stop and restart
     * cycle.
     */
    private boolean hasPaused = false;
    /**
     * Replaced by onActivityCreate and by every banner or rewarded load that gets a non-null
     * activity. rewardedVideoShow shows on whichever activity was stored last.
     */
    private Activity mActivity;

    /*kaiping*/
    private FrameLayout frameLayout;
    private int MSG_AD_TIMEOUT = 1001;

    public void onApplicationCreate(Application application) {
        HiAd.getInstance(application).initLog(true, 4);
    }

    public void onActivityCreate(Activity activity) {
        // Stored so that rewardedVideoShow has an activity even before any load has supplied one.
        mActivity = activity;
    }

    public void onActivityDestory(Activity activity) {
        SDKLog.i("mainActivity onActivityDestory");
    }

    public void onActivityStop(Activity activity) {
        SDKLog.i("Third SDK HuaWei splash onActivityStop");
        hasPaused = true;
    }

    public void onActivityRestart(Activity activity) {
        SDKLog.i("Third SDK HuaWei splash onActivityRestart");
        hasPaused = false;
    }

    /**
     * The result arrives through initListener, not a return value. On the error outcome the code
     * reports 400001 and never calls HwAds.init; a timeout is treated the same as a normal
     * outcome.
     */
    public void init(ProviderConfig providerConfig,  ThirdSDKManager.HInitListener initListener) {

        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal(){
                normal_init(providerConfig,initListener);
            }

            @Override
            public void onError(){
                initListener.onInitializationFailed(400001,"Random test init failed.",TuYooChannel.HUAWEI);
            }

            @Override
            public void onTimeout(){
                normal_init(providerConfig,initListener);
            }
        });
    }


    private void normal_init(ProviderConfig providerConfig,final ThirdSDKManager.HInitListener initListener){

        SDKLog.i("Third SDK HuaWei init start");
        // The versions are written to the channel before HwAds.init runs, so they are recorded
        // whatever the init call does.
        TuYooChannel.HUAWEI.setSDKVersion(HuaWeiConstant.SDK_VERSION);
        TuYooChannel.HUAWEI.setAdapterVersion(HuaWeiConstant.ADAPTER_VERSION);

        // Success is reported straight after HwAds.init returns, without waiting for any SDK
        // callback. Here success only means the call did not throw.
        HwAds.init(providerConfig.getActivity());
        SDKLog.i("Third SDK HuaWei init succ");
        initListener.onInitializationSuccess(TuYooChannel.HUAWEI);

    }

    /**
     * Same random-test gate as init; the error outcome reports a banner load failure with code
     * 400002 and builds no view.
     */
    public void bannerLoad(Activity activity, AdConfig adConfig, InternalAdConfig internalAdConfig, InternalBannerListener internalBannerlistener) {

        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal(){
                normal_bannerLoad(activity,adConfig,internalAdConfig,internalBannerlistener);
            }

            @Override
            public void onError(){

                InternalAd ad = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                internalBannerlistener.onInternalBannerLoadFailure(ad,"Random test load banner failed.",400002);
            }

            @Override
            public void onTimeout(){
                normal_bannerLoad(activity,adConfig,internalAdConfig,internalBannerlistener);
            }
        });

    }


    /**
     * With an activity, the BannerView is built and loaded on the UI thread and reported back
     * through the listener callbacks. Without an activity, the failure is reported at once on the
     * calling thread.
     */
    private void normal_bannerLoad(Activity activity,AdConfig adConfig, final InternalAdConfig internalAdConfig, final InternalBannerListener listener) {

        SDKLog.i("Third SDK HuaWei banner interval time: "+adConfig.getBannerIntervalTime());
        if(activity != null){
            HiAd.getInstance(activity).enableUserInfo(true);
            mActivity = activity;
            // BannerView is an Android View, so it is built on the UI thread. runOnUiThread runs
            // the task at once when already on that thread and otherwise posts it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final BannerView bannerView = new BannerView(activity);
                    // The interval from AdConfig is passed to the SDK unchanged.
                    bannerView.setBannerRefresh(adConfig.getBannerIntervalTime());
                    bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);
                    bannerView.setAdId(internalAdConfig.getSlotId());


                    // Every callback builds a new InternalAd from the same slot id and the network
                    // name "UNKNOWN" rather than sharing one instance.
                    bannerView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailed(int code) {
                            SDKLog.i("Third SDK HuaWei banner onAdFailedToLoad code："+code);
                            InternalAd ad = new InternalAd.Builder()
                                    .withSoltId(internalAdConfig.getSlotId())
                                    .withChannel(TuYooChannel.HUAWEI)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            listener.onInternalBannerLoadFailure(ad,"HuaWei banner load failed",code);

                        }

                        @Override
                        public void onAdLoaded() {

                            SDKLog.i("Third SDK HuaWei banner onAdLoaded");
                            InternalAd ad = new InternalAd.Builder()
                                    .withSoltId(internalAdConfig.getSlotId())
                                    .withChannel(TuYooChannel.HUAWEI)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            // The loaded view is handed to the caller, which decides where to
                            // place it; this method never attaches it to a layout.
                            listener.onInternalBannerLoadSuccess(ad,bannerView);

                        }

                        @Override
                        public void onAdClosed() {
                            SDKLog.i("Third SDK HuaWei banner onAdClosed");
                            InternalAd ad = new InternalAd.Builder()
                                    .withSoltId(internalAdConfig.getSlotId())
                                    .withChannel(TuYooChannel.HUAWEI)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            listener.onInternalBannerClosed(ad);

                        }
                    });

                    SDKLog.i("Third SDK HuaWei banner call Load(),adId:" + bannerView.getAdId());
                    // The listener is attached before loadAd, so no load result can arrive before
                    // it is in place.
                    bannerView.loadAd(new AdParam.Builder().build());
                }
            });
        }else {
            SDKLog.i("Third SDK HuaWei banner call Load() but activity is null");
            InternalAd ad = new InternalAd.Builder()
                    .withSoltId(internalAdConfig.getSlotId())
                    .withChannel(TuYooChannel.HUAWEI)
                    .withNetworkName("UNKNOWN")
                    .build();
            // Takes the same failure callback as an SDK failure, but with this adapter's own code
            // instead of an SDK error code.
            listener.onInternalBannerLoadFailure(ad,"HuaWei banner load failed",HuaWeiErrorCodeEnum.HUAWEI_LOAD_BANNER_FAILED);

        }

    }

    /**
     * Every call ends in a failure: the error outcome reports 400003, and the normal and timeout
     * outcomes reach normal_interstitialLoad, which reports 400006.
     */
    public void interstitialLoad(Activity activity, AdConfig adConfig, InternalAdConfig internalAdConfig, InternalInterstitialListener internalInterstitialListener) {

        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal(){
                normal_interstitialLoad(activity,adConfig,internalAdConfig,internalInterstitialListener);
            }

            @Override
            public void onError(){

                InternalAd ad = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                internalInterstitialListener.onInternalInterstitialLoadFailure(ad,"Random test load interstitial failed.",400003);

            }

            @Override
            public void onTimeout(){
                normal_interstitialLoad(activity,adConfig,internalAdConfig,internalInterstitialListener);
            }
        });

    }

    private void normal_interstitialLoad(Activity activity, AdConfig adConfig, InternalAdConfig internalAdConfig, InternalInterstitialListener internalInterstitialListener) {
        interstitialListener = internalInterstitialListener;
        SDKLog.i("Third SDK HuaWei interstitial not support interstitial");
        InternalAd ad = new InternalAd.Builder()
                .withSoltId(internalAdConfig.getSlotId())
                .withChannel(TuYooChannel.HUAWEI)
                .withNetworkName("UNKNOWN")
                .build();
        interstitialListener.onInternalInterstitialLoadFailure(ad,"No support Ad type.", 400006);
    }

    /**
     * Only logs; no listener is notified, so callers get no show callback for this type.
     */
    public void interstitialShow() {
        SDKLog.i("Third SDK HuaWei interstitial not support interstitial");
    }


    /**
     * The error outcome reports 400004 and leaves loadedRewardAd and the HuaWeiAdMap entries
     * untouched.
     */
    public void rewardedVideoLoad(Activity activity, AdConfig adConfig, InternalAdConfig internalAdConfig, InternalRewardedVideosListener internalRewardedVideosListener) {

        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal(){
                normal_rewardedVideoLoad(activity,adConfig,internalAdConfig,internalRewardedVideosListener);
            }

            @Override
            public void onError(){

                InternalAd ad = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                internalRewardedVideosListener.onInternalRewardedVideoLoadFailure(ad,"Random test load rewardedVideo failed.",400004);

            }

            @Override
            public void onTimeout(){
                normal_rewardedVideoLoad(activity,adConfig,internalAdConfig,internalRewardedVideosListener);
            }
        });
    }

    private void  normal_rewardedVideoLoad(Activity activity, AdConfig adConfig, InternalAdConfig internalAdConfig, InternalRewardedVideosListener internalRewardedVideosListener) {
        if(activity != null){
            HiAd.getInstance(activity).enableUserInfo(true);

            mActivity = activity;
            // Set before the UI-thread task runs. A rewardedVideoShow issued before the load
            // finishes already targets this slot and gets the "not ready" error.
            rewardedVideosSlotId = internalAdConfig.getSlotId();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each load creates a new RewardAd; the previous one stays in loadedRewardAd
                    // until this one succeeds.
                    final RewardAd rewardAd = new RewardAd(activity, internalAdConfig.getSlotId());
                    RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
                        @Override
                        public void onRewardedLoaded() {

                            SDKLog.i("Third SDK HuaWei RewardAdListener.onAdsLoaded success");
                            loadedRewardAd = rewardAd;
                            InternalAd ad = new InternalAd.Builder()
                                    .withSoltId(internalAdConfig.getSlotId())
                                    .withChannel(TuYooChannel.HUAWEI)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            internalRewardedVideosListener.onInternalRewardedVideoLoadSuccess(ad);
                        }

                        @Override
                        public void onRewardAdFailedToLoad(int errorCode) {
                            SDKLog.i("Third SDK HuaWei RewardAdListener.onAdFailed, errorCode: "+errorCode);
                            InternalAd ad = new InternalAd.Builder()
                                    .withSoltId(internalAdConfig.getSlotId())
                                    .withChannel(TuYooChannel.HUAWEI)
                                    .withNetworkName("UNKNOWN")
                                    .build();
                            internalRewardedVideosListener.onInternalRewardedVideoLoadFailure(ad,"HuaWei rewardAd load failed",errorCode);
                            // Stores null under this slot, so a later show finds no listener and
                            // returns without any callback. For example, a failed load on slot "A"
                            // followed by a show reaches the branch where listener is null.
                            HuaWeiAdMap.getInstance().setRewardedVideosListener(internalAdConfig.getSlotId(),null);
                        }
                    };



                    SDKLog.i("Third SDK HuaWei Reward load config:"+adConfig.isDebug());

                    SDKLog.i("Third SDK HuaWei Reward call Load(), slotId:" + internalAdConfig.getSlotId());

                    // Registered before loadAd starts, so a failure callback's null always comes
                    // after this entry and clears it.
                    HuaWeiAdMap.getInstance().setRewardedVideosListener(internalAdConfig.getSlotId(),internalRewardedVideosListener);
                    rewardAd.loadAd(new AdParam.Builder().build(), rewardAdLoadListener);
                }
            });
        }else {

            SDKLog.i("Third SDK HuaWei Reward call Load() but activity is null");
            InternalAd ad = new InternalAd.Builder()
                    .withSoltId(internalAdConfig.getSlotId())
                    .withChannel(TuYooChannel.HUAWEI)
                    .withNetworkName("UNKNOWN")
                    .build();
            internalRewardedVideosListener.onInternalRewardedVideoLoadFailure(ad,"HuaWei rewardAd load failed",HuaWeiErrorCodeEnum.HUAWEI_LOAD_REWARD_FAILED);

        }
    }

    /**
     * Returns false when the activity is destroyed or finishing, or when the map is null or empty,
     * and true otherwise. activity must not be null, because it is read before the map check.
     */
    private boolean checkAdMap(Activity activity, Map ad) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            SDKLog.i("Third SDK HuaWei checkAdMap failed, activity.isDestoryed:" + activity.isDestroyed() + ", activity.isFinishing:" + activity.isFinishing());
            return false;
        } else {
            if (ad == null || ad.isEmpty()) {
                SDKLog.i("Third SDK HuaWei checkAdMap failed, ad.size:" + (ad == null ? null : ad.size()));
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Example: after a successful load on slot "A", the play slot becomes "A" and the listener
     * registered for "A" is fetched. When the ad closes, that listener hears it, the entry for "A"
     * is set to null and the play slot is cleared.
     */
    public void rewardedVideoShow() {
        HuaWeiAdMap.getInstance().setRewardedVideoPlaySlotId(rewardedVideosSlotId);
        final InternalRewardedVideosListener listener = HuaWeiAdMap.getInstance().getRewardedVideosListener( HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId());
        // If any of the three is missing, the else branch reports HUAWEI_SHOW_REWARD_NO_LOAD, but
        // only when a listener exists.
        if(loadedRewardAd != null && mActivity !=null && listener !=null){
          // An ad that was loaded but is no longer reported as loaded gets
          // HUAWEI_SHOW_REWARD_INVALID instead of being shown.
          if(loadedRewardAd.isLoaded()) {
              mActivity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      SDKLog.i("Third SDK HuaWei Reward call Show()");

                      // The ad is shown on mActivity, the activity stored last, which may differ
                      // from the one used for the load.
                      loadedRewardAd.show(mActivity, new RewardAdStatusListener() {
                          @Override
                          public void onRewardAdClosed() {

                              SDKLog.i("Third SDK HuaWei RewardAdStatusListener.onRewardAdClosed");
                              InternalAd ad = new InternalAd.Builder()
                                      .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                                      .withChannel(TuYooChannel.HUAWEI)
                                      .withNetworkName("UNKNOWN")
                                      .build();
                              // The listener captured before the show is used here, so clearing
                              // the map entry just after cannot stop this call.
                              listener.onInternalRewardedVideoClosed(ad);
                              // The entry is cleared using the play slot id before that id is set
                              // to null. Swapping these two lines would store null under the key
                              // null and leave the real entry in place.
                              HuaWeiAdMap.getInstance().setRewardedVideosListener(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId(),null);
                              HuaWeiAdMap.getInstance().setRewardedVideoPlaySlotId(null);
                          }

                          @Override
                          public void onRewardAdFailedToShow(int errorCode) {

                              SDKLog.i("Third SDK HuaWei RewardAdStatusListener.onRewardAdFailedToShow");
                              InternalAd ad = new InternalAd.Builder()
                                      .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                                      .withChannel(TuYooChannel.HUAWEI)
                                      .withNetworkName("UNKNOWN")
                                      .build();
                              // Same cleanup as on close, so a second show without a new load
                              // finds no listener and reports nothing.
                              listener.onInternalRewardedVideoDisplayError(ad,"HuaWei rewardAd show failed",errorCode);
                              HuaWeiAdMap.getInstance().setRewardedVideosListener(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId(),null);
                              HuaWeiAdMap.getInstance().setRewardedVideoPlaySlotId(null);
                          }

                          @Override
                          public void onRewardAdOpened() {
                              SDKLog.i("Third SDK HuaWei RewardAdStatusListener.onRewardAdOpened");
                              InternalAd ad = new InternalAd.Builder()
                                      .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                                      .withChannel(TuYooChannel.HUAWEI)
                                      .withNetworkName("UNKNOWN")
                                      .build();
                              // Opening leaves the map entries in place, because the close or
                              // show-failure callback still needs them.
                              listener.onInternalRewardedVideoDisplayStarted(ad);
                          }

                          @Override
                          public void onRewarded(Reward reward) {
                              SDKLog.i("Third SDK HuaWei RewardAdStatusListener.onRewarded");
                              InternalAd ad = new InternalAd.Builder()
                                      .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                                      .withChannel(TuYooChannel.HUAWEI)
                                      .withNetworkName("UNKNOWN")
                                      .build();
                              // One SDK reward event produces two calls: display completed first,
                              // then rewarded.
                              listener.onInternalRewardedVideoDisplayCompleted(ad);
                              listener.onInternalRewardedVideoRewarded(ad);
                          }
                      });
                  }
              });
          }else {
              SDKLog.i("Third SDK HuaWei rewardedVideos is not loaded");
              InternalAd ad = new InternalAd.Builder()
                      .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                      .withChannel(TuYooChannel.HUAWEI)
                      .withNetworkName("UNKNOWN")
                      .build();
              listener.onInternalRewardedVideoDisplayError(ad,"HuaWei rewardAd show invalid",HuaWeiErrorCodeEnum.HUAWEI_SHOW_REWARD_INVALID);
          }
        }else {
            // With no registered listener there is no one to notify, so the call returns without
            // any callback.
            if(listener != null){
                SDKLog.i("Third SDK HuaWei rewardedVideos not load(No Ready)");
                InternalAd ad = new InternalAd.Builder()
                        .withSoltId(HuaWeiAdMap.getInstance().getRewardedVideoPlaySlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                listener.onInternalRewardedVideoDisplayError(ad,"HuaWei showrewardedVideos not load(No Ready)",HuaWeiErrorCodeEnum.HUAWEI_SHOW_REWARD_NO_LOAD);
            }
        }
    }

    /**
     * The error outcome reports 400005; the other outcomes still fail, in normal_splashLoad.
     */
    public void splashLoad(final Activity activity, AdConfig adConfig, InternalAdConfig internalAdConfig, InternalSplashListener internalSplashListener) {

        ADBoxRandomTest.randomTest(new ADBoxRandomTest.ADBoxRandomTestListener() {
            @Override
            public void onNormal(){
                normal_splashLoad(activity,adConfig,internalAdConfig,internalSplashListener);
            }

            @Override
            public void onError(){

                InternalAd ad = new InternalAd.Builder()
                        .withSoltId(internalAdConfig.getSlotId())
                        .withChannel(TuYooChannel.HUAWEI)
                        .withNetworkName("UNKNOWN")
                        .build();
                internalSplashListener.onInternalSplashError(ad,"Random test load splash failed.",400005);

            }

            @Override
            public void onTimeout(){
                normal_splashLoad(activity,adConfig,internalAdConfig,internalSplashListener);
            }
        });

    }

    /**
     * Always fails at once with 400006 and makes no SDK call.
     */
    private void normal_splashLoad(final Activity activity, AdConfig adConfig, InternalAdConfig internalAdConfig, InternalSplashListener listener) {
        SDKLog.i("Third SDK HuaWei splash error: not support adtype");
        InternalAd ad = new InternalAd.Builder()
                .withSoltId(internalAdConfig.getSlotId())
                .withChannel(TuYooChannel.HUAWEI)
                .withNetworkName("UNKNOWN")
                .build();
        listener.onInternalSplashError(ad, "No support Ad type.", 400006);
    }

    /**
     * A null context counts as landscape. Otherwise only ORIENTATION_LANDSCAPE returns true, so
     * portrait and undefined orientations return false.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return true;
        }
        int ori = context.getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            SDKLog.i("Third SDK HuaWei splash landscape");
            return true;
        } else {
            SDKLog.i("Third SDK HuaWei splash portrait");
            return false;
        }
    }

    /**
     * Empties frameLayout and detaches it from its parent, but keeps the object so addRootView can
     * reuse it.
     */
    private void backActivity() {
        if (!hasPaused) {
            hasPaused = true;
            if (null != frameLayout) {
                if (frameLayout.getChildCount() > 0) {
                    frameLayout.removeAllViews();
                }
                ViewGroup viewGroup = (ViewGroup) frameLayout.getParent();
                if (null != viewGroup) {
                    viewGroup.removeView(frameLayout);
                }
            }
        }
    }

    /**
     * A View can have only one parent, and addView throws IllegalStateException otherwise. So both
     * feedView and the container are detached from any earlier parent before being attached again.
     */
    private  void addRootView(Activity activity, View feedView) {
        if (null == frameLayout) {
            frameLayout = new FrameLayout(activity);
        }
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        if (null != feedView.getParent()) {
            SDKLog.i("remove view from the parent");
            ((FrameLayout) feedView.getParent()).removeView(feedView);
        }
        if (frameLayout.getChildCount() > 0) {
            SDKLog.i("remove allViews from the parent");
            frameLayout.removeAllViews();
        }
        if (null != frameLayout.getParent()) {
            SDKLog.i("remove frameLayout from the parent");
            ((FrameLayout) frameLayout.getParent()).removeView(frameLayout);
        }
        frameLayout.addView(feedView);
        // addContentView adds the full-size container on top of the activity's existing content
        // instead of replacing it.
        activity.addContentView(frameLayout, params);
    }

    /**
     * isInMultiWindowMode exists only from API 24 (N), so older devices always count as a single
     * window.
     */
    private boolean isMultiWin(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (activity.isInMultiWindowMode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Not gated by the random test; it always reports failure 400006 at once, on the calling
     * thread.
     */
    public void nativeFeedLoad(Activity activity, AdConfig adConfig, InternalAdConfig internalAdConfig, InternalNativeFeedListener internalNativeFeedListener) {
        SDKLog.i("Third SDK HuaWei nativeFeed error: not support adtype");
        InternalAd ad = new InternalAd.Builder()
                .withSoltId(internalAdConfig.getSlotId())
                .withChannel(TuYooChannel.HUAWEI)
                .withNetworkName("UNKNOWN")
                .build();
        internalNativeFeedListener.onInternalNativeFeedLoadFailure(ad, "No support Ad type.", 400006);
    }

}
