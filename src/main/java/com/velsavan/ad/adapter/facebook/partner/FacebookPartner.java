/*
 * Initializes Audience Network and reports success at once. Test mode follows the production flag,
 * the SDK starts with the application context, and then the configured test devices are
 * registered.
 */
package com.velsavan.ad.adapter.facebook.partner;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.manager.AdConfigManager;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;

public class FacebookPartner extends Partner {

    public FacebookPartner(AdPartner adPartner) {
        super(adPartner);
    }

    @Override
    protected boolean initialize(AdPartner adPartner, OnInitializeListener listener) {
        // AdManager must already hold an activity, since its application context is used below.
        AdSettings.setTestMode(!AdManager.isProduction());
        AudienceNetworkAds
                .initialize(AdManager.getInstance().getActivity().getApplicationContext());

        AdSettings.addTestDevices(AdConfigManager.getInstance().getTestDeviceList());

        // Called without waiting for the SDK, so callers see true before initialize returns.
        if (listener != null) {
            listener.onInitialized(true);
        }

        return true;
    }

    @Override
    public String getSDKVersion() {
        return "5.6.1";
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
