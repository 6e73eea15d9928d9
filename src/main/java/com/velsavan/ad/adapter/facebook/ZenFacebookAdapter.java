/*
 * Creates the Facebook partner and its interstitial and rewarded video instances for the mediation
 * layer. The adapter is both the PartnerAdapter and its own InstanceCreator, so getInstanceCreator
 * returns this. Instance factories return null unless the ad unit and the listener are present and
 * the partner name is exactly facebook. Banners and activity lifecycle callbacks are not provided.
 */
package com.velsavan.ad.adapter.facebook;

import android.app.Application;

import com.velsavan.ad.adapter.facebook.interstitial.FBInterInstance;
import com.velsavan.ad.adapter.facebook.partner.FacebookPartner;
import com.velsavan.ad.adapter.facebook.rewardedvideo.FacebookRVInstance;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerAdapter;

public class ZenFacebookAdapter implements PartnerAdapter, InstanceCreator {

    @Override
    public Partner createPartner(AdPartner adPartner) {
        // There is no name check here, unlike in the ad unit factories, so any config passed in
        // becomes a FacebookPartner.
        return new FacebookPartner(adPartner);
    }

    @Override
    public AdInstance createInterstitial(final Adunit adUnit, final AdInstanceListener instanceListener, AdunitGroup group) {
        if (adUnit == null || instanceListener == null) {
            return null;
        }

        // The match is case-sensitive, and a null partner name also gives false, so the method
        // returns null.
        if ("facebook".equals(adUnit.partner)) {
            return new FBInterInstance(adUnit, instanceListener, group);
        }

        return null;
    }

    @Override
    public AdInstance createRewardedVideo(Adunit adUnit, AdInstanceListener instanceListener, AdunitGroup group) {
        if (adUnit == null || instanceListener == null) {
            return null;
        }

        if ("facebook".equals(adUnit.partner)) {
            return new FacebookRVInstance(adUnit, instanceListener, group);
        }

        return null;
    }

    @Override
    public AdInstance createBanner(Adunit adUnit, AdInstanceListener instanceListener) {
        // Always null, as is createBannerV2 below.
        return null;
    }

    @Override
    public AdInstance createBannerV2(Adunit adUnit, AdInstanceListener instanceListener) {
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

    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public String getSDKVersion() {
        // Fixed string, the same one FacebookPartner reports, not read from the SDK.
        return "5.6.1";
    }
}
