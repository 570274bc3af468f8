/*
 * Process-wide store linking the HuaWei rewarded video load and show steps. It holds listeners
 * keyed by slot id and the slot id currently being played. Loads register a listener, and show
 * reads it and then clears both values.
 */
package com.ads.tuyooads.third;

import com.ads.tuyooads.listener.InternalRewardedVideosListener;

import java.util.HashMap;
import java.util.Map;

public class HuaWeiAdMap {

    private String rewardedVideoPlaySlotId;
    /**
     * A plain HashMap without locking. "Clearing" stores null under the key instead of removing
     * it, so get returns null in both cases.
     */
    private Map<String, InternalRewardedVideosListener> rewardedVideosListenerMap = new HashMap<>();

    private HuaWeiAdMap() {
    }

    public static HuaWeiAdMap getInstance() {
        return HuaWeiAdMap.Holder.INSTANCE;
    }

    public String getRewardedVideoPlaySlotId() {
        return rewardedVideoPlaySlotId;
    }

    public void setRewardedVideoPlaySlotId(String rewardedVideoPlaySlotId) {
        this.rewardedVideoPlaySlotId = rewardedVideoPlaySlotId;
    }

    public InternalRewardedVideosListener getRewardedVideosListener(String key) {
        return rewardedVideosListenerMap.get(key);
    }

    public void setRewardedVideosListener(String key ,InternalRewardedVideosListener listener) {
        rewardedVideosListenerMap.put(key,listener);
    }

    /**
     * The instance is created when this holder class is first used by getInstance, and the JVM
     * runs class initialization only once.
     */
    private static class Holder {
        private static final HuaWeiAdMap INSTANCE = new HuaWeiAdMap();
    }
}
