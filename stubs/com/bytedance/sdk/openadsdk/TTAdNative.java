// Stand-in for the ByteDance (Pangle) ad SDK: ad services are not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    /** The SDK's "no ad" error code. */
    private static final int NO_AD = 20001;

    TTAdNative() {
    }

    private static boolean hasCodeId(AdSlot slot) {
        return slot.getCodeId() != null && !slot.getCodeId().isEmpty();
    }

    /**
     * Nothing is fetched: a non-empty code id gets a new ad on the main looper, as in
     * loadRewardVideoAd below.
     */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasCodeId(slot)) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            } else {
                listener.onError(NO_AD, "No code id");
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasCodeId(slot)) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            } else {
                listener.onError(NO_AD, "No code id");
            }
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
