/*
 * Robolectric tests that launch the game activity through GameStart and drive the ad SDK through
 * its wrappers, using GameStart.await to wait on background work. Each test starts the ads through
 * Cocos, Unity or AdManager directly, waits until partners and the default full-screen ads are
 * ready, and then checks partner readiness, the open and close callbacks logged by the script
 * bridge, banner placement and size, bans, and the content of tracked events. GameStart.reset runs
 * after each test.
 */
package com.velsavan.ad;

import static org.junit.Assert.*;
import static testsupport.GameStart.await;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.tortanix.zenadconnect.ad3.CocosWrapper;
import com.velsavan.ad.global.compact.CompactAdManagerCustomizer;
import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.manager.AdInterstitialManager;
import com.velsavan.ad.manager.BanManager;
import com.velsavan.ad.manager.PartnerManager;
import com.velsavan.ad.model.bo.BannerInstanceV2;
import com.velsavan.ad.tracking.ITrackingProvider;
import com.velsavan.wrapper.UnityWrapper;
import com.velsavan.wrapper.WrapperBase;

import net.brilano.SolitaireJS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.GameStart;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Partner names that must all be ready after a Cocos start; their count matches the eleven
     * interstitial instances asserted in the first test.
     */
    private static final String[] PARTNERS = {"admob", "facebook", "bytedance", "vungle", "applovin",
            "adcolony", "inmobi", "ironSource", "chartboost", "unity", "mintegral"};

    private ActivityController<SolitaireJS> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        GameStart game = GameStart.launch();
        controller = game.controller;
        activity = game.activity;
    }

    @After
    public void tearDown() throws Exception {
        GameStart.reset();
    }

    private static void awaitScript(String fragment) throws InterruptedException {
        // Callbacks into the game script are seen through Robolectric's captured log for the
        // Cocos2dxJSBridge tag, and the fragment must appear there verbatim, escaping included.
        await(() -> ShadowLog.getLogsForTag("Cocos2dxJSBridge").stream().anyMatch(l -> l.msg.contains(fragment)));
    }

    private static PartnerManager partners() {
        return AdManager.getInstance().getPartnerManager();
    }

    private static void awaitFilled() throws InterruptedException {
        // partners() stays null until AdManager has its partner manager, so it is checked first.
        // Filled means AdMob is usable and both the default interstitial and the default rewarded
        // video report an ad.
        await(() -> partners() != null && partners().isPartnerReadyToUse("admob")
                && WrapperBase.hasInterstitial("default") && WrapperBase.hasRewardedVideo("default"));
    }

    @Test
    public void cocosStartInitsPartnersAndRunsFullScreenCycles() throws Exception {
        CocosWrapper.init(activity, true);
        awaitFilled();
        for (String name : PARTNERS) {
            assertTrue(name, partners().isPartnerReadyToUse(name));
        }
        // The default placement holds one interstitial instance per partner.
        assertEquals(11, AdInterstitialManager.getInstance().getPlacement("default").getAdInstanceArray().size());
        assertTrue(WrapperBase.getAdInfo().contains("rewardedVideo : default"));

        // The extra holds a quote so its escaping can be checked: lvl"3 must arrive inside the JS
        // string as "lvl\"3".
        WrapperBase.showInterstitial("default", "lvl\"3");
        awaitScript("onZenAd3InterstitialAdOpened(\"default\", \"lvl\\\"3\")");
        // The final true reports the interstitial as completed.
        awaitScript("onZenAd3InterstitialAdClosed(\"default\", \"lvl\\\"3\", true)");
        // the placement caches again after the close
        await(() -> AdInterstitialManager.getInstance().getPlacement("default").getTopAdInstance().adunit.ecpm == 12f);

        WrapperBase.showRewardedVideo("default", "coins");
        awaitScript("onZenAd3RewardedVideoAdOpened(\"default\", \"coins\")");
        awaitScript("onZenAd3RewardedVideoAdClosed(\"default\", \"coins\", true)");
    }

    @Test
    public void disabledTypeAndUnknownSlotFailToOpen() throws Exception {
        CocosWrapper.init(activity, true);
        awaitFilled();
        // Turning off the interstitial type leaves the default slot both disabled and empty, so a
        // show reports OpenFailed with the slot and extra.
        WrapperBase.setAdTypeEnabled("interstitial", false);
        assertFalse(WrapperBase.isInterstitialEnabled("default"));
        assertFalse(WrapperBase.hasInterstitial("default"));
        WrapperBase.showInterstitial("default", "x");
        awaitScript("onZenAd3InterstitialAdOpenFailed(\"default\", \"x\")");

        // Turning off one rewarded slot hides its ad without turning off the rewarded type as a
        // whole; even after re-enabling, the unknown "bonus" slot still fails to open.
        WrapperBase.setRewardedVideoEnabled("default", false);
        assertFalse(WrapperBase.hasRewardedVideo("default"));
        assertTrue(WrapperBase.isAdTypeEnabled("rewardedVideo"));
        WrapperBase.setRewardedVideoEnabled("default", true);
        WrapperBase.showRewardedVideo("bonus", "y");
        awaitScript("onZenAd3RewardedVideoAdOpenFailed(\"bonus\", \"y\")");
    }

    @Test
    public void bannedPartnerIsNotInitialized() throws Exception {
        CocosWrapper.init(activity, true);
        // set before the config arrives, as a ban stored by an earlier launch
        BanManager.getInstance().setBanEnabled(true);
        BanManager.getInstance().setPartnerBanned("unity", true);
        awaitFilled();
        // The partner is known but banned, so it never becomes ready, while the other partners
        // still do.
        assertTrue(partners().getPartner("unity").getIsBanned());
        assertFalse(partners().isPartnerReadyToUse("unity"));
        assertTrue(partners().isPartnerReadyToUse("mintegral"));
    }

    @Test
    public void unityBannerShowsAndGoesWithItsActivity() throws Exception {
        // CopyOnWriteArrayList lets the height callback add values from another thread while the
        // test reads the list.
        List<Integer> heights = new CopyOnWriteArrayList<>();
        UnityWrapper.init(activity, false, null, null, heights::add);
        await(() -> partners() != null && partners().isPartnerReadyToUse("inmobi"));
        // No banner is shown yet, so its height is 0.
        assertEquals(0f, WrapperBase.getBannerHeight(), 0);

        WrapperBase.showBanner();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // nothing is cached before the show: the banners arrive by the late load, and the best
        // (admob, ecpm 2) ends up alone on screen
        await(() -> content.getChildCount() == 1 && content.getChildAt(0) instanceof AdView);
        assertTrue(WrapperBase.isBannerShown() && WrapperBase.isBannerShowing());
        assertEquals(50f, WrapperBase.getBannerHeight(), 0);
        // The pixel height is the dp height times the display density; for example, 50 dp at
        // density 2.0 gives 100 px.
        assertEquals(50f * activity.getResources().getDisplayMetrics().density, WrapperBase.getBannerHeightInPixels(), 0);
        await(() -> !heights.isEmpty());
        // another banner whose view has no id goes up beside it
        BannerInstanceV2 other = (BannerInstanceV2) AdBannerManager.getInstance().getPlacement().getAdInstanceArray()
                .stream().filter(i -> i.isReady() && !(((BannerInstanceV2) i).getBanner() instanceof AdView)).findFirst().get();
        // The activity is set before show so the banner has somewhere to attach, after which
        // content holds two children.
        other.setActivity(activity);
        other.show();
        assertEquals(2, content.getChildCount());

        // Destroying the activity must take the banner down and report a last height of 0 through
        // the callback.
        controller.pause().stop().destroy();
        await(() -> !WrapperBase.isBannerShown() && !WrapperBase.isBannerShowing());
        assertEquals(0f, WrapperBase.getBannerHeight(), 0);
        assertEquals(0, (int) heights.get(heights.size() - 1));
    }

    @Test
    public void adEventsCarryUserAndAdjustIdsAndTheBestPartner() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        // The customizer supplies a tracking provider that records each event as its name followed
        // by its data, so the test can read exactly what AdManager sends.
        AdManager.getInstance().init(activity, false, null, new CompactAdManagerCustomizer() {
            @Override
            public ITrackingProvider getTrackingProvider(Activity a) {
                return (name, data) -> events.add(name + data);
            }
        });
        // The user and adjust ids set here must appear in later ad events.
        WrapperBase.setGameActivity(activity);
        WrapperBase.setUserId("u-1");
        WrapperBase.setAdjustId("adj-1");
        awaitFilled();

        // The show passes a null extra. The wait for ad_closed comes first, so the opened event is
        // already there to be found.
        WrapperBase.showInterstitial("default", null);
        await(() -> events.stream().anyMatch(e -> e.startsWith("ad_closed")));
        String opened = events.stream().filter(e -> e.startsWith("ad_opened")).findFirst().get();
        // The opened event's JSON must name admob as the partner that showed, along with both ids.
        assertTrue(opened, opened.contains("\"partner\":\"admob\"") && opened.contains("\"userId\":\"u-1\"")
                && opened.contains("\"adjustId\":\"adj-1\""));
    }
}
