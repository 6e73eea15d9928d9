/*
 * Runs an Audience Network rewarded video through the RVInstance lifecycle. cacheImpl creates a
 * RewardedVideoAd for the adunit id and loads it, with a listener that turns SDK events into the
 * inherited load, click, open, reward and close callbacks. isReady requires the ad to exist and be
 * loaded, showImpl shows it, and releaseAd destroys it.
 */
package com.velsavan.ad.adapter.facebook.rewardedvideo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * Audience Network rewarded video; the impression counts as opened and a completed video as the
 * reward.
 */
public class FacebookRVInstance extends RVInstance {

    /**
     * Set by cacheImpl and cleared by releaseAd; showImpl works on whatever ad is held here.
     */
    private RewardedVideoAd rewardedVideoAd;

    public FacebookRVInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        rewardedVideoAd = new RewardedVideoAd(AdManager.getInstance().getActivity(), adunit.id);
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The SDK message follows a fixed prefix, so logs show the network and the ad
                // type.
                onAdLoadFailed("[Facebook] Rewarded video failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onAdLoadSucceed();
            }

            @Override
            public void onAdClicked(Ad ad) {
                FacebookRVInstance.this.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                onAdOpened();
            }

            @Override
            public void onRewardedVideoCompleted() {
                // A video closed before completion reaches onAdClosed without ever calling
                // onAdRewarded.
                onAdRewarded();
            }

            @Override
            public void onRewardedVideoClosed() {
                onAdClosed();
            }
        });
        rewardedVideoAd.loadAd();
        // true means the load began; the outcome comes later via onAdLoaded or onError.
        return true;
    }

    @Override
    public boolean showImpl() {
        // Passes on the SDK's own result of the show call.
        return rewardedVideoAd.show();
    }

    @Override
    public void releaseAd() {
        if (rewardedVideoAd != null) {
            // destroy frees the SDK ad; nulling the field makes isReady false and a repeat call
            // harmless.
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }
}
