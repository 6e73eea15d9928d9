package com.velsavan.ad.adapter.ironsource.rewardedvideo;

import com.velsavan.ad.adapter.ironsource.IronSourceRVPartnerInstanceConnector;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * IronSource demand-only rewarded video; the SDK keys its ads by instance id, so all work goes
 * through the shared connector.
 */
public class IronSourceRVInstance extends RVInstance {

    public IronSourceRVInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        return IronSourceRVPartnerInstanceConnector.getInstance().isReady(this) && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        return IronSourceRVPartnerInstanceConnector.getInstance().cache(this);
    }

    @Override
    public boolean showImpl() {
        return IronSourceRVPartnerInstanceConnector.getInstance().show(this);
    }

    /**
     * The SDK holds the ad and drops it once shown; nothing is kept here.
     */
    @Override
    public void releaseAd() {
    }
}
