/*
 * Connects Mintegral to the ad framework as a factory. It builds a MIntegralPartner for a config
 * named "mintegral", and interstitial or rewarded-video instances for ad units whose partner field
 * equals that same name. Banner creation and lifecycle callbacks return null, and the object
 * serves as its own InstanceCreator.
 */
package com.velsavan.ad.adapter.mintegral;

import android.app.Application;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerAdapter;

public class ZenMIntegralAdapter implements PartnerAdapter, InstanceCreator {

    @Override
    public String getName() {
        // This name is the key compared against Adunit.partner in the create methods below.
        return "mintegral";
    }

    @Override
    public String getSDKVersion() {
        return AdManager.getInstance().getActivity().getString(R.string.MSDK_VERSION);
    }

    @Override
    public Partner createPartner(AdPartner partnerConfig) {
        // The literal is compared first, so a config with a null name yields null rather than an
        // exception.
        if ("mintegral".equals(partnerConfig.name)) {
            return new MIntegralPartner(partnerConfig);
        }
        return null;
    }

    @Override
    public AdInstance createInterstitial(Adunit config, AdInstanceListener listener, AdunitGroup adunitGroup) {
        // Units for any other partner get null instead of an instance.
        if (!config.partner.equals(getName())) {
            return null;
        }
        return new MIntegralInterInstance(config, listener, adunitGroup);
    }

    @Override
    public AdInstance createRewardedVideo(Adunit config, AdInstanceListener listener, AdunitGroup adunitGroup) {
        if (!config.partner.equals(getName())) {
            return null;
        }
        return new MIntegralRVInstance(config, listener, adunitGroup);
    }

    @Override
    public AdInstance createBanner(Adunit config, AdInstanceListener listener) {
        return null;
    }

    @Override
    public AdInstance createBannerV2(Adunit config, AdInstanceListener listener) {
        return null;
    }

    @Override
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallback() {
        return null;
    }

    @Override
    public InstanceCreator getInstanceCreator() {
        return this;
    }
}
