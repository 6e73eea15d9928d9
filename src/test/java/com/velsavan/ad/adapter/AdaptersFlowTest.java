/*
 * Robolectric tests of the partner adapters behind AdManager. setUp launches the game, starts the
 * ads the way Cocos does, waits until the banner placement exists and then drains the main looper,
 * so every test begins with the config loaded and the loads settled. The first test raises each
 * network's unit to the top of the default interstitial and rewarded placements in turn and checks
 * that it opens and closes as completed; it then builds a placement of empty-id units to check
 * that they fail and the valid unit wins. The other two tests load an AdMob V1 banner by hand, and
 * show and hide InMobi's V2 banner through AdManager.
 */
package com.velsavan.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.GameStart.await;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.tortanix.zenadconnect.ad3.CocosWrapper;
import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.manager.AdInterstitialManager;
import com.velsavan.ad.manager.AdRewardedVideoManager;
import com.velsavan.ad.manager.FullScreenAdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdError;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.BannerInstanceV1;
import com.velsavan.ad.model.bo.BannerInstanceV2;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.ad.model.po.AdPlacement;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.partner.PartnerInstanceCreator;

import net.brilano.SolitaireJS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import testsupport.GameStart;

/**
 * A unit of each of the eleven networks of the bundled config, from the game's start
 * (CocosWrapper.init) through load, show and close; AdMob's V1 banner path and InMobi's V2 banner.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersFlowTest {
    private static final String[] NETWORKS = {"admob", "applovin", "facebook", "bytedance", "vungle", "adcolony",
            "inmobi", "ironSource", "chartboost", "unity", "mintegral"};

    private ActivityController<SolitaireJS> controller;
    /**
     * Listener calls recorded by the tests and cleared before each show; it is an instance field
     * so the anonymous listeners can append to it.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        controller = GameStart.launch().controller;
        CocosWrapper.init(controller.get(), true);
        // AdManager polls for the config that ZenApp loads on its own thread.
        await(() -> AdBannerManager.getInstance().getPlacement() != null);
        // Runs the tasks queued on the main looper, such as load callbacks, so each test starts
        // from settled state.
        idle();
    }

    @After
    public void tearDown() throws Exception {
        GameStart.reset();
    }

    private static void idle() {
        // Runs every task currently due on the main looper; the tests call it after each action
        // whose callbacks are posted there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first instance of that partner; when there is none, the test fails with the
     * placement's info listing the units it holds.
     */
    private static AdInstance unitOf(Placement placement, String partner) {
        for (AdInstance instance : placement.getAdInstanceArray()) {
            if (instance.adunit.partner.equals(partner)) {
                return instance;
            }
        }
        throw new AssertionError("no " + partner + " unit in " + placement.getAdInfo());
    }

    @Test
    public void eachNetworkLoadsShowsAndClosesThenAnEmptyIdFails() {
        AdListener recorder = new AdListener() {
            @Override
            public void onAdOpened(String slot, String extra) {
                events.add("opened " + extra);
            }

            @Override
            public void onAdOpenFailed(String slot, String extra) {
                events.add("failed " + extra);
            }

            @Override
            public void onAdClosed(String slot, String extra, boolean completed) {
                events.add("closed " + extra + " " + completed);
            }
        };
        // One recorder listens to both ad types, because the loop below shows each of them.
        AdManager.getInstance().addInterstitialListener(recorder);
        AdManager.getInstance().addRewardedVideoListener(recorder);

        for (FullScreenAdManager manager : new FullScreenAdManager[]{AdInterstitialManager.getInstance(),
                AdRewardedVideoManager.getInstance()}) {
            Placement placement = manager.getPlacement("default");
            StringBuilder emptyUnits = new StringBuilder();
            for (String network : NETWORKS) {
                assertTrue(network, AdManager.getInstance().getPartnerManager().isPartnerReadyToUse(network));
                AdInstance unit = unitOf(placement, network);
                // Each unit must already be loaded from the caching done in setUp.
                assertTrue(unit.toString(), unit.isLoaded);

                // On top of the placement, the unit shows and closes.
                float ecpm = unit.adunit.ecpm;
                // An ecpm of 100 lifts this unit above the others so that manager.show picks it;
                // the old value is restored afterwards so the next network can take the top.
                unit.adunit.ecpm = 100;
                events.clear();
                // The network name doubles as the extra, so the recorded events say which unit
                // opened.
                manager.show("default", network);
                idle();
                // completed: the interstitial was shown, or the rewarded video gave its reward.
                assertEquals(unit.toString(), List.of("opened " + network, "closed " + network + " true"), events);
                unit.adunit.ecpm = ecpm;
                // Each network adds a unit with an empty id and ecpm 50, trailing comma included,
                // so the JSON below can append the admob unit last.
                emptyUnits.append("{\"partner\":\"").append(network).append("\",\"id\":\"\",\"ecpm\":50},");
            }

            // Units with an empty id fail to load; the placement moves on to the one that loads.
            AdInstance good = unitOf(placement, "admob");
            // The placement holds the eleven empty units at ecpm 50 and one admob unit with the
            // real id at ecpm 1. After caching, only the ecpm-1 unit is loaded, none is still
            // loading, and it becomes the top even though its ecpm is the lowest.
            Placement withEmptyIds = Placement.create(placement.getAdType(), AdPlacement.fromJSON("{\"adunitGroup\":{\"g\":{\"adunits\":["
                    + emptyUnits + "{\"partner\":\"admob\",\"id\":\"" + good.adunit.id + "\",\"ecpm\":1}]}}}"));
            withEmptyIds.cache();
            idle();
            for (AdInstance unit : withEmptyIds.getAdInstanceArray()) {
                // An ecpm of 1 marks the single unit that has a real id.
                assertEquals(unit.toString(), unit.adunit.ecpm == 1, unit.isLoaded);
                assertFalse(unit.toString(), unit.isLoading);
            }
            assertEquals(good.adunit.id, withEmptyIds.getTopAdInstance().adunit.id);
        }
    }

    @Test
    public void admobV1BannerLoadsForACallerThatPlacesItsView() {
        Adunit adunit = new Adunit();
        adunit.partner = "admob";
        adunit.id = "ca-app-pub-3940256099942544/6300978111";
        AdInstanceListener listener = new AdInstanceListener() {
            public void onAdLoadSucceed(AdInstance instance) {
                events.add("loaded");
            }

            public void onAdLoadFailed(AdInstance instance, AdError error) {
                events.add("failed");
            }

            public void onAdOpened(AdInstance instance) {
            }

            public void onAdClosed(AdInstance instance) {
            }

            public void onAdClicked(AdInstance instance) {
            }

            public void onAdRewarded(AdInstance instance) {
            }
        };
        // The creator builds a V1 banner for an admob adunit outside any placement, so the test
        // has to place its view itself.
        BannerInstanceV1 banner = (BannerInstanceV1) new PartnerInstanceCreator(AdManager.getInstance().getCustomizer())
                .createBanner(adunit, listener);
        // checkAndCache is expected to return null here; the load callback arrives only once the
        // looper runs.
        assertNull(banner.checkAndCache());
        idle();
        assertEquals(List.of("loaded"), events);
        // show succeeds, yet the view is attached by the test itself below.
        assertTrue(banner.show());

        ViewGroup content = controller.get().findViewById(android.R.id.content);
        content.addView(banner.getBanner());
        assertTrue(banner.getBanner() instanceof AdView);
        assertSame(content, banner.getBanner().getParent());
    }

    @Test
    public void inMobiBannerShowsThroughTheBannerPath() {
        BannerInstanceV2 banner = (BannerInstanceV2) unitOf(AdBannerManager.getInstance().getPlacement(), "inmobi");
        // An ecpm of 100 makes InMobi's unit the best, so showBanner displays it.
        banner.adunit.ecpm = 100;
        AdManager.getInstance().showBanner();
        idle();
        View view = banner.getBanner();
        assertTrue(banner.isShowing);
        assertSame(controller.get().findViewById(android.R.id.content), view.getParent());

        // Hiding must detach the view from content and clear the showing state.
        AdManager.getInstance().hideBanner();
        idle();
        assertNull(view.getParent());
        assertFalse(AdManager.getInstance().isBannerShowing());
    }
}
