/*
 * Holds the instances of one configured slot and ties loading, ranking and showing together.
 * create builds one AdInstanceGroup per adunit group of the config, and each group gets this
 * placement and a shared PartnerInstanceCreator. The flat instance list is rebuilt from the groups
 * on every call, so caching, ranking and the debug text always see the groups' current instances.
 * cache starts loads only on idle instances whose partner is ready, throttled by LOAD_INTERVAL_MS.
 * A load success goes to every registered Listener, show events go only to the single show
 * listener, and a close goes to both.
 */
package com.velsavan.ad.model.bo;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.po.AdPlacement;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;
import com.velsavan.ad.partner.PartnerInstanceCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * One configured slot of one ad type with its instances. Loaded instances join it and are told to
 * its Listeners; showing takes the ready instance with the highest ecpm.
 */
public class Placement {
    private static final String TAG = "ZAD:Placement";
    /**
     * cache() leaves an instance alone while its last load started less than this long ago.
     */
    public static final long LOAD_INTERVAL_MS = 10000;

    public interface Listener {
        void onAdInstanceAdded(Placement placement, AdInstance adInstance);

        void onAdInstanceRemoved(Placement placement);
    }

    private final String adType;
    private final String slot;
    private final AdPlacement adPlacement;
    /**
     * Filled only by create; getAdInstanceArray reads it on every call.
     */
    private final List<AdInstanceGroup> groups = new ArrayList<>();
    /**
     * Iteration works on a snapshot, so a listener that adds or removes listeners inside a
     * callback does not disturb the loop in progress.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until setShowListener is called; while it is null, onShowEvent drops every show event.
     */
    private AdInstanceListener showListener;

    private Placement(String adType, String slot, AdPlacement adPlacement) {
        this.adType = adType;
        this.slot = slot;
        this.adPlacement = adPlacement;
    }

    public static Placement create(String adType, AdPlacement adPlacement) {
        // Uses the slot name "default".
        return create(adType, "default", adPlacement);
    }

    /**
     * Null when the config has no adunit groups.
     */
    public static Placement create(String adType, String slot, AdPlacement adPlacement) {
        if (adPlacement == null || adPlacement.adunitGroup == null) {
            LogTool.e(TAG, "create failed, invalid placement config for %s : %s", adType, slot);
            return null;
        }
        Placement placement = new Placement(adType, slot, adPlacement);
        // One creator is shared by every group of this placement.
        InstanceCreator creator = new PartnerInstanceCreator(AdManager.getInstance().getCustomizer());
        // Groups are added in the map's iteration order, which is also the order
        // getAdInstanceArray lists instances in.
        for (Map.Entry<String, AdunitGroup> entry : adPlacement.adunitGroup.entrySet()) {
            placement.groups.add(new AdInstanceGroup(entry.getKey(), entry.getValue(), placement, creator));
        }
        return placement;
    }

    public void addListener(Listener listener) {
        // The contains check keeps each listener once, so no listener is notified twice for one
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * The one listener that hears the show events (opened, clicked, rewarded, closed).
     */
    public void setShowListener(AdInstanceListener showListener) {
        this.showListener = showListener;
    }

    public void cache() {
        cache(true);
    }

    public void cacheWithoutLoadInterval() {
        cache(false);
    }

    private void cache(boolean useLoadInterval) {
        // Read once, so every instance in this pass is measured against the same time.
        long now = System.currentTimeMillis();
        for (AdInstance instance : getAdInstanceArray()) {
            // instances of partners not ready yet wait for their PartnerIsReadyMessage
            if (instance.isLoading || instance.isLoaded || instance.isShowing
                    || !instance.getPartnerManager().isPartnerReadyToUse(instance.adunit.partner)) {
                continue;
            }
            // For example, if a load started 4000 ms ago, 4000 < 10000 and the instance is
            // skipped. After 10000 ms it is eligible again. cacheWithoutLoadInterval passes false
            // and bypasses this check entirely.
            if (useLoadInterval && now - instance.cacheStartTime < LOAD_INTERVAL_MS) {
                continue;
            }
            instance.checkAndCache();
        }
    }

    public AdInstance getTopAdInstance() {
        // The -Float.MAX_VALUE floor accepts any finite ecpm, negatives included; Float.MIN_VALUE
        // would be a small positive number and would reject zero.
        return getTopAdInstance(-Float.MAX_VALUE);
    }

    /**
     * The ready instance with the highest ecpm that is at least the given one, or null.
     */
    public AdInstance getTopAdInstance(float ecpm) {
        AdInstance top = null;
        for (AdInstance instance : getAdInstanceArray()) {
            // The strict > keeps the first of equal ecpms. With ecpms 2.0, 3.0 and 3.0 all ready,
            // the first 3.0 is returned. With a floor of 2.5, the 2.0 instance is never
            // considered.
            if (instance.adunit.ecpm >= ecpm && instance.isReady()
                    && (top == null || instance.adunit.ecpm > top.adunit.ecpm)) {
                top = instance;
            }
        }
        return top;
    }

    public List<AdInstance> getAdInstanceArray() {
        // A new list on each call, so callers can modify it without touching the groups.
        List<AdInstance> all = new ArrayList<>();
        for (AdInstanceGroup group : groups) {
            all.addAll(group.getAdInstances());
        }
        return all;
    }

    public String getAdType() {
        return adType;
    }

    public String getSlot() {
        return slot;
    }

    public AdPlacement getAdPlacement() {
        return adPlacement;
    }

    public String getAdInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n").append(adType).append(" : ").append(slot);
        for (AdInstance instance : getAdInstanceArray()) {
            sb.append("\n  ").append(instance);
        }
        return sb.toString();
    }

    void onAdLoadSucceed(AdInstance instance) {
        LogTool.i(TAG, "loaded: %s (slot %s)", instance, slot);
        // Every listener is notified in registration order.
        for (Listener listener : listeners) {
            listener.onAdInstanceAdded(this, instance);
        }
    }

    /**
     * event is a method reference on AdInstanceListener, such as AdInstanceListener::onAdClosed in
     * onAdClosed below.
     */
    void onShowEvent(AdInstance instance, BiConsumer<AdInstanceListener, AdInstance> event) {
        if (showListener != null) {
            event.accept(showListener, instance);
        }
    }

    void onAdClosed(AdInstance instance) {
        // The show listener hears the close first; the Listeners hear it afterwards through
        // onAdInstanceRemoved, which carries no instance.
        onShowEvent(instance, AdInstanceListener::onAdClosed);
        for (Listener listener : listeners) {
            listener.onAdInstanceRemoved(this);
        }
    }
}
