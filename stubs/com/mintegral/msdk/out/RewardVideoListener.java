// Stand-in for the Mintegral SDK's rewarded video callbacks; onVideoComplete grants the reward.
package com.mintegral.msdk.out;

public interface RewardVideoListener extends InterstitialVideoListener {
    void onVideoComplete(String unitId);
}
