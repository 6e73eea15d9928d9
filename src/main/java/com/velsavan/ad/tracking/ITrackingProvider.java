/*
 * Contract for a sink that receives a named event with JSON data.
 */
package com.velsavan.ad.tracking;

import com.google.gson.JsonObject;

public interface ITrackingProvider {
    void sendEvent(String eventName, JsonObject eventData);
}
