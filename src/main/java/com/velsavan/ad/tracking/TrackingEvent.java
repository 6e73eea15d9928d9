/*
 * Collects an event's params in a JsonObject and sends them through a tracking provider. addParam
 * calls can be chained. send adds the ids, then uses the customizer's provider for the current
 * activity, or the default provider from TrackingProviderFactory when no customizer is set.
 */
package com.velsavan.ad.tracking;

import com.google.gson.JsonObject;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.AdManagerCustomizer;

/**
 * An ad event: a name and its params. send() adds the user id and adjust id and hands it to the
 * customizer's tracking provider.
 */
public class TrackingEvent {
    private final String name;
    private final JsonObject params = new JsonObject();

    public TrackingEvent(String name) {
        this.name = name;
    }

    public TrackingEvent addParam(String key, String value) {
        // Null strings are skipped, so an unknown user id or adjust id leaves its key out instead
        // of adding a JSON null.
        if (value != null) {
            params.addProperty(key, value);
        }
        return this;
    }

    public TrackingEvent addParam(String key, boolean value) {
        params.addProperty(key, value);
        return this;
    }

    public TrackingEvent addParam(String key, Number value) {
        params.addProperty(key, value);
        return this;
    }

    public void send() {
        AdManager adManager = AdManager.getInstance();
        // Adding a key that already exists replaces the earlier value.
        addParam("userId", adManager.getUserId());
        addParam("adjustId", adManager.getAdjustId());
        AdManagerCustomizer customizer = adManager.getCustomizer();
        ITrackingProvider provider = customizer == null
                ? TrackingProviderFactory.create() : customizer.getTrackingProvider(adManager.getActivity());
        provider.sendEvent(name, params);
    }
}
