package com.velsavan.ad;

/**
 * Hears the banner's height: its height when shown, 0 when hidden.
 */
public interface AdBannerListener {
    void onAdHeightChanged(int height);
}
