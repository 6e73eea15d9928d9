/*
 * Drives an InMobi full-screen ad as a rewarded video. cacheImpl builds a new InMobiInterstitial
 * for the adunit id, with a listener that maps load, display, click, reward and dismiss events to
 * the inherited callbacks, and then starts the load. isReady needs the SDK to report the ad ready,
 * showImpl shows it, and releaseAd forgets it.
 */
package com.velsavan.ad.adapter.inmobi.rewardedvideo;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * InMobi rewarded video: a full-screen InMobiInterstitial whose unlocked rewards grant the reward.
 */
public class InmobiRVInterInstance extends RVInstance {

    /**
     * Replaced on each cache; null before the first cache and after releaseAd.
     */
    private InMobiInterstitial rewardedAd;

    public InmobiRVInterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null && rewardedAd.isReady() && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        rewardedAd = new InMobiInterstitial(AdManager.getInstance().getContext(), adunit.id, new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad) {
                onAdLoadSucceed();
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, String error) {
                // Qualified with the outer class because the listener's own two-argument
                // onAdLoadFailed hides the inherited name.
                InmobiRVInterInstance.this.onAdLoadFailed("[InMobi] Rewarded video failed to load: " + error);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial ad) {
                onAdOpened();
            }

            @Override
            public void onAdClicked(InMobiInterstitial ad) {
                InmobiRVInterInstance.this.onAdClicked();
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial ad) {
                // The reward comes from this callback alone; a dismiss without it closes with no
                // reward.
                onAdRewarded();
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                onAdClosed();
            }
        });
        rewardedAd.load();
        // true means the load was requested; onAdLoadSucceeded or onAdLoadFailed reports how it
        // went.
        return true;
    }

    @Override
    public boolean showImpl() {
        rewardedAd.show();
        // The SDK call gives no result, so success is assumed and onAdDisplayed reports the actual
        // opening.
        return true;
    }

    @Override
    public void releaseAd() {
        // Without an ad object, isReady returns false until the next cache.
        rewardedAd = null;
    }
}
