/*
 * Holds the network name and ad unit id of a mediated instance; both are set together, and reset
 * blanks them to empty strings rather than null.
 */
package com.velsavan.ad.model.bo;

public class AdMediationInstanceInfo {
    private String networkName;
    private String adUnitId;

    public void setMediationInfo(String networkName, String adUnitId) {
        this.networkName = networkName;
        this.adUnitId = adUnitId;
    }

    public void reset() {
        this.networkName = "";
        this.adUnitId = "";
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
