/*
 * Maps ad units whose partner name is exactly inmobi to InMobi interstitial, rewarded video and V2
 * banner instances, and creates the InMobiPartner for a config. Each factory returns null when the
 * ad unit or listener is missing or the partner name differs, so callers must handle null. The
 * adapter serves as its own InstanceCreator and registers no activity lifecycle callbacks.
 */
package com.velsavan.ad.adapter.inmobi;

import android.app.Application;

import com.inmobi.sdk.InMobiSdk;
import com.velsavan.ad.adapter.inmobi.banner.InMobiBannerInstance;
import com.velsavan.ad.adapter.inmobi.interstitial.InmobiInterInstance;
import com.velsavan.ad.adapter.inmobi.partner.InMobiPartner;
import com.velsavan.ad.adapter.inmobi.rewardedvideo.InmobiRVInterInstance;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerAdapter;

/**
 * Builds InMobi partner and ad instances, banners included (createBannerV2).
 */
public class ZenInMobiAdapter implements PartnerAdapter, InstanceCreator {

    @Override
    public String getSDKVersion() {
        // Read from the SDK at run time rather than fixed in code.
        return InMobiSdk.getVersion();
    }

    @Override
    public Partner createPartner(AdPartner adPartner) {
        return new InMobiPartner(adPartner);
    }

    @Override
    public AdInstance createBanner(Adunit adUnit, AdInstanceListener instanceListener) {
        // Always null; createBannerV2 below is the factory that builds InMobi banners.
        return null;
    }

    @Override
    public AdInstance createInterstitial(Adunit adUnit, AdInstanceListener instanceListener, AdunitGroup group) {
        if (adUnit == null || instanceListener == null) {
            return null;
        }

        // The match is case-sensitive, and a null partner name gives false.
        if ("inmobi".equals(adUnit.partner)) {
            return new InmobiInterInstance(adUnit, instanceListener, group);
        }

        return null;
    }

    @Override
    public AdInstance createRewardedVideo(Adunit adUnit, AdInstanceListener instanceListener, AdunitGroup group) {
        if (adUnit == null || instanceListener == null) {
            return null;
        }

        if ("inmobi".equals(adUnit.partner)) {
            return new InmobiRVInterInstance(adUnit, instanceListener, group);
        }

        return null;
    }

    @Override
    public AdInstance createBannerV2(Adunit adUnit, AdInstanceListener instanceListener) {
        // Unlike the interstitial and rewarded video factories, this one takes no AdunitGroup.
        if (adUnit == null || instanceListener == null) {
            return null;
        }

        if ("inmobi".equals(adUnit.partner)) {
            return new InMobiBannerInstance(adUnit, instanceListener);
        }

        return null;
    }

    @Override
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallback() {
        return null;
    }

    @Override
    public InstanceCreator getInstanceCreator() {
        // Returns the same object, so the factory methods above are reached through this adapter.
        return this;
    }

    @Override
    public String getName() {
        return "inmobi";
    }
}
