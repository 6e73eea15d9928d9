/*
 * Builds the AdInstances for one adunit group of a placement and acts as the listener for all of
 * them. The creator method is chosen by the placement's ad type. Load successes and closes are
 * forwarded to the placement directly. Opened, clicked and rewarded go through
 * Placement.onShowEvent together with the matching listener method. Load failures are only logged
 * here.
 */
package com.velsavan.ad.model.bo;

import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.InstanceCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The instances of one adunit group of a placement. It is their listener and hands their events
 * on to the placement.
 */
public class AdInstanceGroup implements AdInstanceListener {
    private static final String TAG = "ZAD:AdInstanceGroup";

    private final String name;
    private final AdunitGroup adunitGroup;
    private final Placement placement;
    private final List<AdInstance> instances = new ArrayList<>();

    /**
     * Creates one instance per adunit; units no adapter can serve for the placement's type are
     * skipped.
     */
    public AdInstanceGroup(String name, AdunitGroup adunitGroup, Placement placement, InstanceCreator creator) {
        this.name = name;
        this.adunitGroup = adunitGroup;
        this.placement = placement;
        // A null group or adunit list leaves the group empty instead of failing.
        if (adunitGroup == null || adunitGroup.adunits == null) {
            return;
        }
        for (Adunit adunit : adunitGroup.adunits) {
            AdInstance instance = null;
            // An exception from one adapter's creator is logged and drops only that unit; the
            // remaining units are still created.
            try {
                instance = createInstance(creator, adunit);
            } catch (Exception e) {
                LogTool.e(TAG, "create instance failed: " + e);
            }
            if (instance == null) {
                LogTool.e(TAG, "no %s instance for adunit %s : %s", placement.getAdType(), adunit.partner, adunit.id);
            } else {
                instances.add(instance);
            }
        }
    }

    private AdInstance createInstance(InstanceCreator creator, Adunit adunit) {
        // The ad type string selects the creator. For example, "banner" uses createBannerV2, which
        // takes no adunit group. Any other type returns null, so every unit of such a placement is
        // skipped.
        switch (placement.getAdType()) {
            case "interstitial":
                return creator.createInterstitial(adunit, this, adunitGroup);
            case "rewardedVideo":
                return creator.createRewardedVideo(adunit, this, adunitGroup);
            case "banner":
                return creator.createBannerV2(adunit, this);
            default:
                return null;
        }
    }

    public String getName() {
        return name;
    }

    public Placement getPlacement() {
        return placement;
    }

    public List<AdInstance> getAdInstances() {
        // Returns the live list, so changes made through it affect the group.
        return instances;
    }

    @Override
    public void onAdLoadSucceed(AdInstance instance) {
        placement.onAdLoadSucceed(instance);
    }

    @Override
    public void onAdLoadFailed(AdInstance instance, AdError error) {
        // A failed load stops at this log, so the placement hears only of successful loads.
        LogTool.e(TAG, "load failed: %s, %s", instance, error);
    }

    @Override
    public void onAdOpened(AdInstance instance) {
        // The method reference lets Placement.onShowEvent decide which listener receives the
        // opened event.
        placement.onShowEvent(instance, AdInstanceListener::onAdOpened);
    }

    @Override
    public void onAdClosed(AdInstance instance) {
        placement.onAdClosed(instance);
    }

    @Override
    public void onAdClicked(AdInstance instance) {
        placement.onShowEvent(instance, AdInstanceListener::onAdClicked);
    }

    @Override
    public void onAdRewarded(AdInstance instance) {
        placement.onShowEvent(instance, AdInstanceListener::onAdRewarded);
    }
}
