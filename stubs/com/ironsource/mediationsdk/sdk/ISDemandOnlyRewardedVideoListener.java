// Stand-in for the IronSource SDK's demand-only rewarded video callbacks, keyed by instance id.
package com.ironsource.mediationsdk.sdk;

public interface ISDemandOnlyRewardedVideoListener {
    void onRewardedVideoAdLoadSuccess(String instanceId);
    void onRewardedVideoAdLoadFailed(String instanceId, String error);
    void onRewardedVideoAdOpened(String instanceId);
    void onRewardedVideoAdRewarded(String instanceId);
    void onRewardedVideoAdClosed(String instanceId);
    void onRewardedVideoAdClicked(String instanceId);
}
