/*
 * Bridges IronSource demand-only rewarded videos to ad instances through one lazily made object.
 * Each cache registers the instance and loads by its adunit id, and isReady and show query or play
 * by that same id. Load, open, reward, close and click callbacks arrive with only an instance id,
 * which the inherited PartnerInstanceConnector methods receive so the event reaches the matching
 * instance.
 */
package com.velsavan.ad.adapter.ironsource;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.partner.PartnerInstanceConnector;

/**
 * The one demand-only rewarded video listener IronSourcePartner installs; it loads, checks and
 * shows by instance id (the adunit id) and routes each callback to the instance of that id.
 */
public class IronSourceRVPartnerInstanceConnector extends PartnerInstanceConnector implements ISDemandOnlyRewardedVideoListener {
    /**
     * Created on the first getInstance call; every rewarded video instance then shares it.
     */
    private static IronSourceRVPartnerInstanceConnector instance;

    public static IronSourceRVPartnerInstanceConnector getInstance() {
        if (instance == null) {
            instance = new IronSourceRVPartnerInstanceConnector();
        }
        return instance;
    }

    /**
     * Exposes this object as the SDK's rewarded video listener type, for installing with the SDK.
     */
    public ISDemandOnlyRewardedVideoListener getRVListener() {
        return this;
    }

    @Override
    public boolean cache(AdInstance adInstance) {
        // Registering first means a load callback that comes back quickly can still be matched to
        // this instance.
        register(adInstance);
        IronSource.loadISDemandOnlyRewardedVideo(AdManager.getInstance().getActivity(), adInstance.adunit.id);
        return true;
    }

    @Override
    public boolean isReady(AdInstance adInstance) {
        // Only the SDK's per-id state counts here; the instance ANDs in its base class check.
        return IronSource.isISDemandOnlyRewardedVideoReady(adInstance.adunit.id);
    }

    @Override
    public boolean show(AdInstance adInstance) {
        IronSource.showISDemandOnlyRewardedVideo(adInstance.adunit.id);
        // The show call has no result, so true is returned; the open, reward and close events
        // follow by callback.
        return true;
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        onAdLoadSucceed(instanceId);
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, String error) {
        onAdLoadFailed(instanceId, "[IronSource] Rewarded video failed to load: " + error);
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        onAdOpened(instanceId);
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        // The reward is reported per instance id, separately from the close that follows.
        onAdRewarded(instanceId);
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        onAdClosed(instanceId);
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        onAdClicked(instanceId);
    }
}
