/*
 * Tags every interstitial instance with the ad type "interstitial" and keeps the adunit group it
 * was created from for subclasses.
 */
package com.velsavan.ad.model.bo;

import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * Base of the partners' interstitial instances.
 */
public abstract class InterInstance extends AdInstance {
    /**
     * Stored as given by the constructor; nothing here checks it for null.
     */
    protected AdunitGroup adunitGroup;

    public InterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener);
        this.adunitGroup = adunitGroup;
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }
}
