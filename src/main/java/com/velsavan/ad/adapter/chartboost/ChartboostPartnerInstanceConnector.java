/*
 * Serves Chartboost interstitials and rewarded videos through a single shared connector and one
 * ChartboostDelegate. The outer cache, isReady and show choose an inner connector by the
 * instance's ad type and delegate to it, returning false on any exception. The delegate from
 * getChartboostDelegate turns each SDK event, identified by its location, into the matching
 * connector callback. That location is the adunit id the inner connectors pass to the SDK.
 */
package com.velsavan.ad.adapter.chartboost;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.partner.PartnerInstanceConnector;

import java.util.HashMap;

public class ChartboostPartnerInstanceConnector extends PartnerInstanceConnector {
    private static ChartboostPartnerInstanceConnector instance;

    /**
     * Maps the ad types "interstitial" and "rewardedVideo" to inner connectors; any other type
     * finds no entry, and the null connector that results makes the outer methods log and return
     * false.
     */
    HashMap<String, PartnerInstanceConnector> connectorOnType = new HashMap<>();

    /**
     * Field initializers run in textual order before this body, so interConnector and rvConnector,
     * though declared further down, are already set when they go into the map.
     */
    private ChartboostPartnerInstanceConnector() {
        connectorOnType.put("interstitial", interConnector);
        connectorOnType.put("rewardedVideo", rvConnector);
    }

    /**
     * Created on the first call; every later call returns the same object, so all Chartboost
     * instances share one delegate and one pair of inner connectors.
     */
    public static ChartboostPartnerInstanceConnector getInstance() {
        if (instance == null) {
            instance = new ChartboostPartnerInstanceConnector();
        }
        return instance;
    }

    PartnerInstanceConnector interConnector = new ChartboostInterInstanceConnector();
    PartnerInstanceConnector rvConnector = new ChartboostRVInstanceConnector();

    public ChartboostDelegate getChartboostDelegate() {
        return delegate;
    }

    /**
     * Dismiss events are ignored, and closing is reported only from the close callbacks. A null
     * impression error is replaced by a generic message, so onAdLoadFailed always gets text.
     */
    private ChartboostDelegate delegate = new ChartboostDelegate() {
        //Interstitial
        @Override
        public void didCacheInterstitial(String location) {
            interConnector.onAdLoadSucceed(location);
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            interConnector.onAdLoadFailed(location, error == null ? "[Chartboost] load failed." : error.toString());
        }

        @Override
        public void didDismissInterstitial(String location) {
        }

        @Override
        public void didCloseInterstitial(String location) {
            interConnector.onAdClosed(location);
        }

        @Override
        public void didClickInterstitial(String location) {
            interConnector.onAdClicked(location);
        }

        @Override
        public void didDisplayInterstitial(String location) {
            interConnector.onAdOpened(location);
        }

        //RewardedVideo
        @Override
        public void didCacheRewardedVideo(String location) {
            rvConnector.onAdLoadSucceed(location);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            rvConnector.onAdLoadFailed(location, error == null ? "[Chartboost] load failed." : error.toString());
        }

        @Override
        public void didDismissRewardedVideo(String location) {
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            rvConnector.onAdClosed(location);
        }

        @Override
        public void didClickRewardedVideo(String location) {
            rvConnector.onAdClicked(location);
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            // The reward amount from Chartboost is not passed on; only the fact that the video
            // completed is.
            rvConnector.onAdRewarded(location);
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            rvConnector.onAdOpened(location);
        }

    };

    private class ChartboostInterInstanceConnector extends PartnerInstanceConnector {
        @Override
        public boolean isReady(AdInstance instance) {
            // Readiness and showing are answered from Chartboost's own static state for the adunit
            // id, not from anything stored in this class.
            return Chartboost.hasInterstitial(instance.adunit.id);
        }

        @Override
        public boolean show(AdInstance instance) {
            Chartboost.showInterstitial(instance.adunit.id);
            return true;
        }

        @Override
        public boolean cache(AdInstance instance) {
            register(instance);
            Chartboost.cacheInterstitial(instance.adunit.id);
            return true;
        }
    }

    private class ChartboostRVInstanceConnector extends PartnerInstanceConnector {
        @Override
        public boolean isReady(AdInstance instance) {
            return Chartboost.hasRewardedVideo(instance.adunit.id);
        }

        @Override
        public boolean show(AdInstance instance) {
            Chartboost.showRewardedVideo(instance.adunit.id);
            return true;
        }

        @Override
        public boolean cache(AdInstance instance) {
            // The base-class check runs first and can veto caching a rewarded video.
            if (!super.cache(instance)) {
                return false;
            }
            Chartboost.cacheRewardedVideo(instance.adunit.id);
            return true;
        }
    }

    @Override
    public boolean cache(final AdInstance instance) {
        boolean bOK = false;
        try {
            // A null instance is not checked here: instance.getAdType() then throws, and the catch
            // turns that, like a missing connector, into a logged false.
            PartnerInstanceConnector connector = connectorOnType.get(instance.getAdType());
            bOK = connector.cache(instance);
        } catch (Exception e) {
            LogTool.e("ZAD:", e.getLocalizedMessage());
        }
        return bOK;
    }

    @Override
    public boolean isReady(AdInstance instance) {
        boolean bReady = false;
        if (instance == null) {
            return bReady;
        }
        try {
            PartnerInstanceConnector connector = connectorOnType.get(instance.getAdType());
            bReady = connector.isReady(instance);
        } catch (Exception e) {
            LogTool.e("ZAD:", e.getLocalizedMessage());
        }
        return bReady;
    }

    @Override
    public boolean show(AdInstance instance) {
        boolean bOK = false;
        if (instance == null) {
            return bOK;
        }
        try {
            PartnerInstanceConnector connector = connectorOnType.get(instance.getAdType());
            bOK = connector.show(instance);
        } catch (Exception e) {
            LogTool.e("ZAD:", e.getLocalizedMessage());
        }
        return bOK;
    }
}
