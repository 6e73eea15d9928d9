/*
 * Initializes Unity Ads with the configured app id. It refuses when the id is absent or the SDK
 * reports the device unsupported. The SDK version comes straight from the library.
 */
package com.velsavan.ad.adapter.unity.partner;

import com.unity3d.ads.UnityAds;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;

public class UnityPartner extends Partner {

    public UnityPartner(AdPartner config) {
        super(config);
    }

    @Override
    public String getSDKVersion() {
        return UnityAds.getVersion();
    }

    @Override
    protected boolean initialize(AdPartner partnerConfig, OnInitializeListener listener) {
        if (partnerConfig != null && partnerConfig.appId != null) {
            if (!UnityAds.isSupported()) {
                // An unsupported device returns false without calling the listener.
                LogTool.e("ZAD:", "UnityPartner can not initialize. Device is unsupported.");
                return false;
            }
            // Test mode is on whenever AdManager.isProduction() is false. The listener then hears
            // success right after this call returns.
            UnityAds.initialize(AdManager.getInstance().getActivity(), partnerConfig.appId, !AdManager.isProduction(), true);

            if (listener != null) {
                listener.onInitialized(true);
            }
            return true;
        } else {
            LogTool.e("ZAD:", "UnityPartner invalid partner config.");
            return false;
        }
    }

    @Override
    public int getPriority() {
        return 3;
    }

}
