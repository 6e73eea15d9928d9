/*
 * Loads and shows one AdColony interstitial for the unit's zone. The SDK's fill, open, close and
 * click callbacks go to the InterInstance hooks. The ad is held from fill until release, and
 * readiness needs it present and not expired.
 */
package com.velsavan.ad.adapter.adcolony.interstitial;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * AdColony interstitial of one zone (the unit id).
 */
public class AdColonyInterInstance extends InterInstance {

    private AdColonyInterstitial interstitialAd;

    public AdColonyInterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        // An ad AdColony reports as expired counts as not ready, even after a fill.
        return interstitialAd != null && !interstitialAd.isExpired() && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        // The unit id is the zone id, and the boolean from requestInterstitial becomes cacheImpl's
        // result. The fill or no-fill answer arrives later through the listener.
        return AdColony.requestInterstitial(adunit.id, new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                interstitialAd = ad;
                onAdLoadSucceed();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                onAdLoadFailed("[AdColony] Interstitial request not filled for zone : " + zone.getZoneID());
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
        // Passes on AdColony's own success flag from show.
        return interstitialAd.show();
    }

    @Override
    public void releaseAd() {
        if (interstitialAd != null) {
            // The ad is destroyed before the reference is dropped, after which isReady is false.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
