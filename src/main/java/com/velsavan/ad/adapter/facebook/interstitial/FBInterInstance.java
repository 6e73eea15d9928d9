/*
 * Wraps an Audience Network interstitial in the InterInstance lifecycle. cacheImpl builds and
 * loads a fresh ad whose listener forwards load, click, display and dismiss events to the
 * inherited callbacks. isReady asks the SDK whether that ad has loaded, showImpl shows it, and
 * releaseAd destroys it. The field is the only SDK object held, so a cache must come before a
 * show.
 */
package com.velsavan.ad.adapter.facebook.interstitial;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * Audience Network interstitial; a new InterstitialAd is made for each load.
 */
public class FBInterInstance extends InterInstance {

    /**
     * Null before the first cache and after releaseAd; each cache replaces it, so only the latest
     * load is tracked.
     */
    private InterstitialAd interstitialAd;

    public FBInterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        // Ready needs an ad object, the SDK's report that it loaded, and the base class's own
        // check; a null field stops the chain before isAdLoaded is called.
        return interstitialAd != null && interstitialAd.isAdLoaded() && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        // adunit.id is passed as the Audience Network placement id.
        interstitialAd = new InterstitialAd(AdManager.getInstance().getActivity(), adunit.id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                onAdLoadFailed("[Facebook] Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onAdLoadSucceed();
            }

            @Override
            public void onAdClicked(Ad ad) {
                FBInterInstance.this.onAdClicked();
            }

            // Impressions are not reported; the opening is signalled by onInterstitialDisplayed
            // instead.
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                onAdOpened();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onAdClosed();
            }
        });
        interstitialAd.loadAd();
        // true only means the request was started; success or failure arrives later through
        // onAdLoaded or onError.
        return true;
    }

    @Override
    public boolean showImpl() {
        // Returns the SDK's own result of the show call.
        return interstitialAd.show();
    }

    @Override
    public void releaseAd() {
        if (interstitialAd != null) {
            // destroy frees the SDK ad before the reference is dropped; a second call does nothing
            // because the field is then null.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
