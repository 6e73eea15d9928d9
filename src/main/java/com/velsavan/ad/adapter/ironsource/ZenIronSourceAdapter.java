/*
 * Bridges the ironSource SDK into the mediation layer. It builds the partner and the interstitial
 * and rewarded video instances, and it also serves as the activity lifecycle listener. The same
 * object is returned as the InstanceCreator and as the lifecycle callbacks. Once registered, it
 * receives resume and pause events for every activity in the app but forwards only those for the
 * activity AdManager holds. The banner factories and the remaining lifecycle callbacks do nothing.
 */
package com.velsavan.ad.adapter.ironsource;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ironsource.mediationsdk.IronSource;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.adapter.ironsource.interstitial.IronSourceInterInstance;
import com.velsavan.ad.adapter.ironsource.partner.IronSourcePartner;
import com.velsavan.ad.adapter.ironsource.rewardedvideo.IronSourceRVInstance;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerAdapter;

public class ZenIronSourceAdapter implements PartnerAdapter, InstanceCreator, Application.ActivityLifecycleCallbacks {

    @Override
    public Partner createPartner(AdPartner adPartner) {
        // The partner name must match exactly, and any other name gives null. A null adPartner
        // throws here, since name is read before any check.
        if ("ironSource".equals(adPartner.name)) {
            return new IronSourcePartner(adPartner);
        }

        return null;
    }

    @Override
    public AdInstance createInterstitial(final Adunit adUnit, final AdInstanceListener instanceListener, AdunitGroup group) {
        if (adUnit == null || instanceListener == null) {
            return null;
        }

        // Case-sensitive match on the ad unit's partner name; a null name also yields null.
        if ("ironSource".equals(adUnit.partner)) {
            return new IronSourceInterInstance(adUnit, instanceListener, group);
        }

        return null;
    }

    @Override
    public AdInstance createRewardedVideo(Adunit adUnit, AdInstanceListener instanceListener, AdunitGroup group) {
        if (adUnit == null || instanceListener == null) {
            return null;
        }

        if ("ironSource".equals(adUnit.partner)) {
            return new IronSourceRVInstance(adUnit, instanceListener, group);
        }

        return null;
    }

    @Override
    public AdInstance createBanner(Adunit adUnit, AdInstanceListener instanceListener) {
        return null;
    }

    @Override
    public AdInstance createBannerV2(Adunit adUnit, AdInstanceListener instanceListener) {
        return null;
    }

    @Override
    public String getSDKVersion() {
        // Fixed string, not queried from the SDK.
        return "6.16.0";
    }

    @Override
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallback() {
        // Returning itself means the lifecycle methods below are the ones that get registered.
        return this;
    }

    @Override
    public InstanceCreator getInstanceCreator() {
        return this;
    }

    @Override
    public String getName() {
        return "ironSource";
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Reference comparison: only the exact activity AdManager holds is forwarded, so other
        // activities in the app never resume the SDK.
        if (activity == AdManager.getInstance().getActivity()) {
            IronSource.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Same filter as onActivityResumed, so pause and resume calls stay paired for one
        // activity.
        if (activity == AdManager.getInstance().getActivity()) {
            IronSource.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
