/*
 * Wraps a Mintegral rewarded video. cacheImpl builds a handler for the adunit id, registers this
 * object as its listener and loads; the handler's callbacks become the inherited load, open,
 * click, reward and close events. isReady and showImpl both use the latest handler, and releaseAd
 * forgets it.
 */
package com.velsavan.ad.adapter.mintegral;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * Mintegral rewarded video; each cache builds a new handler for the adunit's unit id.
 */
public class MIntegralRVInstance extends RVInstance implements RewardVideoListener {

    /**
     * Null before the first cache and after releaseAd; replaced on every cache.
     */
    private MTGRewardVideoHandler handler;

    public MIntegralRVInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean isReady() {
        return handler != null && handler.isReady() && super.isReady();
    }

    @Override
    public boolean cacheImpl() {
        handler = new MTGRewardVideoHandler(AdManager.getInstance().getActivity(), adunit.id);
        // Set before load so no load callback is missed.
        handler.setRewardVideoListener(this);
        handler.load();
        return true;
    }

    @Override
    public boolean showImpl() {
        handler.show();
        // The handler's show has no result; true is returned and onAdShow reports the real
        // opening.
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
        onAdLoadFailed("[Mintegral] Rewarded video failed to load: " + errorMsg);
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
    public void onVideoComplete(String unitId) {
        // The reward comes only from a completed video, not from the close.
        onAdRewarded();
    }

    @Override
    public void onAdClose(boolean isCompleteView) {
        // isCompleteView is not used here, since onVideoComplete already granted any reward.
        onAdClosed();
    }
}
