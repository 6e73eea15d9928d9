// Stand-in for the InMobi SDK's full-screen ad callbacks; every event defaults to nothing.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiInterstitial;

public abstract class InterstitialAdEventListener {
    public void onAdLoadSucceeded(InMobiInterstitial ad) {}
    public void onAdLoadFailed(InMobiInterstitial ad, String error) {}
    public void onAdDisplayed(InMobiInterstitial ad) {}
    public void onAdClicked(InMobiInterstitial ad) {}
    public void onRewardsUnlocked(InMobiInterstitial ad) {}
    public void onAdDismissed(InMobiInterstitial ad) {}
}
