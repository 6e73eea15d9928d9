/*
 * Runs a Unity Ads interstitial through InterInstance without holding an SDK object. Loading,
 * readiness and showing are all keyed by the adunit id as the placement, and this object is passed
 * as both load and show listener. The SDK's callbacks therefore come straight back here as the
 * inherited load, open, click and close events.
 */
package com.velsavan.ad.adapter.unity.interstitial;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * Unity Ads interstitial at the placement named by the adunit id; it listens to its own loads and
 * shows.
 */
public class UnityInterInstance extends InterInstance implements IUnityAdsLoadListener, IUnityAdsShowListener {

    public UnityInterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        // The SDK answers per placement, so any instance using the same id sees the same
        // readiness.
        return UnityAds.isReady(adunit.id) && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        UnityAds.load(adunit.id, this);
        // true only means the load was requested; onUnityAdsAdLoaded or onUnityAdsFailedToLoad
        // brings the result.
        return true;
    }

    @Override
    public boolean showImpl() {
        // Shows in the activity AdManager currently holds; open, click and close come back through
        // this object's show callbacks.
        UnityAds.show(AdManager.getInstance().getActivity(), adunit.id, this);
        return true;
    }

    /**
     * Unity Ads drops a placement's ad once shown; nothing is kept here.
     */
    @Override
    public void releaseAd() {
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        onAdLoadSucceed();
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, String message) {
        // The SDK message follows a network and ad-type prefix.
        onAdLoadFailed("[Unity] Interstitial ad failed to load: " + message);
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        onAdOpened();
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
        onAdClicked();
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // Every completion state, whether skipped or completed, ends in a close; no reward applies
        // to interstitials.
        onAdClosed();
    }
}
