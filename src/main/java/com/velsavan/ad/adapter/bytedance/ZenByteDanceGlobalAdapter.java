/*
 * Registers ByteDance support with the ad framework by acting as both its partner adapter and its
 * own instance factory. Partners and instances are built only when the partner name or the unit's
 * partner field equals "bytedance"; any other input yields null, meaning this adapter does not
 * handle it. Only interstitials and rewarded videos are built, and both banner factories always
 * return null.
 */
package com.velsavan.ad.adapter.bytedance;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velsavan.ad.adapter.bytedance.interstitial.BDGlobalInterInstance;
import com.velsavan.ad.adapter.bytedance.partner.ByteDancePartner;
import com.velsavan.ad.adapter.bytedance.rewardedvideo.BDGlobalRVInstance;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerAdapter;

public class ZenByteDanceGlobalAdapter implements PartnerAdapter, InstanceCreator {

    @Override
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallback() {
        return null;
    }

    @Override
    public InstanceCreator getInstanceCreator() {
        return this;
    }

    @Override
    public String getName() {
        return "bytedance";
    }

    @Override
    public Partner createPartner(AdPartner data) {
        // data must be non-null; only its name is checked, and a mismatch returns null.
        if ("bytedance".equals(data.name)) {
            return new ByteDancePartner(data);
        }
        return null;
    }

    @Override
    public AdInstance createInterstitial(Adunit unit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        // A null unit or a null listener also yields null rather than an instance.
        if (unit != null && listener != null && "bytedance".equals(unit.partner)) {
            return new BDGlobalInterInstance(unit, listener, adunitGroup);
        }
        return null;
    }

    @Override
    public AdInstance createRewardedVideo(Adunit unit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        if (unit != null && listener != null && "bytedance".equals(unit.partner)) {
            return new BDGlobalRVInstance(unit, listener, adunitGroup);
        }
        return null;
    }

    @Override
    public String getSDKVersion() {
        // Reads the version from the ByteDance SDK's ad manager rather than from a partner object.
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public AdInstance createBanner(Adunit unit, AdInstanceListener listener) {
        return null;
    }

    @Override
    public AdInstance createBannerV2(Adunit unit, AdInstanceListener listener) {
        return null;
    }
}
