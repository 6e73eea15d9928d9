/*
 * Wraps a YASAds inline ad view as a banner. The view is created once in the constructor, with a
 * listener that turns SDK load results into the base class's success and failure callbacks.
 * cacheImpl later starts a single-size load on the UI thread, and getBanner hands out that same
 * view whether or not it has loaded.
 */
package com.velsavan.ad.adapter.verizon;

import android.view.View;

import com.yahoo.ads.ErrorInfo;
import com.yahoo.ads.inlineplacement.AdSize;
import com.yahoo.ads.inlineplacement.InlineAdView;
import com.yahoo.ads.inlineplacement.InlinePlacementConfig;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.BannerInstance;
import com.velsavan.ad.model.po.Adunit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class VerizonBannerInstance extends BannerInstance {
    InlineAdView inlineAdView;

    public VerizonBannerInstance(Adunit adunit, AdInstanceListener adInstanceListener) {
        super(adunit, adInstanceListener);
        // The view gets the ad manager's context and the ad unit id. Only the load and
        // load-failure callbacks report to the base class; errors after loading are only logged,
        // and every other event is ignored.
        inlineAdView = new InlineAdView(AdManager.getInstance().getContext(), adunit.id, new InlineAdView.InlineAdListener() {

            @Override
            public void onLoaded(InlineAdView inlineAdView) {
                onAdLoadSucceed();
            }

            @Override
            public void onLoadFailed(InlineAdView inlineAdView, ErrorInfo errorInfo) {
                onAdLoadFailed(errorInfo.getDescription());
            }

            @Override
            public void onError(InlineAdView inlineAdView, ErrorInfo errorInfo) {
                LogTool.e("ZAD:", "VerizonBannerInstance InlineAdFactoryListener error: %s",
                        errorInfo.getDescription());
            }

            //Not used
            @Override
            public void onAdLeftApplication(InlineAdView inlineAdView) {
            }

            @Override
            public void onAdRefreshed(InlineAdView inlineAdView) {
            }

            @Override
            public void onClicked(InlineAdView inlineAdView) {
            }

            @Override
            public void onCollapsed(InlineAdView inlineAdView) {
            }

            @Override
            public void onEvent(InlineAdView inlineAdView, String s, String s1, Map<String, Object> map) {

            }

            @Override
            public void onExpanded(InlineAdView inlineAdView) {

            }

            @Override
            public void onResized(InlineAdView inlineAdView) {

            }
        });
    }

    @Override
    public View getBanner() {
        return inlineAdView;
    }

    @Override
    public float getBannerHeight() {
        // Reads the view's laid-out height in pixels, so it is 0 until the view has been measured
        // and laid out.
        return inlineAdView.getHeight();
    }

    @Override
    public boolean cacheImpl() {
        // One size, taken from the base class's banner width and height, is requested. The load is
        // posted to the UI thread and true is returned straight away; the real outcome arrives
        // later through the listener.
        AdSize adSize = new AdSize(getAdSizeBannerWidth(), getAdSizeBannerHeight());
        List<AdSize> adSizeList = new ArrayList<>();
        adSizeList.add(adSize);
        InlinePlacementConfig inlinePlacementConfig =
                new InlinePlacementConfig(adunit.id, null, adSizeList);
        runOnUiThread(() -> {
            inlineAdView.load(inlinePlacementConfig);
        });

        return true;
    }
}
