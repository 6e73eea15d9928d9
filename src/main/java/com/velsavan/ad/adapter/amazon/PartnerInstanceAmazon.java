/*
 * Registers the Amazon ads SDK as a mediation partner. initialize sets the app key from the
 * partner config and enables SDK testing and logging outside production. It creates interstitial
 * and V2 banner instances only for ad units whose partner is "amazon", and returns null for
 * rewarded video and for any other partner.
 */
package com.velsavan.ad.adapter.amazon;

import com.amazon.device.ads.AdRegistration;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.PartnerInstance;

public class PartnerInstanceAmazon extends PartnerInstance {

    @Override
    public String getPartnerName() {
        return "amazon";
    }

    @Override
    protected boolean initialize(AdPartner partner, OnInitializeListener listener) {

        if (!AdManager.isProduction()) {
            AdRegistration.enableTesting(true);
            AdRegistration.enableLogging(true);
        }

        AdRegistration.setAppKey(partner.appId);

        // Success is reported to the listener synchronously, before returning true; no SDK
        // callback is awaited.
        if (listener != null) {
            listener.onInitialized(true);
        }
        return true;
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public AdInstance createInterstitial(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        // adunit.partner must be non-null, because equals is called on it.
        if (adunit.partner.equals("amazon")) {
            return new AmazonInterstitialInstance(adunit, listener, adunitGroup);
        }
        return null;
    }

    @Override
    public AdInstance createRewardedVideo(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        return null;
    }

    @Override
    public AdInstance createBannerV2(Adunit adunit, AdInstanceListener listener) {
        if (adunit.partner.equals("amazon")) {
            return new AmazonBannerInstance(adunit, listener);
        }
        return null;
    }

    @Override
    public String getSDKVersion() {
        return AdRegistration.getVersion();
    }

}
