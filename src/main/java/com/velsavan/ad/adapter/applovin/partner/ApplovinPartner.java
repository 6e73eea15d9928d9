/*
 * Initializes the AppLovin SDK for the partner setup and reports a fixed priority of 3. The call
 * returns true at once; the listener hears true only later, when the SDK reports that
 * initialization has finished.
 */
package com.velsavan.ad.adapter.applovin.partner;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;

public class ApplovinPartner extends Partner {
    public ApplovinPartner(AdPartner data) {
        super(data);
    }

    @Override
    public String getSDKVersion() {
        return AppLovinSdk.VERSION;
    }

    @Override
    protected boolean initialize(AdPartner data, final OnInitializeListener listener) {
        // The configuration passed back is ignored, so the listener gets true whatever it holds,
        // and a null listener is skipped.
        AppLovinSdk.initializeSdk(AdManager.getInstance().getActivity().getApplicationContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                if (listener != null) {
                    listener.onInitialized(true);
                }
            }});

        return true;
    }

    @Override
    public int getPriority() {
        return 3;
    }
}
