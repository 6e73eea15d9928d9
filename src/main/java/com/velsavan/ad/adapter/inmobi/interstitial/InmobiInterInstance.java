/*
 * Drives an InMobi interstitial through InterInstance. cacheImpl creates an InMobiInterstitial for
 * the adunit id, with a listener that maps load, display, click and dismiss events to the
 * inherited callbacks, and then starts the load. isReady defers to the SDK's readiness, showImpl
 * asks the ad to show, and releaseAd forgets it.
 */
package com.velsavan.ad.adapter.inmobi.interstitial;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * InMobi interstitial; each cache builds a new InMobiInterstitial for the adunit's placement id.
 */
public class InmobiInterInstance extends InterInstance {

    /**
     * Null until the first cache and after releaseAd.
     */
    private InMobiInterstitial interstitialAd;

    public InmobiInterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        // All three checks must pass; a null field short-circuits before isReady is called on it.
        return interstitialAd != null && interstitialAd.isReady() && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        interstitialAd = new InMobiInterstitial(AdManager.getInstance().getContext(), adunit.id, new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad) {
                onAdLoadSucceed();
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, String error) {
                // The outer class is named because the listener's own two-argument onAdLoadFailed
                // would otherwise hide the inherited method of that name.
                InmobiInterInstance.this.onAdLoadFailed("[InMobi] Interstitial ad failed to load: " + error);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial ad) {
                onAdOpened();
            }

            @Override
            public void onAdClicked(InMobiInterstitial ad) {
                InmobiInterInstance.this.onAdClicked();
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                onAdClosed();
            }
        });
        interstitialAd.load();
        // true only means the load started; the result comes through onAdLoadSucceeded or
        // onAdLoadFailed.
        return true;
    }

    @Override
    public boolean showImpl() {
        interstitialAd.show();
        // show gives no result, so true is returned regardless; the real opening is confirmed by
        // onAdDisplayed.
        return true;
    }

    @Override
    public void releaseAd() {
        // Dropping the reference makes isReady false until the next cache.
        interstitialAd = null;
    }
}
