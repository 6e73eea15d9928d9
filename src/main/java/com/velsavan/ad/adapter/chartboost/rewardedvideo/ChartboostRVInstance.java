package com.velsavan.ad.adapter.chartboost.rewardedvideo;

import com.velsavan.ad.adapter.chartboost.ChartboostPartnerInstanceConnector;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * Chartboost rewarded video at the location named by the adunit id; Chartboost's one delegate
 * reaches it through the shared connector.
 */
public class ChartboostRVInstance extends RVInstance {

    public ChartboostRVInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        return ChartboostPartnerInstanceConnector.getInstance().isReady(this) && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        return ChartboostPartnerInstanceConnector.getInstance().cache(this);
    }

    @Override
    public boolean showImpl() {
        return ChartboostPartnerInstanceConnector.getInstance().show(this);
    }

    /**
     * Chartboost keeps the cached ad per location and drops it once shown; nothing is kept here.
     */
    @Override
    public void releaseAd() {
    }
}
