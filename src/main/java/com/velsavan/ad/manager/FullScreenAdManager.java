/*
 * Base for a manager of one full-screen ad type. init builds one Placement per configured slot and
 * registers for PartnerIsReadyMessage, which re-caches every placement. show takes the placement's
 * top instance and records the slot and extra. This manager is each placement's show listener, so
 * instance events come back here to be tracked and passed to the AdListeners. Subclasses decide
 * per slot whether the type is enabled and whether a close counts as completed. Only one show is
 * tracked at a time, through the showing fields.
 */
package com.velsavan.ad.manager;

import com.velsavan.ad.AdListener;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.message.PartnerIsReadyMessage;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdError;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.ad.model.po.AdPlacement;
import com.velsavan.ad.tracking.TrackingEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one full-screen ad type (interstitial or rewarded video): one placement per slot, and the
 * show result told to the AdListeners by slot and extra.
 */
public abstract class FullScreenAdManager implements AdInstanceListener {
    private final String tag;
    private final String adType;
    /**
     * LinkedHashMap keeps the config's slot order, which cache requests and getAdInfo follow.
     */
    private final Map<String, Placement> placements = new LinkedHashMap<>();
    private final List<AdListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Set by show and read by the event callbacks; a second show before the first ad closes
     * overwrites them, so events are attributed to the latest slot.
     */
    private String showingSlot;
    private String showingExtra;
    /**
     * Cleared by each show and set by onAdRewarded; onAdClosed turns it into the completed flag
     * through isCompleted.
     */
    private boolean rewarded;

    protected FullScreenAdManager(String adType) {
        this.adType = adType;
        this.tag = "ZAD:" + adType;
    }

    protected abstract boolean isEnabled(String slot);

    /**
     * Whether a closed ad counts as completed, given whether it rewarded the user.
     */
    protected abstract boolean isCompleted(boolean rewarded);

    /**
     * Old placements are cleared first, so calling init again replaces the slots. A slot for which
     * Placement.create returns null is left out, and show then fails for it with "no placement".
     */
    public void init(Map<String, AdPlacement> config) {
        placements.clear();
        for (Map.Entry<String, AdPlacement> entry : config.entrySet()) {
            Placement placement = Placement.create(adType, entry.getKey(), entry.getValue());
            if (placement != null) {
                placement.setShowListener(this);
                placements.put(entry.getKey(), placement);
            }
        }
        // Guards against a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartnerIsReady(PartnerIsReadyMessage message) {
        // Any partner becoming ready sends every placement a cache request, since that partner may
        // serve some of them.
        for (Placement placement : placements.values()) {
            placement.cache();
        }
    }

    public Placement getPlacement(String slot) {
        return placements.get(slot);
    }

    public Map<String, Placement> getPlacements() {
        return placements;
    }

    public void addListener(AdListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdListener listener) {
        listeners.remove(listener);
    }

    /**
     * True only when the slot is enabled, configured and has a top instance; it never starts a
     * load.
     */
    public boolean hasAd(String slot) {
        Placement placement = placements.get(slot);
        return isEnabled(slot) && placement != null && placement.getTopAdInstance() != null;
    }

    public void show(String slot, String extra) {
        Placement placement = placements.get(slot);
        // The checks run in this order, so a disabled slot reports "disabled" even if it has no
        // placement.
        if (!isEnabled(slot)) {
            openFailed(slot, extra, "disabled");
            return;
        }
        if (placement == null) {
            openFailed(slot, extra, "no placement");
            return;
        }
        AdInstance instance = placement.getTopAdInstance();
        if (instance == null) {
            // Starts a load so a later show may succeed, then reports this attempt as failed.
            placement.cache();
            openFailed(slot, extra, "no ad ready");
            return;
        }
        // Recorded before instance.show, so the events coming back from the instance find this
        // slot and extra.
        showingSlot = slot;
        showingExtra = extra;
        rewarded = false;
        if (!instance.show()) {
            // Re-caches at once without the load interval, then reports the failure; the showing
            // fields still hold this attempt.
            placement.cacheWithoutLoadInterval();
            openFailed(slot, extra, "show failed: " + instance);
        }
    }

    /**
     * Logs the failure, sends an ad_open_failed event with the reason, and tells each listener;
     * listeners receive only the slot and extra, not the reason.
     */
    private void openFailed(String slot, String extra, String reason) {
        LogTool.e(tag, "show %s failed: %s", slot, reason);
        new TrackingEvent("ad_open_failed").addParam("adType", adType).addParam("slot", slot)
                .addParam("reason", reason).send();
        for (AdListener listener : listeners) {
            listener.onAdOpenFailed(slot, extra);
        }
    }

    private TrackingEvent showEvent(String name, AdInstance instance) {
        return new TrackingEvent(name).addParam("adType", adType).addParam("slot", showingSlot)
                .addParam("partner", instance.adunit.partner).addParam("adunit", instance.adunit.id)
                .addParam("ecpm", instance.adunit.ecpm);
    }

    @Override
    public void onAdOpened(AdInstance instance) {
        showEvent("ad_opened", instance).send();
        for (AdListener listener : listeners) {
            listener.onAdOpened(showingSlot, showingExtra);
        }
    }

    @Override
    public void onAdRewarded(AdInstance instance) {
        // Only recorded here; listeners learn of the reward through the completed flag at close.
        rewarded = true;
    }

    /**
     * Tells the listeners, then the placement caches again.
     */
    @Override
    public void onAdClosed(AdInstance instance) {
        // For example, a rewarded video closed after its reward gives completed true and one
        // closed early gives false; an interstitial gives true either way.
        boolean completed = isCompleted(rewarded);
        showEvent("ad_closed", instance).addParam("completed", completed).send();
        for (AdListener listener : listeners) {
            listener.onAdClosed(showingSlot, showingExtra, completed);
        }
        Placement placement = placements.get(showingSlot);
        if (placement != null) {
            // Skips the load interval so the slot's next ad loads right after the close.
            placement.cacheWithoutLoadInterval();
        }
    }

    /**
     * Clicks and load results are not passed on to the AdListeners.
     */
    @Override
    public void onAdClicked(AdInstance instance) {
    }

    @Override
    public void onAdLoadSucceed(AdInstance instance) {
    }

    @Override
    public void onAdLoadFailed(AdInstance instance, AdError error) {
    }

    public String getAdInfo() {
        StringBuilder sb = new StringBuilder();
        for (Placement placement : placements.values()) {
            sb.append(placement.getAdInfo());
        }
        return sb.toString();
    }
}
