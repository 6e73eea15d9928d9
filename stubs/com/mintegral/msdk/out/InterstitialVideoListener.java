// Stand-in for the Mintegral SDK's interstitial video callbacks.
package com.mintegral.msdk.out;

public interface InterstitialVideoListener {
    void onVideoLoadSuccess(String unitId);
    void onVideoLoadFail(String errorMsg);
    void onAdShow();
    void onVideoAdClicked(String unitId);
    void onAdClose(boolean isCompleteView);
}
