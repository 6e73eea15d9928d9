/*
 * Loads an AppLovin banner view for the unit and reports the SDK's load callbacks to the V2 banner
 * base. The base class's shown and hidden hooks are passed on as opened and closed events.
 */
package com.velsavan.ad.adapter.applovin.banner;

import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.BannerInstanceV2;
import com.velsavan.ad.model.po.Adunit;

public class ApplovinBannerInstance extends BannerInstanceV2 implements AppLovinAdLoadListener {
    private final String TAG = "ZAD:ZAD ApplovinBannerInstance ->";
    private AppLovinAdView mAdView;

    public ApplovinBannerInstance(Adunit moduleAdunitPO, AdInstanceListener instanceListener) {
        super(moduleAdunitPO, instanceListener);
    }

    @Override
    public boolean cacheImpl() {
        // Each cache call creates a new view for the unit's ID and replaces any earlier one, so
        // getBanner returns the latest.
        mAdView = new AppLovinAdView(AppLovinAdSize.BANNER, adunit.id, AdManager.getInstance().getActivity());
        mAdView.setAdLoadListener(this);
        mAdView.loadNextAd();
        // True only means the request was started; the outcome arrives later in adReceived or
        // failedToReceiveAd.
        return true;
    }

    @Override
    public View getBanner() {
        return mAdView;
    }

    @Override
    public float getBannerHeight() {
        // This is the view's laid-out height in pixels, which stays 0 until the view has been laid
        // out.
        return mAdView.getHeight();
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        this.onAdLoadSucceed();
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // The numeric SDK code is passed on as text, so 204 becomes "204".
        this.onAdLoadFailed(String.valueOf(errorCode));
    }

    @Override
    protected void onAdHidden() {
        // The base hook runs first, and the closed event is raised only after it.
        super.onAdHidden();
        this.onAdClosed();
    }

    @Override
    protected void onAdShown() {
        super.onAdShown();
        this.onAdOpened();
    }
}
