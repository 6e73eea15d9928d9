/*
 * Starts the Vungle SDK asynchronously with the configured app id and the application context. The
 * result is relayed to the listener from the SDK's InitCallback. The boolean returned by
 * initialize only says whether init was attempted; the outcome arrives later as
 * onInitialized(true) or onInitialized(false).
 */
package com.velsavan.ad.adapter.vungle.partner;

import android.os.Build;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;

public class VunglePartner extends Partner {

    public VunglePartner(AdPartner config) {
        super(config);
    }

    @Override
    protected boolean initialize(AdPartner partnerConfig, OnInitializeListener listener) {
        if (partnerConfig != null && partnerConfig.appId != null) {
            // Once the SDK is initialized, a repeat call returns false and leaves the listener
            // uncalled, so callers cannot count on a callback for every invocation.
            if (Vungle.isInitialized()) {
                LogTool.e("ZAD:", "Vungle is already initialized.");
                return false;
            }

            // The match is exact and case-sensitive, so any other Build.DEVICE value proceeds to
            // init.
            if (Build.DEVICE.equals("x86")) {
                LogTool.e("ZAD:", "Vungle is not suitable to initialize on simulator devices.");
                return false;
            }

            LogTool.e("ZAD:", "Vungle init...");
            Vungle.init(partnerConfig.appId, AdManager.getInstance().getActivity().getApplicationContext(), new InitCallback() {

                @Override
                public void onSuccess() {
                    LogTool.e("ZAD:", "Vungle init succeed");
                    // Initialization has succeeded and SDK is initialized
                    if (listener != null) {
                        listener.onInitialized(true);
                    }
                }

                @Override
                public void onError(VungleException throwable) {
                    LogTool.e("ZAD:", "Vungle init failed : " + throwable.getLocalizedMessage());
                    if (listener != null) {
                        listener.onInitialized(false);
                    }
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    // Callback to notify when an Ad is ready to play for a cached placement
                    LogTool.e("ZAD:", "Vungle auto cached : " + placementId);
                }
            });
            return true;
        }
        LogTool.e("ZAD:", "Vungle invalid partner config.");
        return false;
    }

    @Override
    public String getSDKVersion() {
        return VUNGLE_SDK_VERSION;
    }

    /**
     * This constant is returned by getSDKVersion here and by ZenVungleAdapter, so the version
     * string is kept in one place.
     */
    public static final String VUNGLE_SDK_VERSION = "6.5.2";
}
