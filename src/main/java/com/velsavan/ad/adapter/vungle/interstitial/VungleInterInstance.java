/*
 * Drives a Vungle interstitial through InterInstance using the placement id alone. cacheImpl asks
 * the SDK to load and maps its callback to load success or failure, and isReady asks whether the
 * placement can play. showImpl plays it with a fresh AdConfig and a callback that maps start, end
 * and play errors to the inherited open, click and close events.
 */
package com.velsavan.ad.adapter.vungle.interstitial;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * Vungle interstitial; the SDK keeps the loaded ad under the placement id (the unit id).
 */
public class VungleInterInstance extends InterInstance {

    public VungleInterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        // canPlayAd asks the SDK about this placement, so no ad object needs to be held here.
        return Vungle.canPlayAd(adunit.id) && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        Vungle.loadAd(adunit.id, new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                onAdLoadSucceed();
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                // The exception's localized message follows a network and ad-type prefix.
                onAdLoadFailed("[Vungle] Interstitial ad failed to load: " + exception.getLocalizedMessage());
            }
        });
        // true only means the load was requested; onAdLoad or onError carries the result.
        return true;
    }

    @Override
    public boolean showImpl() {
        // A new AdConfig is made for each play, so no settings carry over between shows.
        Vungle.playAd(adunit.id, new AdConfig(), new PlayAdCallback() {
            @Override
            public void onAdStart(String placementId) {
                onAdOpened();
            }

            @Override
            public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                // A call-to-action click is only known when the ad ends, so the click is reported
                // just before the close.
                if (isCTAClicked) {
                    onAdClicked();
                }
                onAdClosed();
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                // A play error is logged and then treated as a close, so the show still ends with
                // a close event.
                LogTool.e("ZAD:", "[Vungle] Interstitial failed to play: " + exception.getLocalizedMessage());
                onAdClosed();
            }
        });
        // true is returned before playback starts; the outcome is reported only by the callbacks.
        return true;
    }

    @Override
    public void releaseAd() {
        // Nothing is held here: the SDK drops the played ad itself.
    }
}
