package com.velsavan.ad.partner;

import android.app.Application;

/**
 * One ad network of the build: its name, SDK version, instance creator and, if the SDK needs
 * them, activity lifecycle callbacks (null otherwise).
 */
public interface PartnerAdapter {
    InstanceCreator getInstanceCreator();

    String getName();

    String getSDKVersion();

    Application.ActivityLifecycleCallbacks getActivityLifecycleCallback();
}
