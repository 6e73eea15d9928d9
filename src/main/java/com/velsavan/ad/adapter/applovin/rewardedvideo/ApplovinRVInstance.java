/*
 * Wraps an AppLovin incentivized interstitial as a rewarded-video instance for the RVInstance
 * lifecycle. cacheImpl preloads an ad and stores what comes back, and isReady checks it. showImpl
 * displays that stored ad and maps SDK display, click and reward events onto the base-class
 * callbacks. releaseAd drops the stored ad, so another preload is needed before the next show.
 */
package com.velsavan.ad.adapter.applovin.rewardedvideo;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

import java.util.Map;

public class ApplovinRVInstance extends RVInstance {
    public ApplovinRVInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
        // The adunit id is used as the AppLovin zone, so each instance owns one SDK object for
        // that zone.
        alRewardedVideoAd = AppLovinIncentivizedInterstitial.create(adunit.id, AppLovinSdk.getInstance(AdManager.getInstance().getActivity()));
    }

    @Override
    public boolean isReady() {
        // All three must hold: the SDK reports an ad ready, a preload has delivered an ad object
        // that releaseAd has not cleared, and the base class agrees.
        return alRewardedVideoAd.isAdReadyToDisplay() && rewardedVideoAd != null && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        // Returns true as soon as the request is issued; success or failure arrives later through
        // onAdLoadSucceed or onAdLoadFailed.
        alRewardedVideoAd.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // The ad is stored before success is reported, so isReady and showImpl already see
                // it when the base class reacts.
                rewardedVideoAd = appLovinAd;
                onAdLoadSucceed();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                onAdLoadFailed("[ApppLovin] Interstitial ad failed to load. Error code : " + errorCode);
            }});
        return true;
    }

    @Override
    public boolean showImpl() {
        // Only a verified reward calls onAdRewarded; over-quota, rejected, failed-validation and
        // declined outcomes are only logged with the zone id and raise no base callback. The null
        // argument leaves video playback events unobserved.
        alRewardedVideoAd.show(rewardedVideoAd, AdManager.getInstance().getActivity(), new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
                onAdRewarded();
            }

            @Override
            public void userOverQuota(AppLovinAd ad, Map<String, String> response) {
                LogTool.e("ZAD:", "[Applovin] RV failed userOverQuota" + ad.getZoneId());
            }

            @Override
            public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {
                LogTool.e("ZAD:", "[Applovin] RV failed userRewardRejected" + ad.getZoneId());
            }

            @Override
            public void validationRequestFailed(AppLovinAd ad, int errorCode) {
                LogTool.e("ZAD:", "[Applovin] RV failed validationRequestFailed" + ad.getZoneId());
            }

            @Override
            public void userDeclinedToViewAd(AppLovinAd ad) {
                LogTool.e("ZAD:", "[Applovin] RV failed userDeclinedToViewAd" + ad.getZoneId());
            }
        },null, new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                onAdOpened();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                onAdClosed();
            }
        }, new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                onAdClicked();
            }
        });
        return true;
    }

    @Override
    public void releaseAd() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd = null;
        }
    }

    /**
     * Assigned only in the constructor, so it is set for the instance's whole lifetime.
     */
    AppLovinIncentivizedInterstitial alRewardedVideoAd;
    private AppLovinAd rewardedVideoAd;
}
