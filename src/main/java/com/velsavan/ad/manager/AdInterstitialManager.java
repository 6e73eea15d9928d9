/*
 * Singleton FullScreenAdManager for interstitials: AdManager decides per slot whether the type is
 * enabled, and every close counts as completed.
 */
package com.velsavan.ad.manager;

import com.velsavan.ad.AdManager;

/**
 * The interstitial placements; a shown interstitial closes as completed.
 */
public class AdInterstitialManager extends FullScreenAdManager {
    private static AdInterstitialManager instance;

    private AdInterstitialManager() {
        super("interstitial");
    }

    public static synchronized AdInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AdInterstitialManager();
        }
        return instance;
    }

    @Override
    protected boolean isEnabled(String slot) {
        return AdManager.getInstance().isInterstitialEnabled(slot);
    }

    @Override
    protected boolean isCompleted(boolean rewarded) {
        // Interstitials carry no reward, so the flag is ignored and each close reports completed
        // true.
        return true;
    }
}
