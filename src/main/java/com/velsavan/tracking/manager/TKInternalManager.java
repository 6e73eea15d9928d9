package com.velsavan.tracking.manager;

import com.velsavan.tracking.model.po.TKEvent;

/**
 * Entry for the events that the SDKs raise themselves; they take the same HTTP queue as the
 * game's events.
 */
public class TKInternalManager {

    public static void trackSDKEventWithSdkHttp(TKEvent event) {
        TKManager.getInstance().trackEvent(event.getName(), event.getParams());
    }
}
