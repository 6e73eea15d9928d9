/*
 * Keeps one process-wide manager that sets up the ad SDK and fronts the interstitial, rewarded
 * video and banner managers. init stores the activity and customizer, starts ZenApp and builds the
 * PartnerManager around the customizer's age policy. It then polls on the main thread until the ad
 * section of the SDK config appears. Only then are the partners created from their adapters, the
 * placements built and the partners inited. Per-type and per-slot switches live in the
 * customizer's preferences, and the show, listener and banner calls pass straight to the type
 * managers.
 */
package com.velsavan.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.manager.AdConfigManager;
import com.velsavan.ad.manager.AdInterstitialManager;
import com.velsavan.ad.manager.AdRewardedVideoManager;
import com.velsavan.ad.manager.BanManager;
import com.velsavan.ad.manager.PartnerManager;
import com.velsavan.ad.message.ActivityDestroyedMessage;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.AdPlacement;
import com.velsavan.ad.partner.PartnerAdapter;
import com.velsavan.ad.ui.UserBirthdaySelectorLandscapeActivity;
import com.velsavan.ad.ui.UserBirthdaySelectorLiteActivity;
import com.velsavan.ad.ui.UserBirthdaySelectorPortraitActivity;
import com.velsavan.ad.ui.ZenAdAutoTestActivity;
import com.velsavan.ad.ui.ZenAdConfigPlacementActivity;
import com.velsavan.ad.ui.ZenAdRuntimePlacementActivity;
import com.velsavan.core.ZenApp;
import com.velsavan.core.ZenConfigManager;
import com.velsavan.core.ZenModule;
import com.velsavan.core.ui.ZenCommonListActivity;
import com.velsavan.core.ui.listview.ButtonItem;
import com.velsavan.core.ui.listview.CheckBoxItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.manager.TKRuntimeProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The ad SDK's entry point. init waits for the SDK config, then creates and inits the configured
 * partners and builds the placements; the show, banner, switch and debug calls go through it.
 */
public class AdManager {
    private static final String TAG = "ZAD:AdManager";
    private static final String PREFERENCES_NAME = "zenad_pref";
    private static final String AGE_POLICY_PREFERENCES_NAME = "zenad_age_policy";
    private static final String K_ENABLED_PREFIX = "com.zenad.enabled.";
    /**
     * The config is checked every 100 ms, 300 times at most. The first check runs on the next main
     * loop pass and 299 delayed checks follow, so init gives up after about 29.9 seconds.
     */
    private static final long CONFIG_POLL_MS = 100;
    private static final int CONFIG_POLL_MAX = 300;

    /**
     * Created lazily by getInstance.
     */
    private static AdManager instance;
    /**
     * Static so it can be read without an instance; it is set on each accepted init.
     */
    private static boolean isProduction;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private AdManagerCustomizer customizer;
    private SharedPreferences preferences;
    private PartnerManager partnerManager;
    /**
     * Counts config checks and is never reset, so the 300-check limit covers the whole process.
     */
    private int configPolls;
    private String userId;
    private String adjustId;

    /**
     * Synchronized so that two threads making the first call cannot create two managers.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static boolean isProduction() {
        return isProduction;
    }

    /**
     * isDebug is inverted into isProduction, and no channel is passed.
     */
    public void init(Activity activity, boolean isDebug, AdManagerCustomizer customizer) {
        init(activity, !isDebug, null, customizer);
    }

    /**
     * Runs once; a second call is ignored. The partners and placements follow when the SDK
     * config is loaded (ZenApp loads it on its own thread).
     */
    public void init(Activity activity, boolean isProduction, String channel, AdManagerCustomizer customizer) {
        // A stored activity marks a finished init, so a repeat call keeps the first activity,
        // customizer and preferences.
        if (this.activity != null) {
            LogTool.e(TAG, "init skipped, AdManager is already initialized.");
            return;
        }
        LogTool.i(TAG, "init, isProduction: " + isProduction + ", channel: " + channel);
        this.activity = activity;
        this.customizer = customizer;
        AdManager.isProduction = isProduction;
        // ZenApp takes a debug flag, hence the negation.
        ZenApp.getInstance().init(activity, !isProduction);
        if (!TextUtils.isEmpty(channel)) {
            ZenApp.getInstance().setChannel(channel);
        }
        preferences = customizer.getPreferences(PREFERENCES_NAME, activity);
        // The age policy gets its own preferences file, separate from the ad switches.
        partnerManager = new PartnerManager(customizer.createAgePolicy(
                customizer.getPreferences(AGE_POLICY_PREFERENCES_NAME, activity)));
        // Registered on the application, so it sees the destroy of every activity, not only this
        // one.
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityDestroyedPoster());
        // Posted rather than called, so the first config check runs on the main thread after init
        // returns.
        mainHandler.post(this::checkConfigLoaded);
    }

    private void checkConfigLoaded() {
        JsonObject config = ZenConfigManager.getInstance().getConfig(ZenModule.ModuleType.ZENAd);
        if (config != null) {
            onConfigLoaded(config);
        } else if (++configPolls < CONFIG_POLL_MAX) {
            mainHandler.postDelayed(this::checkConfigLoaded, CONFIG_POLL_MS);
        } else {
            LogTool.e(TAG, "init failed, the SDK config has no ad config.");
        }
    }

    private void onConfigLoaded(JsonObject config) {
        AdConfigManager.getInstance().load(config);
        Application application = activity.getApplication();
        List<Application.ActivityLifecycleCallbacks> registered = new ArrayList<>();
        // A partner is logged and skipped when the customizer has no adapter for its name or the
        // adapter creates no partner; the remaining partners still load.
        for (AdPartner adPartner : AdConfigManager.getInstance().getPartners()) {
            PartnerAdapter adapter = customizer.getPartnerAdapter(adPartner.name);
            Partner partner = adapter == null ? null : adapter.getInstanceCreator().createPartner(adPartner);
            if (partner == null) {
                LogTool.e(TAG, "no adapter for partner: " + adPartner.name);
                continue;
            }
            partnerManager.addPartner(partner);
            Application.ActivityLifecycleCallbacks callbacks = adapter.getActivityLifecycleCallback();
            // Several partners may return the same callbacks object; the list stops that object
            // from being registered with the application twice.
            if (callbacks != null && !registered.contains(callbacks)) {
                registered.add(callbacks);
                application.registerActivityLifecycleCallbacks(callbacks);
            }
        }
        // The type managers get their placements from the loaded config before initPartners runs.
        AdInterstitialManager.getInstance().init(AdConfigManager.getInstance().getInterstitialMap());
        AdRewardedVideoManager.getInstance().init(AdConfigManager.getInstance().getRewardedVideoMap());
        AdBannerManager.getInstance().init();
        partnerManager.initPartners();
    }

    public AdManagerCustomizer getCustomizer() {
        return customizer;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the same object as getActivity, typed as a Context.
     */
    public Context getContext() {
        return activity;
    }

    /**
     * The ad preferences (customizer's), null before init.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    public PartnerManager getPartnerManager() {
        return partnerManager;
    }

    public AdBannerManager getBannerManager() {
        return AdBannerManager.getInstance();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Ad events carry it, and so do the tracking module's packages.
     */
    public void setAdjustId(String adjustId) {
        this.adjustId = adjustId;
        TKRuntimeProperties.setAdjustId(adjustId);
    }

    public String getAdjustId() {
        return adjustId;
    }

    public void addInterstitialListener(AdListener listener) {
        AdInterstitialManager.getInstance().addListener(listener);
    }

    public void removeInterstitialListener(AdListener listener) {
        AdInterstitialManager.getInstance().removeListener(listener);
    }

    public void addRewardedVideoListener(AdListener listener) {
        AdRewardedVideoManager.getInstance().addListener(listener);
    }

    public void removeRewardedVideoListener(AdListener listener) {
        AdRewardedVideoManager.getInstance().removeListener(listener);
    }

    public void addBannerListener(AdBannerListener listener) {
        AdBannerManager.getInstance().addBannerListener(listener);
    }

    public void showInterstitial(String slot, String extra) {
        AdInterstitialManager.getInstance().show(slot, extra);
    }

    public void showRewardedVideo(String slot, String extra) {
        AdRewardedVideoManager.getInstance().show(slot, extra);
    }

    public boolean hasInterstitial(String slot) {
        return AdInterstitialManager.getInstance().hasAd(slot);
    }

    public boolean hasRewardedVideo(String slot) {
        return AdRewardedVideoManager.getInstance().hasAd(slot);
    }

    public void showBanner() {
        showBanner(0);
    }

    public void showBanner(int offset) {
        AdBannerManager.getInstance().showBanner(offset, activity);
    }

    public void hideBanner() {
        AdBannerManager.getInstance().hideBanner();
    }

    public boolean isBannerShown() {
        return AdBannerManager.getInstance().isShown();
    }

    public boolean isBannerShowing() {
        return AdBannerManager.getInstance().isShowing();
    }

    /**
     * In dp; 0 while no banner is shown.
     */
    public float getBannerHeight() {
        return AdBannerManager.getInstance().getBannerHeight();
    }

    public float getBannerHeightInPixels() {
        // Multiplies dp by the screen density, so 50 dp at density 2.625 gives 131.25 px. Before
        // init there is no activity, and the result is 0.
        return activity == null ? 0 : getBannerHeight() * activity.getResources().getDisplayMetrics().density;
    }

    private boolean isEnabled(String key) {
        // A switch reads as on unless it was stored as false. Before init there are no
        // preferences, so every switch reads as on.
        return preferences == null || preferences.getBoolean(K_ENABLED_PREFIX + key, true);
    }

    private void setEnabled(String key, boolean enabled) {
        // Before init nothing is stored, so the change is lost.
        if (preferences != null) {
            preferences.edit().putBoolean(K_ENABLED_PREFIX + key, enabled).apply();
        }
    }

    /**
     * adType: "interstitial", "rewardedVideo" or "banner"; disabling the banner hides it.
     */
    public void setAdTypeEnabled(String adType, boolean enabled) {
        setEnabled(adType, enabled);
        // Only disabling the banner acts at once. Enabling it shows no banner, and the other types
        // only change the stored switch.
        if ("banner".equals(adType) && !enabled) {
            hideBanner();
        }
    }

    public boolean isAdTypeEnabled(String adType) {
        return isEnabled(adType);
    }

    public void setInterstitialEnabled(String slot, boolean enabled) {
        // The key is the prefix plus "interstitial." plus the slot; slot level_end gives
        // com.zenad.enabled.interstitial.level_end.
        setEnabled("interstitial." + slot, enabled);
    }

    /**
     * Both the type and the slot must be enabled.
     */
    public boolean isInterstitialEnabled(String slot) {
        // With the type switch off, every slot reads as off whatever its own switch says.
        return isEnabled("interstitial") && isEnabled("interstitial." + slot);
    }

    public void setRewardedVideoEnabled(String slot, boolean enabled) {
        setEnabled("rewardedVideo." + slot, enabled);
    }

    public boolean isRewardedVideoEnabled(String slot) {
        return isEnabled("rewardedVideo") && isEnabled("rewardedVideo." + slot);
    }

    public String getAdInfo() {
        // Joins the three texts in the order interstitial, rewarded video, banner, adding no
        // separator.
        return AdInterstitialManager.getInstance().getAdInfo()
                + AdRewardedVideoManager.getInstance().getAdInfo()
                + AdBannerManager.getInstance().getAdInfo();
    }

    public boolean isUserBirthdaySet() {
        return partnerManager.getAgePolicyManager().isUserBirthdaySet();
    }

    public void showUserBirthdaySelector(boolean needForceUpdate) {
        LogTool.i(TAG, "showUserBirthdaySelector, needForceUpdate: " + needForceUpdate);
        // Any orientation other than landscape, including undefined, opens the portrait selector.
        // needForceUpdate is only logged.
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.startActivity(new Intent(activity, landscape
                ? UserBirthdaySelectorLandscapeActivity.class : UserBirthdaySelectorPortraitActivity.class));
    }

    public void showUserBirthdaySelectorLite() {
        activity.startActivity(new Intent(activity, UserBirthdaySelectorLiteActivity.class));
    }

    public void setNeedCheckGoogleAgePolicy(boolean needCheck) {
        partnerManager.getAgePolicyManager().setNeedCheckGoogleAgePolicy(needCheck);
    }

    /**
     * A list to switch banning on and to ban or unban each partner; bans apply from the next start.
     */
    public void showBlockPartner() {
        List<ListItem> items = new ArrayList<>();
        // The first item turns banning on or off as a whole. The callbacks return null because the
        // item's callback type expects a return value.
        items.add(new CheckBoxItem("Ban enabled", "ban_enabled", BanManager.getInstance().isBanEnabled(),
                (view, isChecked) -> {
                    BanManager.getInstance().setBanEnabled(isChecked);
                    return null;
                }));
        for (Partner partner : partnerManager.getPartners()) {
            String name = partner.getPartnerName();
            // name is captured per partner, so each checkbox bans or unbans only its own partner.
            items.add(new CheckBoxItem(name, name, BanManager.getInstance().isPartnerBanned(name),
                    (view, isChecked) -> {
                        BanManager.getInstance().setPartnerBanned(name, isChecked);
                        return null;
                    }));
        }
        ZenCommonListActivity.startCommonListActivity(items, "Block Partner", activity);
    }

    /**
     * Per placement a button to its runtime screen and one to its config screen, then the auto test
     * and the SDK config's debug items.
     */
    public void showDebugView() {
        List<ListItem> items = new ArrayList<>();
        // Items come in this order: interstitial placements, rewarded video placements, then the
        // banner placement when one exists.
        addPlacementItems(items, AdInterstitialManager.getInstance().getPlacements().values());
        addPlacementItems(items, AdRewardedVideoManager.getInstance().getPlacements().values());
        Placement banner = AdBannerManager.getInstance().getPlacement();
        if (banner != null) {
            addPlacementItems(items, Collections.singletonList(banner));
        }
        items.add(new ButtonItem("Auto Test", view ->
                view.getContext().startActivity(new Intent(view.getContext(), ZenAdAutoTestActivity.class))));
        // The SDK config's own debug items come last, after the auto test button.
        items.addAll(ZenConfigManager.getInstance().getDebugItems(activity));
        ZenCommonListActivity.startCommonListActivity(items, "ZenAd", activity);
    }

    private void addPlacementItems(List<ListItem> items, Iterable<Placement> placements) {
        for (Placement placement : placements) {
            String title = placement.getAdType() + " : " + placement.getSlot();
            items.add(new ButtonItem(title + " runtime", view -> {
                Intent intent = new Intent(view.getContext(), ZenAdRuntimePlacementActivity.class);
                intent.putExtra("adType", placement.getAdType());
                intent.putExtra("adSlot", placement.getSlot());
                view.getContext().startActivity(intent);
            }));
            items.add(new ButtonItem(title + " config", view -> {
                Intent intent = new Intent(view.getContext(), ZenAdConfigPlacementActivity.class);
                // The whole placement config goes to the screen as Gson JSON of type AdPlacement
                // under "placement". The runtime screen gets only the type and the slot.
                intent.putExtra("placement", new Gson().toJson(placement.getAdPlacement(), AdPlacement.class));
                view.getContext().startActivity(intent);
            }));
        }
    }

    /**
     * Posts an ActivityDestroyedMessage for each destroyed activity.
     */
    private static class ActivityDestroyedPoster implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Posted on the default EventBus, with the destroyed activity carried in the message.
            EventBus.getDefault().post(new ActivityDestroyedMessage(activity));
        }
    }
}
