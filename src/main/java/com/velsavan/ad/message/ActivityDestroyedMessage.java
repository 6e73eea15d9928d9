package com.velsavan.ad.message;

import android.app.Activity;

/**
 * Posted on the EventBus for each activity of the application that is destroyed.
 */
public class ActivityDestroyedMessage {
    private final Activity activity;

    public ActivityDestroyedMessage(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
