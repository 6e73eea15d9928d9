// Stand-in for the IronSource SDK in demand-only mode (ad services are not rebuilt): a load reports
// ready for a non-empty instance id and failed otherwise; a show of a ready instance reports
// opened, (rewarded,) closed; every callback goes to the installed listener on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewardedVideos = new HashSet<>();
    private static ISDemandOnlyInterstitialListener interListener;
    private static ISDemandOnlyRewardedVideoListener rvListener;

    /**
     * Starts nothing: the activity, app key and ad units are ignored, as are the lifecycle calls
     * below.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rvListener = listener;
    }

    /**
     * Loads need no network: a non-empty id becomes ready on the next main-looper turn, an empty
     * or null one fails.
     */
    private static void load(Set<String> ready, String id, Runnable loaded, Runnable failed) {
        handler.post(() -> {
            if (id != null && !id.isEmpty()) {
                ready.add(id);
                loaded.run();
            } else {
                failed.run();
            }
        });
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        load(readyInterstitials, instanceId, () -> interListener.onInterstitialAdReady(instanceId),
                () -> interListener.onInterstitialAdLoadFailed(instanceId, "empty instance id"));
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    /**
     * Shows nothing; opened and closed run in one posted task.
     */
    public static void showISDemandOnlyInterstitial(String instanceId) {
        if (readyInterstitials.remove(instanceId)) {
            handler.post(() -> {
                interListener.onInterstitialAdOpened(instanceId);
                interListener.onInterstitialAdClosed(instanceId);
            });
        }
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        load(readyRewardedVideos, instanceId, () -> rvListener.onRewardedVideoAdLoadSuccess(instanceId),
                () -> rvListener.onRewardedVideoAdLoadFailed(instanceId, "empty instance id"));
    }

    public static boolean isISDemandOnlyRewardedVideoReady(String instanceId) {
        return readyRewardedVideos.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        if (readyRewardedVideos.remove(instanceId)) {
            handler.post(() -> {
                rvListener.onRewardedVideoAdOpened(instanceId);
                rvListener.onRewardedVideoAdRewarded(instanceId);
                rvListener.onRewardedVideoAdClosed(instanceId);
            });
        }
    }
}
