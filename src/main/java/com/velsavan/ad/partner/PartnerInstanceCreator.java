/*
 * Routes creation of partner objects and ad instances to the adapter that the AdManagerCustomizer
 * registers under a partner name. Each method looks up the adapter by name and delegates to that
 * adapter's own InstanceCreator; the name is the AdPartner's name or the adunit's partner field. A
 * method returns null when there is no adapter, when the adapter has no creator, or when a checked
 * input is null.
 */
package com.velsavan.ad.partner;

import com.velsavan.ad.AdManagerCustomizer;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

public class PartnerInstanceCreator implements InstanceCreator {

    private AdManagerCustomizer customizer;

    public PartnerInstanceCreator(AdManagerCustomizer customizer) {
        this.customizer = customizer;
    }

    /**
     * Protected so a subclass can supply adapters from elsewhere; every create method goes through
     * this lookup.
     */
    protected PartnerAdapter getAdapter(String name) {
        return this.customizer.getPartnerAdapter(name);
    }

    @Override
    public Partner createPartner(AdPartner partner) {
        if (partner == null) {
            return null;
        }

        PartnerAdapter partnerAdapter = getAdapter(partner.name);
        // An adapter that provides no creator is treated the same as a missing adapter, and the
        // result is null.
        if (partnerAdapter != null && partnerAdapter.getInstanceCreator() != null) {
            return partnerAdapter.getInstanceCreator().createPartner(partner);
        }

        return null;
    }

    @Override
    public AdInstance createInterstitial(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        // The listener is required as well as the adunit, so a call without one yields null
        // without consulting any adapter.
        if (adunit == null || listener == null) {
            return null;
        }

        // The adapter is chosen by the adunit's partner string rather than by an AdPartner object.
        PartnerAdapter partnerAdapter = getAdapter(adunit.partner);
        if (partnerAdapter != null && partnerAdapter.getInstanceCreator() != null) {
            return partnerAdapter.getInstanceCreator().createInterstitial(adunit, listener, adunitGroup);
        }

        return null;
    }

    @Override
    public AdInstance createRewardedVideo(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        if (adunit == null || listener == null) {
            return null;
        }

        PartnerAdapter partnerAdapter = getAdapter(adunit.partner);
        if (partnerAdapter != null && partnerAdapter.getInstanceCreator() != null) {
            return partnerAdapter.getInstanceCreator().createRewardedVideo(adunit, listener, adunitGroup);
        }

        return null;
    }

    @Override
    public AdInstance createBannerV2(Adunit adunit, AdInstanceListener listener) {
        if (adunit == null || listener == null) {
            return null;
        }

        PartnerAdapter partnerAdapter = getAdapter(adunit.partner);
        if (partnerAdapter != null && partnerAdapter.getInstanceCreator() != null) {
            return partnerAdapter.getInstanceCreator().createBannerV2(adunit, listener);
        }

        return null;
    }

    @Override
    public AdInstance createBanner(Adunit adunit, AdInstanceListener listener) {
        PartnerAdapter partnerAdapter = getAdapter(adunit.partner);
        if (partnerAdapter != null && partnerAdapter.getInstanceCreator() != null) {
            return partnerAdapter.getInstanceCreator().createBanner(adunit, listener);
        }

        return null;
    }
}
