package com.velsavan.ad.model.bo;

import android.view.View;

import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.po.Adunit;

/**
 * Base of the banner instances; the ad size (dp) comes from AdBannerManager.
 */
public abstract class BannerInstance extends AdInstance {

    public BannerInstance(Adunit adunit, AdInstanceListener listener) {
        super(adunit, listener);
    }

    public abstract View getBanner();

    /**
     * The banner view's height in pixels, 0 before it is laid out.
     */
    public float getBannerHeight() {
        View banner = getBanner();
        return banner == null ? 0 : banner.getHeight();
    }

    public int getAdSizeBannerWidth() {
        return (int) AdBannerManager.getInstance().getBannerAdSizeWidth();
    }

    public int getAdSizeBannerHeight() {
        return (int) AdBannerManager.getInstance().getBannerAdSizeHeight();
    }

    @Override
    public String getAdType() {
        return "banner";
    }
}
