// Stand-in for the Mintegral SDK's entry point (ad services are not rebuilt).
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Nothing to set up in this stand-in. */
    public void init(Map<String, String> configuration, Context context) {
    }
}
