// Stand-in for the InMobi SDK's banner callbacks.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiBanner;

public interface BannerAdEventListener {
    void onAdLoadSucceeded(InMobiBanner ad);
    void onAdLoadFailed(InMobiBanner ad, String error);
}
