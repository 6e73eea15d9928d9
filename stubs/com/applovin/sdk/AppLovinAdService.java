// Stand-in for the AppLovin SDK: ad services are not rebuilt.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    /** AppLovin's "no fill" error code. */
    private static final int NO_FILL = 204;

    /**
     * Reports on the main looper: an ad for a non-empty zone id, failed otherwise.
     */
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId != null && !zoneId.isEmpty()) {
                listener.adReceived(new AppLovinAd(zoneId));
            } else {
                listener.failedToReceiveAd(NO_FILL);
            }
        });
    }
}
