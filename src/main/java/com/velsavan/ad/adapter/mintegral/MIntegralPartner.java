/*
 * Initializes the Mintegral SDK on the UI thread from the app id and key in the partner config. It
 * also reports a fixed priority and the SDK version, read from a string resource of the current
 * activity.
 */
package com.velsavan.ad.adapter.mintegral;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;

public class MIntegralPartner extends Partner {

    public MIntegralPartner(AdPartner config) {
        super(config);
    }

    @Override
    public String getSDKVersion() {
        return AdManager.getInstance().getActivity().getString(R.string.MSDK_VERSION);
    }

    @Override
    protected boolean initialize(AdPartner partnerConfig, OnInitializeListener listener) {
        // True means only that initialization was scheduled. The SDK init and the listener
        // callback run later, when the UI thread executes the posted task.
        if (partnerConfig != null && partnerConfig.appId != null && partnerConfig.appKey != null) {
            AdManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                    sdk.init(sdk.getMTGConfigurationMap(partnerConfig.appId, partnerConfig.appKey), AdManager.getInstance().getActivity().getApplication());
                    if (listener != null) {
                        listener.onInitialized(true);
                    }
                }
            });
            return true;
        } else {
            // If either id is missing, nothing is posted and the listener is never called.
            LogTool.e("ZAD:", "MIntegralPartner, invalid mintegral partner config.");
            return false;
        }
    }

    @Override
    public int getPriority() {
        return 3;
    }

}
