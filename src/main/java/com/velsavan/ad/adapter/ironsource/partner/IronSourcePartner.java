/*
 * Starts the IronSource SDK in demand-only mode for each ad format the partner config lists.
 * Before each format starts, it hands the SDK the shared interstitial or rewarded-video listener
 * held by the matching connector singleton. Success is reported at once, through both the callback
 * and the return value.
 */
package com.velsavan.ad.adapter.ironsource.partner;

import com.ironsource.mediationsdk.IronSource;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.adapter.ironsource.IronSourceInterPartnerInstanceConnector;
import com.velsavan.ad.adapter.ironsource.IronSourceRVPartnerInstanceConnector;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;

public class IronSourcePartner extends Partner {

    public IronSourcePartner(AdPartner config) {
        super(config);
    }

    @Override
    protected boolean initialize(AdPartner partnerConfig, OnInitializeListener listener) {
        // If any of the three fields is missing, nothing is started, the listener is never called
        // and false comes back.
        if (partnerConfig != null && partnerConfig.appId != null && partnerConfig.adType != null) {
            // Unrecognised type strings are skipped. Listing both formats makes two init calls
            // with the same app id, one per ad unit.
            for (String adType : partnerConfig.adType) {
                if (adType.equals("interstitial")) {
                    // The listener is set before the init call, so events raised during
                    // initialization already reach the connector.
                    IronSource.setISDemandOnlyInterstitialListener(IronSourceInterPartnerInstanceConnector.getInstance().getInterListener());
                    IronSource.initISDemandOnly(AdManager.getInstance().getActivity(), partnerConfig.appId, IronSource.AD_UNIT.INTERSTITIAL);
                } else if (adType.equals("rewardedVideo")) {
                    IronSource.setISDemandOnlyRewardedVideoListener(IronSourceRVPartnerInstanceConnector.getInstance().getRVListener());
                    IronSource.initISDemandOnly(AdManager.getInstance().getActivity(), partnerConfig.appId, IronSource.AD_UNIT.REWARDED_VIDEO);
                }
            }

            if (listener != null) {
                listener.onInitialized(true);
            }
            return true;
        }
        LogTool.e("ZAD:", "IronSourcePartner, invalid ironsource partner config.");
        return false;
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public String getSDKVersion() {
        return "6.16.0";
    }

}
