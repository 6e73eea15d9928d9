/*
 * Acts as the factory for Unity Ads. createPartner yields a UnityPartner only when the config name
 * is "unity". The interstitial and rewarded-video methods build Unity instances only for ad units
 * whose partner field is "unity", and return null otherwise. No banner kind or lifecycle callback
 * is offered, and getInstanceCreator hands back this same object.
 */
package com.velsavan.ad.adapter.unity;

import android.app.Application;

import com.unity3d.ads.UnityAds;
import com.velsavan.ad.adapter.unity.interstitial.UnityInterInstance;
import com.velsavan.ad.adapter.unity.partner.UnityPartner;
import com.velsavan.ad.adapter.unity.rewardedvideo.UnityRVInstance;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerAdapter;

public class ZenUnityAdapter implements PartnerAdapter, InstanceCreator {


    @Override
    public String getName() {
        return "unity";
    }

    @Override
    public String getSDKVersion() {
        // The version is read live from the SDK, so it matches the linked Unity Ads library.
        return UnityAds.getVersion();
    }


    @Override
    public Partner createPartner(AdPartner partnerConfig) {
        if ("unity".equals(partnerConfig.name)) {
            return new UnityPartner(partnerConfig);
        }
        return null;
    }

    @Override
    public AdInstance createInterstitial(Adunit config, AdInstanceListener listener, AdunitGroup adunitGroup) {
        // Comparing from the literal means a null partner field gives null, not an exception.
        if ("unity".equals(config.partner)) {
            return new UnityInterInstance(config, listener, adunitGroup);
        }
        return null;
    }

    @Override
    public AdInstance createRewardedVideo(Adunit config, AdInstanceListener listener, AdunitGroup adunitGroup) {
        if ("unity".equals(config.partner)) {
            return new UnityRVInstance(config, listener, adunitGroup);
        }
        return null;
    }

    @Override
    public AdInstance createBanner(Adunit config, AdInstanceListener listener) {
        // Both banner methods return null, so no Unity banner instance is produced here.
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
