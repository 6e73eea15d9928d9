/*
 * Starts the InMobi SDK with the configured account id and a fixed GDPR consent object, then
 * reports the result asynchronously. initialize fails immediately only when the config or its
 * account id is missing. Otherwise it returns true as soon as init is requested, and the SDK
 * callback later passes true or false to the listener, depending on whether an error was reported.
 */
package com.velsavan.ad.adapter.inmobi.partner;

import android.util.Log;

import androidx.annotation.Nullable;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiPartner extends Partner {

    public InMobiPartner(AdPartner adPartner) {
        super(adPartner);
    }

    @Override
    public String getSDKVersion() {
        return InMobiSdk.getVersion();
    }

    @Override
    protected boolean initialize(AdPartner adPartner, OnInitializeListener listener) {
        if (adPartner == null || adPartner.accountId == null) {
            LogTool.e("ZAD:", "Invalid partner param.");
            return false;
        }

        // Consent is fixed as available, with the GDPR flag set as a string; it is not taken from
        // the partner config.
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", true);
            consentObject.put("gdpr", "1");
        } catch (JSONException e) {
            // If this is thrown, the SDK still starts with whatever keys were already added.
            e.printStackTrace();
        }

        InMobiSdk.init(AdManager.getInstance().getActivity().getApplicationContext(),
                adPartner.accountId,
                consentObject,
                new SdkInitializationListener() {
                    @Override
                    public void onInitializationComplete(@Nullable Error error) {
                        if (error != null) {
                            Log.e("ZAD:", "InMobi initialization failed with error: " + error.getMessage());
                            // The listener is optional; without it, a failure is only logged.
                            if (null != listener) {
                                listener.onInitialized(false);
                            }

                        } else {
                            if (null != listener) {
                                listener.onInitialized(true);
                            }
                        }
                    }
                });

        return true;
    }

    @Override
    public int getPriority() {
        return 5;
    }
}
