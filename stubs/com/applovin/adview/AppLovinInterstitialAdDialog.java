// Stand-in for the AppLovin SDK: ad services are not rebuilt.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    /**
     * Renders nothing, unlike AppLovin: it only posts displayed, then hidden, and the click
     * listener is ignored.
     */
    public void showAndRender(AppLovinAd ad) {
        if (ad == null || displayListener == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> displayListener.adDisplayed(ad));
        handler.post(() -> displayListener.adHidden(ad));
    }
}
