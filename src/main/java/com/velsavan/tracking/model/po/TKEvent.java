package com.velsavan.tracking.model.po;

import com.google.gson.JsonObject;

/**
 * A named tracking event with its parameters, as raised by the SDKs (see SDKTracker).
 */
public class TKEvent {
    private final String name;
    private final JsonObject params;

    public TKEvent(String name, JsonObject params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public JsonObject getParams() {
        return params;
    }
}
