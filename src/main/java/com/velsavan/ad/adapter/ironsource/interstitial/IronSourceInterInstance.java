package com.velsavan.ad.adapter.ironsource.interstitial;

import com.velsavan.ad.adapter.ironsource.IronSourceInterPartnerInstanceConnector;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * IronSource demand-only interstitial; the SDK keys its ads by instance id, so all work goes
 * through the shared connector.
 */
public class IronSourceInterInstance extends InterInstance {

    public IronSourceInterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        return IronSourceInterPartnerInstanceConnector.getInstance().isReady(this) && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        return IronSourceInterPartnerInstanceConnector.getInstance().cache(this);
    }

    @Override
    public boolean showImpl() {
        return IronSourceInterPartnerInstanceConnector.getInstance().show(this);
    }

    /**
     * The SDK holds the ad and drops it once shown; nothing is kept here.
     */
    @Override
    public void releaseAd() {
    }
}
