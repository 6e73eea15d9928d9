/*
 * Bridges IronSource demand-only interstitials to ad instances through one lazily made object. On
 * cache it registers the instance and then loads by the adunit id; readiness and showing also go
 * to the SDK by that id. The SDK's callbacks carry only an instance id, which is passed to the
 * inherited PartnerInstanceConnector methods so each event reaches the matching instance.
 */
package com.velsavan.ad.adapter.ironsource;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.partner.PartnerInstanceConnector;

/**
 * The one demand-only interstitial listener IronSourcePartner installs; it loads, checks and shows
 * by instance id (the adunit id) and routes each callback to the instance of that id.
 */
public class IronSourceInterPartnerInstanceConnector extends PartnerInstanceConnector implements ISDemandOnlyInterstitialListener {
    /**
     * Set on the first getInstance call and then reused for every interstitial instance.
     */
    private static IronSourceInterPartnerInstanceConnector instance;

    public static IronSourceInterPartnerInstanceConnector getInstance() {
        if (instance == null) {
            instance = new IronSourceInterPartnerInstanceConnector();
        }
        return instance;
    }

    /**
     * Returns this object typed as the SDK listener interface, for installing with the SDK.
     */
    public ISDemandOnlyInterstitialListener getInterListener() {
        return this;
    }

    @Override
    public boolean cache(AdInstance adInstance) {
        // Registration comes before the load call, so the instance is known before any callback
        // for its id can arrive.
        register(adInstance);
        IronSource.loadISDemandOnlyInterstitial(AdManager.getInstance().getActivity(), adInstance.adunit.id);
        return true;
    }

    @Override
    public boolean isReady(AdInstance adInstance) {
        // Readiness is judged by the SDK alone; the instance adds its base check on top.
        return IronSource.isISDemandOnlyInterstitialReady(adInstance.adunit.id);
    }

    @Override
    public boolean show(AdInstance adInstance) {
        IronSource.showISDemandOnlyInterstitial(adInstance.adunit.id);
        // The SDK show call returns nothing, so true is returned and the opening arrives by
        // callback.
        return true;
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        onAdLoadSucceed(instanceId);
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, String error) {
        // The failure message puts the network and the ad type before the SDK's text.
        onAdLoadFailed(instanceId, "[IronSource] Interstitial ad failed to load: " + error);
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        onAdOpened(instanceId);
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        onAdClosed(instanceId);
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        onAdClicked(instanceId);
    }
}
