// Stand-in for the IronSource SDK's demand-only interstitial callbacks, keyed by instance id.
package com.ironsource.mediationsdk.sdk;

public interface ISDemandOnlyInterstitialListener {
    void onInterstitialAdReady(String instanceId);
    void onInterstitialAdLoadFailed(String instanceId, String error);
    void onInterstitialAdOpened(String instanceId);
    void onInterstitialAdClosed(String instanceId);
    void onInterstitialAdClicked(String instanceId);
}
