/*
 * Supplies CompactAdManagerCustomizer with the partner ad adapters to use: eleven of them, one per
 * ad network listed. CocosWrapper passes an instance to AdManager's init, so this list decides
 * which partners that manager gets.
 */
package com.tortanix.zenadconnect.ad3;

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
import com.velsavan.ad.global.compact.CompactAdManagerCustomizer;
import com.velsavan.ad.partner.PartnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class SimpleAdManagerCustomizer extends CompactAdManagerCustomizer {
    @Override
    protected ArrayList<PartnerAdapter> buildPartnerAdapters() {
        // Wrapping Arrays.asList in a new ArrayList gives the caller a resizable list, and each
        // call builds fresh adapter instances.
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
}
