/*
 * Shows an InMobi banner view through BannerInstanceV2. The constructor makes the view and
 * registers this object as its listener, and cacheImpl asks the view to load. Load results, along
 * with the base class's shown and hidden hooks, become the inherited load, open and close
 * callbacks.
 */
package com.velsavan.ad.adapter.inmobi.banner;

import android.view.View;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.BannerInstanceV2;
import com.velsavan.ad.model.po.Adunit;

/**
 * InMobi banner; one view per instance, reloaded on every cache.
 */
public class InMobiBannerInstance extends BannerInstanceV2 implements BannerAdEventListener {

    /**
     * Built once in the constructor; the same view is returned by getBanner and reloaded by every
     * cache.
     */
    private final InMobiBanner mAdView;

    public InMobiBannerInstance(Adunit adunit, AdInstanceListener listener) {
        super(adunit, listener);
        mAdView = new InMobiBanner(AdManager.getInstance().getContext(), adunit.id);
        // The listener is set before any load, so no result is missed.
        mAdView.setListener(this);
    }

    @Override
    public boolean cacheImpl() {
        mAdView.load();
        return true;
    }

    @Override
    public View getBanner() {
        return mAdView;
    }

    @Override
    public float getBannerHeight() {
        // The view's laid-out height in pixels; 0 until the view has been measured.
        return mAdView.getHeight();
    }

    @Override
    public void onAdLoadSucceeded(InMobiBanner ad) {
        onAdLoadSucceed();
    }

    @Override
    public void onAdLoadFailed(InMobiBanner ad, String error) {
        // The SDK's error text is passed on with no prefix.
        onAdLoadFailed(error);
    }

    @Override
    protected void onAdShown() {
        // The base hook runs first, then the open event is reported.
        super.onAdShown();
        onAdOpened();
    }

    @Override
    protected void onAdHidden() {
        super.onAdHidden();
        // The base hook runs first, then the close event is reported.
        onAdClosed();
    }
}
