// Stand-in for the ByteDance (Pangle) ad SDK: ad services are not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Displays nothing; it posts onAdShow, a verified reward of 1 named "reward", then onAdClose.
     */
    public void showRewardVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onAdShow);
        handler.post(() -> listener.onRewardVerify(true, 1, "reward"));
        handler.post(listener::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
