/*
 * Version-2 AdMob banner that builds and sizes an AdView for its ad unit and leaves the state
 * bookkeeping to BannerInstanceV2. Only load success and load failure, with the SDK's message, are
 * forwarded, through the base class's onAdLoadSucceed and onAdLoadFailed. Impression, click, open
 * and close callbacks are ignored. cacheImpl issues the request, and getBanner exposes the view.
 */
package com.velsavan.ad.adapter.admob.banner;

import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.BannerInstanceV2;
import com.velsavan.ad.model.po.Adunit;

/**
 * Version 2
 */
public class AdMobBannerInstanceV2 extends BannerInstanceV2 {

    private final String TAG = "ZAD:AdMobBannerInstanceV2 ->";
    private AdView mAdView;

    public AdMobBannerInstanceV2(Adunit adunit, AdInstanceListener listener) {
        super(adunit, listener);

        mAdView = new AdView(AdManager.getInstance().getContext());
        // Full width uses AdSize.FULL_WIDTH with the base-class height; otherwise both dimensions
        // come from the base class.
        if (AdManager.getInstance().getBannerManager().isFullWidth()){
            mAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, getAdSizeBannerHeight()));
        }else {
            mAdView.setAdSize(new AdSize(getAdSizeBannerWidth(), getAdSizeBannerHeight()));
        }
        mAdView.setAdUnitId(adunit.id);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                onAdLoadSucceed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                onAdLoadFailed(loadAdError.getMessage());
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    public View getBanner() {
        return mAdView;
    }

    /**
     * Returns the view's laid-out height in pixels, which stays 0 until Android has measured and
     * laid out the AdView.
     */
    @Override
    public float getBannerHeight() {
        return mAdView.getHeight();
    }

    /**
     * Sends npa as "0" in the AdMob extras, so non-personalized ads are not requested. Returns
     * true once the request is issued; the result comes back through the listener.
     */
    @Override
    public boolean cacheImpl() {
        Bundle extras = new Bundle();
        extras.putString("npa", "0");
        mAdView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        return true;
    }

}
