/*
 * Connects the Google Mobile Ads SDK to the framework, serving as both partner adapter and
 * instance creator. It is the only adapter here whose factories cover all four formats. Each
 * format factory checks for a non-null unit and listener and a partner field of "admob" before
 * building that format's instance, and returns null otherwise. The SDK version comes from
 * MobileAds, and no lifecycle callbacks are supplied.
 */
package com.velsavan.ad.adapter.admob;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.velsavan.ad.adapter.admob.banner.AdMobBannerInstanceV1;
import com.velsavan.ad.adapter.admob.banner.AdMobBannerInstanceV2;
import com.velsavan.ad.adapter.admob.interstitial.AdMobInterInstance;
import com.velsavan.ad.adapter.admob.partner.AdmobPartner;
import com.velsavan.ad.adapter.admob.rewardedvideo.AdMobRVInstance;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerAdapter;

public class ZenAdmobAdapter implements PartnerAdapter, InstanceCreator {
    @Override
    public Partner createPartner(AdPartner partnerPO) {
        // Builds a partner for any record without checking its name.
        return new AdmobPartner(partnerPO);
    }

    @Override
    public AdInstance createBanner(Adunit moduleAdunitPO, AdInstanceListener instanceListener) {
        // The first banner path builds the V1 banner class, and createBannerV2 builds the V2
        // class; the checks are the same in both.
        if (moduleAdunitPO != null && instanceListener != null && "admob".equals(moduleAdunitPO.partner)) {
            return new AdMobBannerInstanceV1(moduleAdunitPO, instanceListener);
        } else {
            return null;
        }
    }

    @Override
    public AdInstance createBannerV2(Adunit moduleAdunitPO, AdInstanceListener instanceListener) {
        if (moduleAdunitPO != null && instanceListener != null && "admob".equals(moduleAdunitPO.partner)) {
            return new AdMobBannerInstanceV2(moduleAdunitPO, instanceListener);
        } else {
            return null;
        }
    }

    @Override
    public AdInstance createInterstitial(Adunit moduleAdunitPO, AdInstanceListener instanceListener, AdunitGroup adunitGroupPO) {
        if (moduleAdunitPO != null && instanceListener != null && "admob".equals(moduleAdunitPO.partner)) {
            // The unit group is passed through and may be null.
            return new AdMobInterInstance(moduleAdunitPO, instanceListener, adunitGroupPO);
        } else {
            return null;
        }
    }

    @Override
    public AdInstance createRewardedVideo(Adunit moduleAdunitPO, AdInstanceListener instanceListener, AdunitGroup adunitGroupPO) {
        if (moduleAdunitPO != null && instanceListener != null && "admob".equals(moduleAdunitPO.partner)) {
            return new AdMobRVInstance(moduleAdunitPO, instanceListener, adunitGroupPO);
        } else {
            return null;
        }
    }

    @Override
    public String getSDKVersion() {
        // MobileAds supplies the version string, the same source AdmobPartner uses.
        return MobileAds.getVersionString();
    }

    @Override
    public InstanceCreator getInstanceCreator() {
        // Returning this means the framework calls the factory methods on this adapter object.
        return this;
    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallback() {
        return null;
    }
}
