/*
 * Contract that AdBannerManager delegates to. init hands over the owning AdBannerManager, cache
 * runs when a partner becomes ready, and the other methods drive or report the shown banner.
 */
package com.velsavan.ad.manager.banner;

import android.app.Activity;

import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.model.bo.Placement;

/**
 * What AdBannerManager asks of a banner manager version (BannerManagerV2).
 */
public interface BannerManager {
    void init(AdBannerManager bannerManager);

    Placement getPlacement();

    boolean isFullWidth();

    void cache();

    void showBanner(int offset, Activity activity);

    void hideBanner();

    boolean isShown();

    boolean isShowing();

    float getBannerHeight();

    String getAdInfo();
}
