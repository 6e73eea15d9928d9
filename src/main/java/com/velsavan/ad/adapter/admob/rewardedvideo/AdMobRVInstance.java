/*
 * Wraps AdMob's RewardedAd for one unit id. Each cache builds a new ad on the AdManager's activity
 * and loads it, with the result reported through a load callback. The open, close and reward
 * callbacks are attached only at show time, so they always belong to the ad that show plays.
 */
package com.velsavan.ad.adapter.admob.rewardedvideo;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * AdMob rewarded video; a new RewardedAd is made for each load.
 */
public class AdMobRVInstance extends RVInstance {

    private RewardedAd rewardedAd;

    public AdMobRVInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        // Ready only once AdMob reports the held ad as loaded and the base conditions also hold.
        return rewardedAd != null && rewardedAd.isLoaded() && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        rewardedAd = new RewardedAd(AdManager.getInstance().getActivity(), adunit.id);
        Bundle extras = new Bundle();
        extras.putString("npa", "0");
        // Like the interstitial, the request carries the npa extra in the AdMob adapter's bundle.
        rewardedAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        onAdLoadSucceed();
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                        onAdLoadFailed("[AdMob] Rewarded ad failed to load: " + loadAdError.getMessage());
                    }
                });
        // true marks a started load; its result arrives through the load callback.
        return true;
    }

    @Override
    public boolean showImpl() {
        // Shown on the current AdManager activity. The reward hook runs from onUserEarnedReward,
        // separately from the close.
        rewardedAd.show(AdManager.getInstance().getActivity(), new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                onAdOpened();
            }

            @Override
            public void onRewardedAdClosed() {
                onAdClosed();
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                onAdRewarded();
            }
        });
        return true;
    }

    @Override
    public void releaseAd() {
        // Only the reference is cleared, so isReady stays false until the next cache.
        rewardedAd = null;
    }
}
