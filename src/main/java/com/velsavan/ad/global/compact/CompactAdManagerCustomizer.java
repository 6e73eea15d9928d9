/*
 * Supplies the ad manager's environment. It picks config and BI server URLs by the debug flag,
 * hands out private shared preferences and builds an AgePolicyManager over given preferences. It
 * also finds partner adapters by name. The adapter list is built lazily by buildPartnerAdapters on
 * the first lookup and kept for later lookups, so a subclass can override that method to change
 * the set.
 */
package com.velsavan.ad.global.compact;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsavan.ad.AdManagerCustomizer;
import com.velsavan.ad.adapter.adcolony.ZenAdColonyAdapter;
import com.velsavan.ad.adapter.admob.ZenAdmobAdapter;
import com.velsavan.ad.adapter.applovin.ZenApplovinAdapter;
import com.velsavan.ad.adapter.bytedance.ZenByteDanceGlobalAdapter;
import com.velsavan.ad.adapter.chartboost.ZenChartboostAdapter;
import com.velsavan.ad.adapter.facebook.ZenFacebookAdapter;
import com.velsavan.ad.adapter.inmobi.ZenInMobiAdapter;
import com.velsavan.ad.adapter.ironsource.ZenIronSourceAdapter;
import com.velsavan.ad.adapter.mintegral.ZenMIntegralAdapter;
import com.velsavan.ad.adapter.unity.ZenUnityAdapter;
import com.velsavan.ad.adapter.vungle.ZenVungleAdapter;
import com.velsavan.ad.manager.AgePolicyManager;
import com.velsavan.ad.partner.PartnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ready-made customizer: URLs from CompactAdConstant, private preferences, and the partner
 * adapters of buildPartnerAdapters() (all eleven of the build unless a subclass says otherwise).
 */
public class CompactAdManagerCustomizer extends AdManagerCustomizer {

    /**
     * Null until the first getPartnerAdapter call; from then on each name resolves to the same
     * adapter object.
     */
    private ArrayList<PartnerAdapter> partnerAdapters;

    @Override
    public String getAdConfigServerUrl(boolean debug) {
        return debug ? CompactAdConstant.AD_CONFIG_SERVER_BETA_URL : CompactAdConstant.AD_CONFIG_SERVER_PRODUCTION_URL;
    }

    @Override
    public String getBiServerUrl(boolean debug) {
        return debug ? CompactAdConstant.BI_CONFIG_SERVER_BETA_URL : CompactAdConstant.BI_CONFIG_SERVER_PRODUCTION_URL;
    }

    @Override
    public SharedPreferences getPreferences(String name, Context context) {
        // MODE_PRIVATE limits the preferences file to this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public AgePolicyManager createAgePolicy(SharedPreferences sp) {
        return new AgePolicyManager(sp);
    }

    /**
     * Runs only on the first lookup because the result is kept. List order matters: if two
     * adapters report the same name, the earlier one is always returned.
     */
    protected ArrayList<PartnerAdapter> buildPartnerAdapters() {
        return new ArrayList<>(Arrays.<PartnerAdapter>asList(
            new ZenAdmobAdapter(),
            new ZenFacebookAdapter(),
            new ZenByteDanceGlobalAdapter(),
            new ZenVungleAdapter(),
            new ZenApplovinAdapter(),
            new ZenAdColonyAdapter(),
            new ZenInMobiAdapter(),
            new ZenIronSourceAdapter(),
            new ZenChartboostAdapter(),
            new ZenUnityAdapter(),
            new ZenMIntegralAdapter()
        ));
    }

    @Override
    public PartnerAdapter getPartnerAdapter(String name) {
        // Lazy building means no adapter constructor runs until a partner is first looked up.
        if (partnerAdapters == null) {
            partnerAdapters = buildPartnerAdapters();
        }
        for (PartnerAdapter adapter : partnerAdapters) {
            // Exact, case-sensitive match; an unknown name falls through to null, which callers
            // must handle.
            if (adapter.getName().equals(name)) {
                return adapter;
            }
        }
        return null;
    }
}
