/*
 * Starts the Chartboost SDK for one partner config and reports start-up through the listener.
 * initialize checks the app id and signature, sets data use consent and activity callbacks,
 * installs a one-shot delegate, then calls startWithAppId. When the SDK later calls didInitialize,
 * that delegate hands control to the shared delegate from ChartboostPartnerInstanceConnector.
 * Chartboost's delegate is set through a static call, so setChartboostDelegate and that hand-over
 * both replace whatever delegate was set before.
 */
package com.velsavan.ad.adapter.chartboost.partner;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.adapter.chartboost.ChartboostPartnerInstanceConnector;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;

public class ChartboostPartner extends Partner {

    public ChartboostPartner(AdPartner adPartner) {
        super(adPartner);
    }

    @Override
    protected boolean initialize(AdPartner adPartner, OnInitializeListener listener) {
        if (adPartner == null || adPartner.appId == null || adPartner.appSignature == null) {
            LogTool.e("ZAD:", "ChartboostPartner invalid partner config.");
            return false;
        }

        // Read the current data use consent (value is not used)
        Chartboost.getPIDataUseConsent().getValue();

        // Set Chartboost data use consent
        Chartboost.setPIDataUseConsent(AdManager.getInstance().getActivity(), Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL);

        // just before you call startWithAppId()
        Chartboost.setActivityCallbacks(true);

        // Temporary delegate that only waits for start-up; it is installed before startWithAppId,
        // so it is in place when the SDK reports that start-up finished.
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didInitialize() {
                LogTool.e("ZAD:", "Chartboost init succeed");

                if (listener != null) {
                    listener.onInitialized(true);
                }

                // From here on, SDK callbacks go to the connector's delegate instead of this one.
                Chartboost.setDelegate(ChartboostPartnerInstanceConnector.getInstance().getChartboostDelegate());

                // Cache Behavior
                Chartboost.setAutoCacheAds(false);
            }
        });

        Chartboost.startWithAppId(AdManager.getInstance().getActivity(),
                adPartner.appId, adPartner.appSignature);

        // True means start was requested, not that it finished; the listener hears the outcome
        // later.
        return true;
    }

    public void setChartboostDelegate(ChartboostDelegate delegate) {
        Chartboost.setDelegate(delegate);
    }

    @Override
    public String getSDKVersion() {
        return Chartboost.getSDKVersion();
    }

    @Override
    public int getPriority() {
        return 9;
    }
}
