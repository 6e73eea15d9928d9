/*
 * Keeps the last ad config parsed with Gson from a JSON object and serves its parts. load replaces
 * the whole config, and a null argument or a null parse result leaves a default AdConfig. Each
 * getter returns an empty list or map when its part is missing, so callers never receive null.
 */
package com.velsavan.ad.manager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velsavan.ad.model.po.AdConfig;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.AdPlacement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the ad config read from the SDK config's ad module object. Missing parts read as empty.
 */
public class AdConfigManager {
    private static AdConfigManager instance;

    private AdConfig config = new AdConfig();

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public void load(JsonObject json) {
        // Any null here falls back to a new AdConfig, so the getters never dereference a null
        // config.
        AdConfig loaded = json == null ? null : new Gson().fromJson(json, AdConfig.class);
        config = loaded == null ? new AdConfig() : loaded;
    }

    public List<AdPartner> getPartners() {
        // The fallback is a fresh empty list on each call, so anything added to it is lost.
        return config.partners == null ? new ArrayList<>() : config.partners;
    }

    public Map<String, AdPlacement> getInterstitialMap() {
        return config.interstitial == null ? new HashMap<>() : config.interstitial;
    }

    public Map<String, AdPlacement> getRewardedVideoMap() {
        return config.rewardedVideo == null ? new HashMap<>() : config.rewardedVideo;
    }

    public Map<String, AdPlacement> getBanner2Map() {
        return config.banner2 == null ? new HashMap<>() : config.banner2;
    }

    public boolean isBannerFullWidth() {
        return config.bannerFullWidth;
    }

    public List<String> getTestDeviceList() {
        return config.testDevices == null ? new ArrayList<>() : config.testDevices;
    }
}
