/*
 * Connects the AdColony SDK to the ad framework, acting as both the partner adapter and the
 * instance creator, since getInstanceCreator returns this same object. createPartner yields an
 * AdColonyPartner only for a record named "adcolony". The interstitial and rewarded-video
 * factories build instances only when the unit's partner field is "adcolony". Both banner
 * factories and the lifecycle callback return null. The SDK version is read straight from
 * AdColony.
 */
package com.velsavan.ad.adapter.adcolony;

import android.app.Application;

import com.adcolony.sdk.AdColony;
import com.velsavan.ad.adapter.adcolony.interstitial.AdColonyInterInstance;
import com.velsavan.ad.adapter.adcolony.partner.AdColonyPartner;
import com.velsavan.ad.adapter.adcolony.rewardedvideo.AdColonyRVInstance;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerAdapter;

public class ZenAdColonyAdapter implements PartnerAdapter, InstanceCreator {
    @Override
    public Partner createPartner(AdPartner partnerPO) {
        // Comparing from the literal side sends a null name to the null branch instead of
        // throwing.
        if ("adcolony".equals(partnerPO.name)) {
            return new AdColonyPartner(partnerPO);
        } else {
            return null;
        }
    }

    @Override
    public AdInstance createBanner(Adunit moduleAdunitPO, AdInstanceListener instanceListener) {
        // AdColony banners are not offered, so callers of either banner factory always get null
        // here.
        return null;
    }

    @Override
    public AdInstance createBannerV2(Adunit moduleAdunitPO, AdInstanceListener instanceListener) {
        return null;
    }

    @Override
    public AdInstance createInterstitial(Adunit moduleAdunitPO, AdInstanceListener instanceListener, AdunitGroup adunitGroupPO) {
        // A null unit, a null listener or another partner's unit yields null; the group may be
        // null and is passed on unchanged.
        if (moduleAdunitPO != null && instanceListener != null && "adcolony".equals(moduleAdunitPO.partner)) {
            return new AdColonyInterInstance(moduleAdunitPO, instanceListener, adunitGroupPO);
        } else {
            return null;
        }
    }

    @Override
    public AdInstance createRewardedVideo(Adunit moduleAdunitPO, AdInstanceListener instanceListener, AdunitGroup adunitGroupPO) {
        if (moduleAdunitPO != null && instanceListener != null && "adcolony".equals(moduleAdunitPO.partner)) {
            return new AdColonyRVInstance(moduleAdunitPO, instanceListener, adunitGroupPO);
        } else {
            return null;
        }
    }

    @Override
    public String getSDKVersion() {
        return AdColony.getSDKVersion();
    }

    @Override
    public InstanceCreator getInstanceCreator() {
        return this;
    }

    @Override
    public String getName() {
        return "adcolony";
    }

    @Override
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallback() {
        // No activity lifecycle hooks are registered for this partner.
        return null;
    }
}
