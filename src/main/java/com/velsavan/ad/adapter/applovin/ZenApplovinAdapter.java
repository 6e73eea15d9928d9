/*
 * Connects the AppLovin SDK to the framework, acting as both partner adapter and instance creator.
 * createPartner yields an ApplovinPartner only for a record named "applovin". Banners are built
 * only through createBannerV2, while the first banner factory always returns null. The
 * interstitial and rewarded-video factories need a non-null unit and listener whose partner is
 * "applovin". The version is the SDK's VERSION constant, and no lifecycle callbacks are supplied.
 */
package com.velsavan.ad.adapter.applovin;

import android.app.Application;

import com.applovin.sdk.AppLovinSdk;
import com.velsavan.ad.adapter.applovin.banner.ApplovinBannerInstance;
import com.velsavan.ad.adapter.applovin.interstitial.ApplovinInterInstance;
import com.velsavan.ad.adapter.applovin.partner.ApplovinPartner;
import com.velsavan.ad.adapter.applovin.rewardedvideo.ApplovinRVInstance;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerAdapter;

public class ZenApplovinAdapter implements PartnerAdapter, InstanceCreator {
    @Override
    public Partner createPartner(AdPartner adPartnerPO) {
        // The literal-first comparison turns a null name into a null result rather than an
        // exception.
        if ("applovin".equals(adPartnerPO.name)) {
            return new ApplovinPartner(adPartnerPO);
        } else {
            return null;
        }
    }

    @Override
    public AdInstance createBanner(Adunit moduleAdunitPO, AdInstanceListener instanceListener) {
        // Callers on the first banner path get no AppLovin banner; only the V2 path below can
        // produce one.
        return null;
    }

    @Override
    public AdInstance createBannerV2(Adunit moduleAdunitPO, AdInstanceListener instanceListener) {
        if (moduleAdunitPO != null && instanceListener != null && "applovin".equals(moduleAdunitPO.partner)) {
            // The banner class extends the V2 banner base, which is why only this factory returns
            // it.
            return new ApplovinBannerInstance(moduleAdunitPO, instanceListener);
        } else {
            return null;
        }
    }

    @Override
    public AdInstance createInterstitial(Adunit moduleAdunitPO, AdInstanceListener instanceListener, AdunitGroup adunitGroupPO) {
        if (moduleAdunitPO != null && instanceListener != null && "applovin".equals(moduleAdunitPO.partner)) {
            return new ApplovinInterInstance(moduleAdunitPO, instanceListener, adunitGroupPO);
        } else {
            return null;
        }
    }

    @Override
    public AdInstance createRewardedVideo(Adunit moduleAdunitPO, AdInstanceListener instanceListener, AdunitGroup adunitGroupPO) {
        if (moduleAdunitPO != null && instanceListener != null && "applovin".equals(moduleAdunitPO.partner)) {
            // The unit group is handed through and may be null.
            return new ApplovinRVInstance(moduleAdunitPO, instanceListener, adunitGroupPO);
        } else {
            return null;
        }
    }

    @Override
    public String getSDKVersion() {
        return AppLovinSdk.VERSION;
    }

    @Override
    public InstanceCreator getInstanceCreator() {
        return this;
    }

    @Override
    public String getName() {
        return "applovin";
    }

    @Override
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallback() {
        // Null means no activity lifecycle hooks for this partner.
        return null;
    }
}
