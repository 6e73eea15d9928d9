/*
 * Runs an auto test over one ad type. run walks every placement of that type and, for each
 * instance, posts TestStarted, starts its cache and later posts TestFinished. If the cache call
 * returns an error, the test finishes at once. Otherwise a Runnable on the main looper checks
 * isLoading every 500 ms and reports isLoaded once loading stops. Any adType other than
 * interstitial and rewardedVideo is treated as banner.
 */
package com.velsavan.ad.ui.autotest.cases;

import android.os.Handler;
import android.os.Looper;

import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.manager.AdInterstitialManager;
import com.velsavan.ad.manager.AdRewardedVideoManager;
import com.velsavan.ad.model.bo.AdError;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.ad.ui.autotest.AutoTestEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Caches every instance of one ad type across that type's placements and reports each instance
 * as a test: started when its load begins, finished when the load ends, passed when it loaded.
 */
public class CacheAllAdsTask {
    private static final long CHECK_INTERVAL_MS = 500;

    private final String adType;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CacheAllAdsTask(String adType) {
        this.adType = adType;
    }

    public void run() {
        for (Placement placement : getPlacements()) {
            for (AdInstance instance : placement.getAdInstanceArray()) {
                // A test name has the form "slot: partner adunitId", so each instance is a
                // separate test row.
                cache(placement.getSlot() + ": " + instance.adunit.partner + " " + instance.adunit.id, instance);
            }
        }
    }

    Collection<Placement> getPlacements() {
        switch (adType) {
            case "interstitial":
                return AdInterstitialManager.getInstance().getPlacements().values();
            case "rewardedVideo":
                return AdRewardedVideoManager.getInstance().getPlacements().values();
            // Banner has a single placement and is included only when present; with none, the list
            // is empty and run does nothing.
            default:
                List<Placement> placements = new ArrayList<>();
                if (AdBannerManager.getInstance().getPlacement() != null) {
                    placements.add(AdBannerManager.getInstance().getPlacement());
                }
                return placements;
        }
    }

    void cache(final String name, final AdInstance instance) {
        post(AutoTestEvent.Type.TestStarted, name, false, null);

        // Called directly, without the idle, partner-readiness and load-interval checks that
        // Placement.cache applies.
        AdError error = instance.checkAndCache();
        if (error != null) {
            post(AutoTestEvent.Type.TestFinished, name, false, error.getMessage());
            return;
        }

        // The load result comes back through the instance's placement, so its state is checked
        // until the load has ended.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (instance.isLoading) {
                    // Reposts itself every 500 ms and finishes only once isLoading is false.
                    handler.postDelayed(this, CHECK_INTERVAL_MS);
                    return;
                }
                // Passed is the value of isLoaded at the moment loading was seen to have stopped.
                post(AutoTestEvent.Type.TestFinished, name, instance.isLoaded, instance.isLoaded ? "loaded" : "load failed");
            }
        });
    }

    private void post(AutoTestEvent.Type type, String name, boolean passed, String description) {
        EventBus.getDefault().post(new AutoTestEvent(type, name, passed, description));
    }
}
