package com.velsavan.ad.model.po;

import java.util.List;

/**
 * One partner entry of the ad config; Gson fills the fields by name.
 */
public class AdPartner {
    public String name;
    public String appId;
    public String appKey;
    public String appSignature;
    public String accountId;
    public List<String> zones;
    /**
     * The ad types this partner serves ("interstitial", "rewardedVideo", ...).
     */
    public List<String> adType;
    public boolean banned;
}
