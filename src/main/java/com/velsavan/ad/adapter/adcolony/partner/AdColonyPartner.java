/*
 * Configures the AdColony SDK from a partner record and reports success, at priority 3. It needs
 * an app ID and a zone list, configures the SDK with the current activity from AdManager, and
 * registers the rewarded-video class's reward listener.
 */
package com.velsavan.ad.adapter.adcolony.partner;

import com.adcolony.sdk.AdColony;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.adapter.adcolony.rewardedvideo.AdColonyRVInstance;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;

public class AdColonyPartner extends Partner {
    public AdColonyPartner(AdPartner partnerPO) {
        super(partnerPO);
    }

    @Override
    public String getSDKVersion() {
        return AdColony.getSDKVersion();
    }

    @Override
    protected boolean initialize(AdPartner partnerPO, OnInitializeListener initListener) {
        if (partnerPO != null && partnerPO.appId != null && partnerPO.zones != null) {
            // Sizing the array to the list lets toArray fill this same array.
            String[] zones = new String[partnerPO.zones.size()];
            AdColony.configure(AdManager.getInstance().getActivity(), partnerPO.appId, partnerPO.zones.toArray(zones));
            // A single listener from the rewarded-video class receives rewards for every
            // configured zone.
            AdColony.setRewardListener(AdColonyRVInstance.getRewardListener());
        } else {
            LogTool.e("ZAD:", "AdColonyPartner initialize failed, invalid params.");
            // On this path the init listener is never called.
            return false;
        }
        // Success is reported as soon as configure returns, without waiting on any SDK callback.
        if (initListener != null) {
            initListener.onInitialized(true);
        }
        return true;
    }

    @Override
    public int getPriority() {
        return 3;
    }
}
