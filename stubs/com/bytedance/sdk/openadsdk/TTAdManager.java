// Stand-in for the ByteDance (Pangle) ad SDK: ad services are not rebuilt.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public String getSDKVersion() {
        return "3.1.0.1";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
