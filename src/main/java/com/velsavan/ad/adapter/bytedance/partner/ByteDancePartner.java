/*
 * Initializes the ByteDance ad SDK for a configured partner, using the app id from the partner
 * data and the host app's label as the app name. Success is reported to the listener
 * synchronously, right after TTAdSdk.init returns. A missing app id logs an error and returns
 * false without calling the listener.
 */
package com.velsavan.ad.adapter.bytedance.partner;

import android.content.pm.ApplicationInfo;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;

public class ByteDancePartner extends Partner {
    public ByteDancePartner(AdPartner data) {
        super(data);
    }

    private static String getApplicationName() {
        ApplicationInfo applicationInfo = AdManager.getInstance().getActivity().getApplicationInfo();
        // A labelRes of 0 means the label is not a string resource, so the literal
        // nonLocalizedLabel is used; otherwise the resource is resolved through the current
        // activity.
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : AdManager.getInstance().getActivity().getString(stringId);
    }

    @Override
    public String getSDKVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    protected boolean initialize(AdPartner data, OnInitializeListener listener) {
        boolean result = false;
        if (data != null && data.appId != null) {
            // Debug logging is on whenever AdManager is not in production mode.
            TTAdSdk.init(AdManager.getInstance().getActivity(),
                    new TTAdConfig.Builder()
                            .appId(data.appId)
                            .useTextureView(false)
                            .appName(getApplicationName())
                            .titleBarTheme(1)
                            .allowShowPageWhenScreenLock(false)
                            .debug(!AdManager.isProduction())
                            .supportMultiProcess(false)
                            .coppa(0)
                            .setGDPR(0)
                            .build());
            if (listener != null) {
                listener.onInitialized(true);
            }
            result = true;
        } else {
            LogTool.e("ZAD:", "ByteDancePartner initialize failed, invalid param.");
        }

        return result;
    }

    @Override
    public int getPriority() {
        return 3;
    }
}
