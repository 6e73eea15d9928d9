/*
 * Registers Chartboost with the ad framework as partner adapter and instance factory. It also
 * implements activity lifecycle callbacks that forward create, start, resume, pause, stop and
 * destroy to Chartboost. Each callback forwards only when the activity is the very object
 * AdManager holds, compared by identity, so other activities in the app are ignored. Partners and
 * instances are created only for the "chartboost" name; anything else returns null, and banners
 * are never created.
 */
package com.velsavan.ad.adapter.chartboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.adapter.chartboost.interstitial.ChartboostInterInstance;
import com.velsavan.ad.adapter.chartboost.partner.ChartboostPartner;
import com.velsavan.ad.adapter.chartboost.rewardedvideo.ChartboostRVInstance;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerAdapter;

public class ZenChartboostAdapter implements PartnerAdapter, InstanceCreator, Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Reference comparison: a recreated activity matches only if AdManager holds that new
        // object.
        if(activity == AdManager.getInstance().getActivity()){
            Chartboost.onCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if(activity == AdManager.getInstance().getActivity()){
            Chartboost.onStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(activity == AdManager.getInstance().getActivity()){
            Chartboost.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(activity == AdManager.getInstance().getActivity()){
            Chartboost.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(activity == AdManager.getInstance().getActivity()){
            Chartboost.onStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(activity == AdManager.getInstance().getActivity()){
            Chartboost.onDestroy(activity);
        }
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
        return "chartboost";
    }

    @Override
    public Partner createPartner(AdPartner data) {
        // data must be non-null; a name other than "chartboost" returns null.
        if ("chartboost".equals(data.name)) {
            return new ChartboostPartner(data);
        }
        return null;
    }

    @Override
    public AdInstance createInterstitial(Adunit unit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        // Unlike the ByteDance adapter, unit is not null-checked here and must be non-null; the
        // listener is passed on unchecked, even if null.
        if ("chartboost".equals(unit.partner)) {
            return new ChartboostInterInstance(unit, listener, adunitGroup);
        }
        return null;
    }

    @Override
    public AdInstance createRewardedVideo(Adunit unit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        if ("chartboost".equals(unit.partner)) {
            return new ChartboostRVInstance(unit, listener, adunitGroup);
        }
        return null;
    }

    @Override
    public String getSDKVersion() {
        return Chartboost.getSDKVersion();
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
