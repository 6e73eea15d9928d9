/*
 * Starts Mobile Ads with the current activity and adds the configured test device IDs to its
 * request configuration. It then reports success immediately, at priority 0.
 */
package com.velsavan.ad.adapter.admob.partner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.manager.AdConfigManager;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;

public class AdmobPartner extends Partner {
    public AdmobPartner(AdPartner partnerPO) {
        super(partnerPO);
    }

    @Override
    public String getSDKVersion() {
        return MobileAds.getVersionString();
    }

    @Override
    protected boolean initialize(AdPartner partnerPO, OnInitializeListener initListener) {
        MobileAds.initialize(AdManager.getInstance().getActivity());
        // toBuilder keeps any settings already present and replaces only the test device list.
        RequestConfiguration configuration = MobileAds.getRequestConfiguration().toBuilder()
                .setTestDeviceIds(AdConfigManager.getInstance().getTestDeviceList()).build();
        MobileAds.setRequestConfiguration(configuration);
        // Success is signalled right away, without waiting for the SDK's own initialization to
        // finish.
        if (initListener != null) {
            initListener.onInitialized(true);
        }
        return true;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
