/*
 * Builds the default provider as a lambda that copies each param of an event onto a new SDKTracker
 * and sends it.
 */
package com.velsavan.ad.tracking;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.velsavan.tracking.provider.http.SDKTracker;

import java.util.Map;

/**
 * The default tracking provider: sends each event as an SDK event through the tracking module's
 * HTTP queue (SDKTracker).
 */
public class TrackingProviderFactory {

    public static ITrackingProvider create() {
        return (eventName, eventData) -> {
            SDKTracker tracker = new SDKTracker(eventName);
            for (Map.Entry<String, JsonElement> entry : eventData.entrySet()) {
                JsonElement value = entry.getValue();
                // Only objects and primitives are copied; arrays and JSON nulls are dropped.
                if (value.isJsonObject()) {
                    tracker.addProperty(entry.getKey(), value.getAsJsonObject());
                } else if (value.isJsonPrimitive()) {
                    JsonPrimitive primitive = value.getAsJsonPrimitive();
                    if (primitive.isBoolean()) {
                        tracker.addProperty(entry.getKey(), primitive.getAsBoolean());
                    } else if (primitive.isNumber()) {
                        // Every number is passed as a double, so an int param of 3 arrives as 3.0.
                        tracker.addProperty(entry.getKey(), primitive.getAsDouble());
                    } else {
                        // Any remaining primitive is a string.
                        tracker.addProperty(entry.getKey(), primitive.getAsString());
                    }
                }
            }
            // One tracker per event, sent only after all params have been added.
            tracker.send();
        };
    }
}
