// Stand-in for the AdColony SDK: ad services are not rebuilt.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isExpired() {
        return false;
    }

    /**
     * Plays no ad, unlike AdColony: it only posts opened, then a successful reward when a reward
     * listener is set, then closed, to the main looper.
     */
    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onOpened(this));
        AdColonyRewardListener rewardListener = AdColony.getRewardListener();
        if (rewardListener != null) {
            handler.post(() -> rewardListener.onReward(new AdColonyReward(zoneId, true)));
        }
        handler.post(() -> listener.onClosed(this));
        return true;
    }

    public boolean destroy() {
        shown = true;
        return true;
    }
}
