/*
 * Wraps AdMob's InterstitialAd for one unit id. Each cache replaces the held ad with a new one
 * built on the AdManager's activity, wires its listener to the InterInstance hooks and starts the
 * load. The load result, opens, closes and clicks then arrive through that listener. Show and
 * release act on whichever ad the last cache made.
 */
package com.velsavan.ad.adapter.admob.interstitial;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * AdMob interstitial; a new InterstitialAd is made for each load and reports through an
 * AdListener.
 */
public class AdMobInterInstance extends InterInstance {

    private InterstitialAd interstitialAd;

    public AdMobInterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        // isLoaded is AdMob's own flag, so an ad that is still loading reads as not ready.
        return interstitialAd != null && interstitialAd.isLoaded() && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        // A fresh ad is made on each call, and any earlier ad is dropped along with its listener.
        interstitialAd = new InterstitialAd(AdManager.getInstance().getActivity());
        interstitialAd.setAdUnitId(adunit.id);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                onAdLoadSucceed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                onAdLoadFailed("[AdMob] Interstitial ad failed to load: " + loadAdError.getMessage());
            }

            // The hooks share these names, so they are called through the outer instance.
            @Override
            public void onAdOpened() {
                AdMobInterInstance.this.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                AdMobInterInstance.this.onAdClosed();
            }

            @Override
            public void onAdClicked() {
                AdMobInterInstance.this.onAdClicked();
            }
        });
        Bundle extras = new Bundle();
        // Each request carries the npa extra in the AdMob adapter's network extras bundle.
        extras.putString("npa", "0");
        interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        // true only means the load was started; success or failure arrives through the listener.
        return true;
    }

    @Override
    public boolean showImpl() {
        interstitialAd.show();
        // AdMob's show returns nothing, so true is returned once show has been called.
        return true;
    }

    @Override
    public void releaseAd() {
        // Only the reference is cleared, so isReady reads false until the next cache.
        interstitialAd = null;
    }
}
