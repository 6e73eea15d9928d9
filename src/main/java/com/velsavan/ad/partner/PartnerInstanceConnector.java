/*
 * Routes callbacks from an SDK that identifies ads only by adunit id to the AdInstance registered
 * for that id. cache registers the instance and reports success without loading anything itself.
 * Each on... method looks up the id and forwards to the matching AdInstance method; when no
 * instance is registered, it logs and drops the event. The synchronized map keeps register and
 * lookups from corrupting it when they run on different threads.
 */
package com.velsavan.ad.partner;

import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.bo.AdInstance;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * For SDKs that report by ad unit id through one shared listener: remembers the instance that
 * cached each id and forwards the SDK's callbacks to it.
 */
public class PartnerInstanceConnector {
    private static final String TAG = "ZAD:PartnerInstanceConnector";

    /**
     * Keyed by adunit id. Entries are never removed here, so an id keeps pointing at the last
     * instance registered for it.
     */
    private final Map<String, AdInstance> instances = Collections.synchronizedMap(new HashMap<>());

    /**
     * The latest instance registered for an id wins.
     */
    public void register(AdInstance instance) {
        // If two instances share id "x", the second put replaces the first, and later callbacks
        // for "x" reach only the second instance.
        instances.put(instance.adunit.id, instance);
    }

    public AdInstance getInstance(String adunitId) {
        return instances.get(adunitId);
    }

    /**
     * Only registers the instance; this class reports success without starting any load.
     */
    public boolean cache(AdInstance instance) {
        register(instance);
        return true;
    }

    /**
     * Always false in this class, whatever the instance.
     */
    public boolean isReady(AdInstance instance) {
        return false;
    }

    public boolean show(AdInstance instance) {
        return false;
    }

    /**
     * Shared lookup used by every callback below; the event name only labels the log line.
     */
    private AdInstance find(String adunitId, String event) {
        AdInstance instance = getInstance(adunitId);
        if (instance == null) {
            LogTool.e(TAG, "%s dropped, no instance for adunit id: %s", event, adunitId);
        }
        return instance;
    }

    public void onAdLoadSucceed(String adunitId) {
        AdInstance instance = find(adunitId, "onAdLoadSucceed");
        if (instance != null) {
            instance.onAdLoadSucceed();
        }
    }

    public void onAdLoadFailed(String adunitId, String error) {
        AdInstance instance = find(adunitId, "onAdLoadFailed");
        if (instance != null) {
            instance.onAdLoadFailed(error);
        }
    }

    public void onAdOpened(String adunitId) {
        AdInstance instance = find(adunitId, "onAdOpened");
        if (instance != null) {
            instance.onAdOpened();
        }
    }

    public void onAdClosed(String adunitId) {
        AdInstance instance = find(adunitId, "onAdClosed");
        if (instance != null) {
            instance.onAdClosed();
        }
    }

    public void onAdClicked(String adunitId) {
        AdInstance instance = find(adunitId, "onAdClicked");
        if (instance != null) {
            instance.onAdClicked();
        }
    }

    public void onAdRewarded(String adunitId) {
        AdInstance instance = find(adunitId, "onAdRewarded");
        if (instance != null) {
            instance.onAdRewarded();
        }
    }
}
