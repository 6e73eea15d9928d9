/*
 * Loads and shows a ByteDance full screen video as the interstitial for one code id. Each cache
 * creates an ad native on the AdManager's activity and requests the video. On load, the
 * interaction listener is attached, the ad is stored and success is reported. The listener maps
 * show, bar click and close onto the InterInstance hooks.
 */
package com.velsavan.ad.adapter.bytedance.interstitial;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * ByteDance interstitial, served as a full screen video of the unit's code id.
 */
public class BDGlobalInterInstance extends InterInstance {

    private TTFullScreenVideoAd fullScreenVideoAd;

    public BDGlobalInterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        // Readiness only checks that an ad was stored and the base conditions hold; there is no
        // expiry check.
        return fullScreenVideoAd != null && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adunit.id).build();
        // A new ad native is made for each request from the current activity. Errors put the SDK's
        // code and message into the failure text.
        TTAdSdk.getAdManager().createAdNative(AdManager.getInstance().getActivity()).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onAdLoadFailed("[ByteDance] Interstitial ad failed to load. Error code : " + code + ", " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The listener is attached before the ad is stored and success is reported, so a
                // show right after success already has its hooks.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        onAdOpened();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        onAdClosed();
                    }
                });
                fullScreenVideoAd = ad;
                onAdLoadSucceed();
            }
        });
        // true marks a started request; the result arrives through the listener.
        return true;
    }

    @Override
    public boolean showImpl() {
        fullScreenVideoAd.showFullScreenVideoAd(AdManager.getInstance().getActivity());
        return true;
    }

    @Override
    public void releaseAd() {
        // Only the reference is cleared, so isReady is false until the next load.
        fullScreenVideoAd = null;
    }
}
