package com.velsavan.ad.manager;

import com.velsavan.ad.AdManager;

/**
 * The rewarded video placements; a video closes as completed only when it gave its reward.
 */
public class AdRewardedVideoManager extends FullScreenAdManager {
    private static AdRewardedVideoManager instance;

    private AdRewardedVideoManager() {
        super("rewardedVideo");
    }

    public static synchronized AdRewardedVideoManager getInstance() {
        if (instance == null) {
            instance = new AdRewardedVideoManager();
        }
        return instance;
    }

    @Override
    protected boolean isEnabled(String slot) {
        return AdManager.getInstance().isRewardedVideoEnabled(slot);
    }

    @Override
    protected boolean isCompleted(boolean rewarded) {
        return rewarded;
    }
}
