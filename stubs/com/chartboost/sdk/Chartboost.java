// Stand-in for the Chartboost SDK (ad services are not rebuilt): start reports didInitialize; a
// cache reports cached for a non-empty location and failed otherwise; a show of a cached location
// reports display, (complete,) dismiss, close; all through the current delegate on the main looper.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    public enum CBPIDataUseConsent {
        UNKNOWN, YES_BEHAVIORAL;

        public int getValue() {
            return ordinal() - 1;
        }
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static ChartboostDelegate delegate = new ChartboostDelegate() {};
    private static CBPIDataUseConsent consent = CBPIDataUseConsent.UNKNOWN;

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static CBPIDataUseConsent getPIDataUseConsent() {
        return consent;
    }

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent value) {
        consent = value;
    }

    public static void setActivityCallbacks(boolean enabled) {
    }

    /** This stand-in never caches on its own, whatever the setting. */
    public static void setAutoCacheAds(boolean autoCache) {
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        // Ignores the app id and signature; didInitialize is posted with no setup done.
        handler.post(() -> delegate.didInitialize());
    }

    /**
     * These lifecycle hooks do nothing here.
     */
    public static void onCreate(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onDestroy(Activity activity) {}

    /**
     * Caches with no network: a non-empty location is stored on the next main-looper turn, an
     * empty or null one fails with NO_AD_FOUND.
     */
    private static void cache(Set<String> cached, String location, Runnable done, Runnable failed) {
        handler.post(() -> {
            if (location != null && !location.isEmpty()) {
                cached.add(location);
                done.run();
            } else {
                failed.run();
            }
        });
    }

    public static void cacheInterstitial(String location) {
        cache(interstitials, location, () -> delegate.didCacheInterstitial(location),
                () -> delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND));
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    /**
     * Shows nothing; display, dismiss and close run back to back in one posted task.
     */
    public static void showInterstitial(String location) {
        if (interstitials.remove(location)) {
            handler.post(() -> {
                delegate.didDisplayInterstitial(location);
                delegate.didDismissInterstitial(location);
                delegate.didCloseInterstitial(location);
            });
        }
    }

    public static void cacheRewardedVideo(String location) {
        cache(rewardedVideos, location, () -> delegate.didCacheRewardedVideo(location),
                () -> delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND));
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (rewardedVideos.remove(location)) {
            handler.post(() -> {
                delegate.didDisplayRewardedVideo(location);
                delegate.didCompleteRewardedVideo(location, 1);
                delegate.didDismissRewardedVideo(location);
                delegate.didCloseRewardedVideo(location);
            });
        }
    }
}
