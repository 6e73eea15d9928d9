package com.velsavan.core.message;

import com.google.gson.JsonObject;

/**
 * Posted (sticky) on EventBus when a config request to the server has finished; the config is
 * the server's answer, or null when the request failed.
 */
public class SdkConfigLoadedEvent {
    private final JsonObject config;

    public SdkConfigLoadedEvent(JsonObject config) {
        this.config = config;
    }

    public JsonObject getConfig() {
        return config;
    }
}
