// Stand-in for the AdColony SDK: ad services are not rebuilt.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
