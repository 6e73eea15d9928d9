/*
 * Callbacks an AdInstance fires on its listener when a load ends and when its shown ad opens,
 * closes, is clicked or grants a reward.
 */
package com.velsavan.ad.model;

import com.velsavan.ad.model.bo.AdError;
import com.velsavan.ad.model.bo.AdInstance;

/**
 * Receives the load and show events of ad instances.
 */
public interface AdInstanceListener {
    void onAdLoadSucceed(AdInstance instance);

    void onAdLoadFailed(AdInstance instance, AdError error);

    void onAdOpened(AdInstance instance);

    void onAdClosed(AdInstance instance);

    void onAdClicked(AdInstance instance);

    void onAdRewarded(AdInstance instance);
}
