package com.velsavan.ad;

/**
 * Show results of interstitials and rewarded videos, by slot with the caller's extra data.
 */
public interface AdListener {
    void onAdOpened(String slot, String extra);

    void onAdOpenFailed(String slot, String extra);

    /**
     * completed: the reward was given, or the interstitial was shown.
     */
    void onAdClosed(String slot, String extra, boolean completed);
}
