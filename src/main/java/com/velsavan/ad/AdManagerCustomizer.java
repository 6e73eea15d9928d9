/*
 * Abstract hook through which an app supplies the ad system's config and BI server URLs, its
 * preference storage and its age policy, choosing debug or production addresses by the flag passed
 * in. Subclasses must implement those four methods; partner adapters default to none.
 */
package com.velsavan.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velsavan.ad.manager.AgePolicyManager;
import com.velsavan.ad.partner.PartnerAdapter;
import com.velsavan.ad.tracking.ITrackingProvider;
import com.velsavan.ad.tracking.TrackingProviderFactory;

public abstract class AdManagerCustomizer {

    private final String tag = "ZAD:AdManagerCustomizer";

    public abstract String getAdConfigServerUrl(boolean debug);

    public abstract String getBiServerUrl(boolean debug);

    public abstract SharedPreferences getPreferences(String name, Context context);

    public abstract AgePolicyManager createAgePolicy(SharedPreferences sp);

    /** The adapter of the named partner, null when this app has none. */
    public PartnerAdapter getPartnerAdapter(String name) {
        return null;
    }

    /**
     * The activity argument is ignored here; the provider always comes from
     * TrackingProviderFactory unless a subclass overrides this.
     */
    public ITrackingProvider getTrackingProvider(Activity activity){
        return TrackingProviderFactory.create();
    }

}
