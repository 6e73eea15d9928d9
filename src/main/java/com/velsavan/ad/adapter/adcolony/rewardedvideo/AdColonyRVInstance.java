/*
 * Loads and shows an AdColony rewarded video through the same interstitial request API the SDK
 * uses for interstitials. Each cache registers the instance with a shared static connector, then
 * requests its zone. Fill and lifecycle callbacks go to the RVInstance hooks. Rewards arrive
 * separately, through the one global listener.
 */
package com.velsavan.ad.adapter.adcolony.rewardedvideo;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.PartnerInstanceConnector;

/**
 * AdColony rewarded video of one zone (the unit id). AdColony reports rewards to one global
 * listener, which hands each reward to the instance that last cached its zone.
 */
public class AdColonyRVInstance extends RVInstance {

    /**
     * Shared by every AdColony rewarded instance, since the SDK reports all rewards to one global
     * listener.
     */
    private static final PartnerInstanceConnector rewardConnector = new PartnerInstanceConnector();

    private static final AdColonyRewardListener rewardListener = new AdColonyRewardListener() {
        @Override
        public void onReward(AdColonyReward reward) {
            // Unsuccessful rewards are dropped. A successful one is routed by its zone id, which
            // is the unit id used in the request.
            if (reward.success()) {
                rewardConnector.onAdRewarded(reward.getZoneID());
            }
        }
    };

    private AdColonyInterstitial rewardedAd;

    public AdColonyRVInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    /**
     * The listener AdColonyPartner installs once for every rewarded instance.
     */
    public static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null && !rewardedAd.isExpired() && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        // Registration comes before the request and takes place even when the request then goes
        // unfilled.
        rewardConnector.register(this);
        return AdColony.requestInterstitial(adunit.id, new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                rewardedAd = ad;
                onAdLoadSucceed();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                onAdLoadFailed("[AdColony] Rewarded video request not filled for zone : " + zone.getZoneID());
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                onAdOpened();
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                onAdClosed();
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                onAdClicked();
            }
        });
    }

    @Override
    public boolean showImpl() {
        // Returns AdColony's show result. Any reward comes later through the global listener, not
        // through this call.
        return rewardedAd.show();
    }

    @Override
    public void releaseAd() {
        if (rewardedAd != null) {
            // The ad is destroyed before the reference is dropped, so isReady stays false until
            // the next fill.
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }
}
