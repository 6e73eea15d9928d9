/*
 * Loads and shows a ByteDance rewarded video for one code id. A cache creates an ad native on the
 * AdManager's activity and requests the video. On load it wires show, bar click, close and reward
 * verification to the RVInstance hooks, stores the ad and reports success. Show plays the stored
 * ad on the current activity.
 */
package com.velsavan.ad.adapter.bytedance.rewardedvideo;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * ByteDance rewarded video of the unit's code id; only a verified reward counts.
 */
public class BDGlobalRVInstance extends RVInstance {

    private TTRewardVideoAd rewardVideoAd;

    public BDGlobalRVInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        // Ready once an ad has been stored and the base conditions hold; there is no expiry check.
        return rewardVideoAd != null && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adunit.id).build();
        // A new ad native is made for each request from the current activity.
        TTAdSdk.getAdManager().createAdNative(AdManager.getInstance().getActivity()).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's error code and message go into the failure text.
                onAdLoadFailed("[ByteDance] Rewarded video failed to load. Error code : " + code + ", " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        onAdOpened();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        onAdClosed();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The amount and the name are ignored. An unverified reward makes no hook
                        // call, though the close still reaches onAdClosed.
                        if (rewardVerify) {
                            onAdRewarded();
                        }
                    }
                });
                // The ad is stored only after its listener is attached, and success is reported
                // after that.
                rewardVideoAd = ad;
                onAdLoadSucceed();
            }
        });
        // true marks a started request; the result arrives through the listener.
        return true;
    }

    @Override
    public boolean showImpl() {
        rewardVideoAd.showRewardVideoAd(AdManager.getInstance().getActivity());
        return true;
    }

    @Override
    public void releaseAd() {
        // Only the reference is cleared, so isReady is false until the next load.
        rewardVideoAd = null;
    }
}
