/*
 * Wraps a Mintegral interstitial video. cacheImpl builds a handler for the adunit id, registers
 * this object as its listener and loads; the handler's callbacks become the inherited load, open,
 * click and close events. isReady and showImpl both use the latest handler, and releaseAd forgets
 * it.
 */
package com.velsavan.ad.adapter.mintegral;

import com.mintegral.msdk.out.InterstitialVideoListener;
import com.mintegral.msdk.out.MTGInterstitialVideoHandler;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * Mintegral interstitial video; each cache builds a new handler for the adunit's unit id.
 */
public class MIntegralInterInstance extends InterInstance implements InterstitialVideoListener {

    /**
     * Null before the first cache and after releaseAd; each cache replaces it.
     */
    private MTGInterstitialVideoHandler handler;

    public MIntegralInterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        return handler != null && handler.isReady() && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        handler = new MTGInterstitialVideoHandler(AdManager.getInstance().getActivity(), adunit.id);
        // The listener is set before load, so the load result reaches this object.
        handler.setInterstitialVideoListener(this);
        handler.load();
        // true only means loading began; onVideoLoadSuccess or onVideoLoadFail gives the result.
        return true;
    }

    @Override
    public boolean showImpl() {
        handler.show();
        // handler.show returns nothing, so true is reported and onAdShow confirms the opening.
        return true;
    }

    @Override
    public void releaseAd() {
        handler = null;
    }

    @Override
    public void onVideoLoadSuccess(String unitId) {
        onAdLoadSucceed();
    }

    @Override
    public void onVideoLoadFail(String errorMsg) {
        onAdLoadFailed("[Mintegral] Interstitial ad failed to load: " + errorMsg);
    }

    @Override
    public void onAdShow() {
        onAdOpened();
    }

    @Override
    public void onVideoAdClicked(String unitId) {
        onAdClicked();
    }

    @Override
    public void onAdClose(boolean isCompleteView) {
        // isCompleteView is not checked: the close is reported the same way whether or not the
        // video finished.
        onAdClosed();
    }
}
