package com.velsavan.ad.model.po;

import java.util.List;
import java.util.Map;

/**
 * The ad module's object of the SDK config ("ZenAd"); placements are maps slot -> AdPlacement.
 */
public class AdConfig {
    public List<AdPartner> partners;
    public Map<String, AdPlacement> interstitial;
    public Map<String, AdPlacement> rewardedVideo;
    public Map<String, AdPlacement> banner2;
    public boolean bannerFullWidth;
    public List<String> testDevices;
}
