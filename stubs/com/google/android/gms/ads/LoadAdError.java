// Stand-in for the AdMob (Google Mobile Ads) SDK: ad services are not rebuilt.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
