// Stand-in for the Mintegral SDK's rewarded video: works as the interstitial one and reports the
// completed view (the reward) before closing.
package com.mintegral.msdk.out;

import android.content.Context;

public class MTGRewardVideoHandler extends MTGInterstitialVideoHandler {
    public MTGRewardVideoHandler(Context context, String unitId) {
        super(context, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        setInterstitialVideoListener(listener);
    }

    @Override
    protected void played() {
        ((RewardVideoListener) listener).onVideoComplete(unitId);
    }
}
