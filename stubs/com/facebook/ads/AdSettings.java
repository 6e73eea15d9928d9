// Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt.
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {
    public static void setTestMode(boolean isTestMode) {
    }

    public static void addTestDevices(Collection<String> deviceHashes) {
    }
}
