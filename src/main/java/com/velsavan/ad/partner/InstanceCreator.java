/*
 * Factory a partner implements: it builds the Partner from its config entry, and one instance per
 * adunit for each ad type. Only interstitial and rewarded video instances also receive their
 * adunit group.
 */
package com.velsavan.ad.partner;

import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

/**
 * Creates a partner and its ad instances; null when the config is not this creator's.
 */
public interface InstanceCreator {
    Partner createPartner(AdPartner partner);

    AdInstance createInterstitial(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup);

    AdInstance createRewardedVideo(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup);

    AdInstance createBannerV2(Adunit adunit, AdInstanceListener listener);

    AdInstance createBanner(Adunit adunit, AdInstanceListener listener);
}
