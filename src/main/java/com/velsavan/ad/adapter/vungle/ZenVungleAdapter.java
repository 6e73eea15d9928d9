/*
 * Acts as the factory for Vungle. createPartner wraps every config in a VunglePartner.
 * Interstitial and rewarded-video instances are built only for ad units whose partner field is
 * "vungle", and only when a listener is given. Banners and lifecycle callbacks are not provided,
 * and the adapter is its own InstanceCreator. The reported version is the constant declared on
 * VunglePartner, so both classes report the same string.
 */
package com.velsavan.ad.adapter.vungle;

import android.app.Application;

import com.velsavan.ad.adapter.vungle.interstitial.VungleInterInstance;
import com.velsavan.ad.adapter.vungle.partner.VunglePartner;
import com.velsavan.ad.adapter.vungle.rewardedvideo.VungleRVInstance;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerAdapter;

public class ZenVungleAdapter implements PartnerAdapter, InstanceCreator {


    @Override
    public String getName() {
        return "vungle";
    }

    @Override
    public String getSDKVersion() {
        return VunglePartner.VUNGLE_SDK_VERSION;
    }


    @Override
    public Partner createPartner(AdPartner partnerConfig) {
        // No name check: any config yields a VunglePartner.
        return new VunglePartner(partnerConfig);
    }

    @Override
    public AdInstance createInterstitial(Adunit config, AdInstanceListener listener, AdunitGroup adunitGroup) {
        // A null config, a null listener or another partner's unit each return null. The
        // null-config check comes first, so config.partner is never read on null.
        if (config == null || listener == null || !"vungle".equals(config.partner)) {
            return null;
        }
        return new VungleInterInstance(config, listener, adunitGroup);
    }

    @Override
    public AdInstance createRewardedVideo(Adunit config, AdInstanceListener listener, AdunitGroup adunitGroup) {
        if (config == null || listener == null || !"vungle".equals(config.partner)) {
            return null;
        }
        return new VungleRVInstance(config, listener, adunitGroup);
    }

    @Override
    public AdInstance createBanner(Adunit adunit, AdInstanceListener listener) {
        // No banner support: both banner methods return null.
        return null;
    }

    @Override
    public AdInstance createBannerV2(Adunit adunit, AdInstanceListener listener) {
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
