/*
 * Builds one tracking event by chaining typed setters that collect properties into a Gson
 * JsonObject, then send passes the event name and those properties to TKInternalManager's SDK HTTP
 * tracking call. Each setter returns the same instance, and reusing a key replaces its earlier
 * value.
 */
package com.velsavan.tracking.provider.http;

import com.google.gson.JsonObject;
import com.velsavan.core.LogTool;
import com.velsavan.tracking.manager.TKInternalManager;
import com.velsavan.tracking.model.po.TKEvent;

public class SDKTracker {
    String eventName;
    JsonObject parameters;

    public SDKTracker(String eventName) {
        this.eventName = eventName;
        parameters = new JsonObject();
    }


    public SDKTracker addProperty(String key, boolean value) {
        parameters.addProperty(key, value);
        return this;
    }

    public SDKTracker addProperty(String property, int value) {
        parameters.addProperty(property, value);
        return this;
    }

    public SDKTracker addProperty(String property, float value) {
        parameters.addProperty(property, value);
        return this;
    }

    public SDKTracker addProperty(String property, double value) {
        parameters.addProperty(property, value);
        return this;
    }

    public SDKTracker addProperty(String property, String value) {
        try {
            // Null or empty strings are skipped, so the key stays absent rather than holding null
            // or "".
            if (value != null && value.length() > 0) {
                parameters.addProperty(property, value);
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so chaining continues.
            LogTool.e("ZEN:", e.getMessage());
        }

        return this;
    }

    public SDKTracker addProperty(String property, JsonObject value) {
        // Unlike the String setter, a null object is not skipped; Gson stores it as JSON null.
        parameters.add(property, value);
        return this;
    }

    public void send(){
        // Each call builds a new TKEvent from the current name and properties.
        TKInternalManager.trackSDKEventWithSdkHttp(new TKEvent(this.eventName,parameters));
    }

}
