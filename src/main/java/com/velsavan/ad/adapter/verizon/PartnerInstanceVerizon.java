/*
 * Adapts the YASAds SDK to the ad framework's PartnerInstance contract. It initializes the SDK
 * with the partner's app id and ties the SDK log level to the production flag. It also builds
 * interstitial and banner instances for ad units whose partner field is "verizon"; rewarded video
 * is not offered.
 */
package com.velsavan.ad.adapter.verizon;

import android.app.Activity;
import android.util.Log;

import com.yahoo.ads.YASAds;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.PartnerInstance;

public class PartnerInstanceVerizon extends PartnerInstance {
    @Override
    public String getSDKVersion() {
        return YASAds.getSDKInfo().version;
    }

    @Override
    public boolean initialize(Activity context, AdPartner adPartner, OnInitializeListener listener) {
        YASAds.initialize(context.getApplication(), adPartner.appId);

        // Verbose SDK logs are on outside production and limited to errors in production. The
        // listener is told of success at once, without waiting on any SDK callback, and true is
        // returned every time.
        setVerboseLoggingEnabled(!AdManager.isProduction());
        if (listener != null) {
            listener.onInitialized(true);
        }

        return true;
    }

    @Override
    public void setVerboseLoggingEnabled(boolean enabled) {
        if (enabled) {
            YASAds.setLogLevel(Log.VERBOSE);
        } else {
            YASAds.setLogLevel(Log.ERROR);
        }
    }

    @Override
    public String getPartnerName() {
        return "verizon";
    }

    @Override
    public AdInstance createInterstitial(Adunit adunit, AdInstanceListener adInstanceListener, AdunitGroup adunitGroup) {
        // Any other partner value yields null, so the caller has to handle a null instance.
        if (adunit.partner.equals("verizon")) {
            return new VerizonInterInstance(adunit, adInstanceListener, adunitGroup);
        }

        return null;
    }

    @Override
    public AdInstance createRewardedVideo(Adunit adunit, AdInstanceListener adInstanceListener, AdunitGroup adunitGroup) {
        // Returns null for every ad unit, so no rewarded video is created through this partner.
        return null;
    }

    @Override
    public AdInstance createBanner(Adunit adunit, AdInstanceListener adInstanceListener) {
        if (adunit.partner.equals("verizon")) {
            return new VerizonBannerInstance(adunit, adInstanceListener);
        }

        return null;
    }

}
