/*
 * Fetches an AppLovin interstitial for the unit's zone ID and shows it through a dialog created
 * along with the instance. The load callback stores the received ad, and readiness depends on that
 * stored ad. The constructor's listeners turn dialog events into opened, closed and clicked
 * events. releaseAd clears the stored ad, so a new cache call is needed before the next show.
 */
package com.velsavan.ad.adapter.applovin.interstitial;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

public class ApplovinInterInstance extends InterInstance {

    private AppLovinAd interstitialAd;
    /**
     * This field initializer runs after the super constructor and before the constructor body, so
     * the dialog exists when the listeners are attached.
     */
    AppLovinInterstitialAdDialog alInterstitial = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(AdManager.getInstance().getActivity()), AdManager.getInstance().getActivity());

    public ApplovinInterInstance(Adunit moduleAdunitPO, AdInstanceListener instanceListener, AdunitGroup adunitGroupPO) {
        super(moduleAdunitPO, instanceListener, adunitGroupPO);
        alInterstitial.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                onAdOpened();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                onAdClosed();
            }
        });
        alInterstitial.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                onAdClicked();
            }
        });
    }

    @Override
    public boolean isReady() {
        // Ready requires both a received ad and the base class's own readiness.
        return interstitialAd != null && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        // The request is asynchronous, so true is returned before any ad arrives.
        AppLovinSdk.getInstance(AdManager.getInstance().getActivity()).getAdService().loadNextAdForZoneId(adunit.id, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                interstitialAd = appLovinAd;
                onAdLoadSucceed();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                onAdLoadFailed("[ApppLovin] Interstitial ad failed to load. Error code : " + errorCode);
            }
        });
        return true;
    }

    @Override
    public boolean showImpl() {
        // The ad stored by the last successful load is rendered in the shared dialog.
        alInterstitial.showAndRender(interstitialAd);
        return true;
    }

    @Override
    public void releaseAd() {
        if (interstitialAd != null) {
            // Clearing the reference makes isReady false until another load succeeds.
            interstitialAd = null;
        }
    }
}
