/*
 * Wraps an Audience Network bid result so the mediation layer can read success, error text and
 * price, and report a win or loss through the common AdBidResponse type. Each of these calls is
 * passed straight to the wrapped response.
 */
package com.velsavan.ad.adapter.facebook;

import com.facebook.bidding.FBAdBidResponse;
import com.velsavan.ad.model.bo.AdBidResponse;
import com.velsavan.ad.model.bo.AdInstance;

public class FacebookBidResponse extends AdBidResponse {

    AdInstance adInstance;
    FBAdBidResponse fbAdBidResponse;

    public FacebookBidResponse(AdInstance adInstance, FBAdBidResponse fbAdBidResponse) {
        // Both references are required; rejecting nulls here lets every delegating method
        // dereference them without checks.
        if (adInstance == null || fbAdBidResponse == null) {
            throw new IllegalArgumentException("FacebookBidResponse, invalid parameters");
        }
        this.fbAdBidResponse = fbAdBidResponse;
        this.adInstance = adInstance;
    }

    @Override
    public boolean isSuccess() {
        return fbAdBidResponse.isSuccess();
    }

    @Override
    public String getErrorMessage() {
        return fbAdBidResponse.getErrorMessage();
    }

    @Override
    public double getPrice() {
        return fbAdBidResponse.getPrice();
    }

    @Override
    public void notifyWin() {
        fbAdBidResponse.notifyWin();
    }

    @Override
    public void notifyLoss() {
        fbAdBidResponse.notifyLoss();
    }

    public String getPayload() {
        return fbAdBidResponse.getPayload();
    }

    public FBAdBidResponse getFBBidResponse() {
        return fbAdBidResponse;
    }

    @Override
    public void makeCache() {
        // Passes this wrapper to the owning instance's cacheWithBidResponse; this is the only
        // place the adInstance field is used.
        adInstance.cacheWithBidResponse(this);
    }
}
