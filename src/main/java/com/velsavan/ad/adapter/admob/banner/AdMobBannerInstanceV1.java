/*
 * Wraps a Google Mobile Ads AdView as a version-1 banner instance. The constructor builds and
 * sizes the view and registers an AdListener, and cacheImpl starts a load. The listener updates
 * the inherited isLoading, isLoaded and loadedTime state and forwards load, open, close and click
 * events to the instance listener. isReady, isLoading and isShowing report that inherited state,
 * and getBanner exposes the view.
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
import com.velsavan.ad.model.bo.AdError;
import com.velsavan.ad.model.bo.BannerInstanceV1;
import com.velsavan.ad.model.po.Adunit;

import java.util.Calendar;

public class AdMobBannerInstanceV1 extends BannerInstanceV1 {

    private AdView bannerAd;

    public AdMobBannerInstanceV1(Adunit adunit, AdInstanceListener listener) {
        super(adunit, listener);

        bannerAd = new AdView(AdManager.getInstance().getContext());
        // In full-width mode the SDK stretches the width to the available space and keeps the
        // base-class height; otherwise both dimensions come from the base class.
        if (AdManager.getInstance().getBannerManager().isFullWidth()){
            bannerAd.setAdSize(new AdSize(AdSize.FULL_WIDTH, getAdSizeBannerHeight()));
        }else {
            bannerAd.setAdSize(new AdSize(getAdSizeBannerWidth(), getAdSizeBannerHeight()));
        }

        bannerAd.setAdUnitId(adunit.id);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {
                // The flags and loadedTime are updated before the listener is called, so the
                // listener already sees a ready instance.
                isLoading = false;
                isLoaded = true;

                loadedTime = Calendar.getInstance().getTimeInMillis();

                if (AdMobBannerInstanceV1.this.listener != null) {
                    AdMobBannerInstanceV1.this.listener.onAdLoadSucceed(AdMobBannerInstanceV1.this);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves the instance neither loading nor loaded, so isReady and
                // isLoading both report false afterwards.
                isLoading = false;
                isLoaded = false;

                if (AdMobBannerInstanceV1.this.listener != null) {
                    // Every SDK load failure is reported as code 1002, carrying the SDK's message,
                    // through AdError.zadCacheError.
                    AdMobBannerInstanceV1.this.listener.onAdLoadFailed(AdMobBannerInstanceV1.this,
                            AdError.zadCacheError(1002, loadAdError.getMessage()));
                }
            }

            @Override
            public void onAdOpened() {
                if (AdMobBannerInstanceV1.this.listener != null) {
                    AdMobBannerInstanceV1.this.listener.onAdOpened(AdMobBannerInstanceV1.this);
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                if (AdMobBannerInstanceV1.this.listener != null) {
                    AdMobBannerInstanceV1.this.listener.onAdClosed(AdMobBannerInstanceV1.this);
                }
            }

            @Override
            public void onAdClicked() {
                if (AdMobBannerInstanceV1.this.listener != null) {
                    AdMobBannerInstanceV1.this.listener.onAdClicked(AdMobBannerInstanceV1.this);
                }
            }
        });
    }

    @Override
    public boolean cacheImpl() {
        Bundle extras = new Bundle();
        // The npa extra is sent as "0" through the AdMobAdapter extras bundle, so this request
        // does not ask for non-personalized ads.
        extras.putString("npa", "0");
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        bannerAd.loadAd(request);
        // Returns true as soon as the request is issued; success or failure arrives later through
        // the AdListener callbacks.
        return true;
    }

    /**
     * Each status getter returns false when there is no AdView; otherwise it returns the matching
     * inherited flag.
     */
    @Override
    public boolean isReady() {
        if (bannerAd != null) {
            return isLoaded;
        }
        return false;
    }

    @Override
    public boolean isLoading() {
        if (bannerAd != null) {
            return isLoading;
        }
        return false;
    }

    @Override
    public boolean isShowing() {
        if (bannerAd != null) {
            return isShowing;
        }
        return false;
    }

    @Override
    public void releaseAd() {

    }

    /**
     * Returns the single AdView built in the constructor, whether it has loaded or not.
     */
    @Override
    public View getBanner() {
        return bannerAd;
    }
}
