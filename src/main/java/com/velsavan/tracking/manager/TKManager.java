/*
 * Collects game and SDK events into tracking packages. init must run first: it keeps the activity
 * and debug flag and initializes ZenApp and the package handler, and until then every track call
 * logs and drops its event. Each track call builds a fresh common-param object (user and adjust
 * ids, app and device facts) at call time. It pairs that with the event params and the tracking
 * url, then queues the package on TKHTTPPackageHandler. The standard methods only fix the event
 * name and param layout.
 */
package com.velsavan.tracking.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.JsonObject;
import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;
import com.velsavan.tracking.provider.http.TKHTTPPackage;
import com.velsavan.tracking.provider.http.TKHTTPPackageHandler;
import com.velsavan.tracking.provider.http.ui.TKHTTPPackageQueueActivity;

import java.util.Locale;

/**
 * Tracking entry point: turns each tracked event into a TKHTTPPackage with the common params and
 * hands it to TKHTTPPackageHandler, which sends the packages in order.
 */
public class TKManager {
    /** Path of the tracking API under the SDK agent server. */
    public static final String TRACKING_PATH = "/api3/tracking";

    private static final String PREFERENCES = "zentk_pref";
    /**
     * Per-event flag key: an event named level_10 is stored under this prefix followed by
     * level_10.
     */
    private static final String KEY_ONCE_EVENT = "com.velsavan.tracking.once.";

    private static final TKManager INSTANCE = new TKManager();

    /**
     * Doubles as the initialized flag: null until init, and checked before any event is queued.
     */
    private volatile Activity activity;
    private boolean isDebugTest;

    public static TKManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, boolean isDebugTest) {
        this.activity = activity;
        this.isDebugTest = isDebugTest;
        ZenApp.getInstance().init(activity, isDebugTest);
        TKHTTPPackageHandler.getInstance().initHandler();
    }

    public Activity getActivity() {
        return activity;
    }

    public void showDebugView() {
        if (activity == null) {
            LogTool.e("ztk", "showDebugView: TKManager.init must be called first.");
            return;
        }
        // Opens the package queue screen from the stored activity, so it needs init first.
        activity.startActivity(new Intent(activity, TKHTTPPackageQueueActivity.class));
    }

    public void trackEvent(String name, JsonObject params) {
        if (activity == null) {
            LogTool.e("ztk", "Event %s dropped: TKManager.init must be called first.", name);
            return;
        }
        // The url is read per event, so it follows ZenApp's current server info.
        String url = ZenApp.getInstance().getServerInfo().getSdkAgentServerUrl() + TRACKING_PATH;
        TKHTTPPackageHandler.getInstance().addPackage(new TKHTTPPackage(name, url, buildCommonParam(), params));
    }

    /** Tracks the event only the first time its name is seen, across launches. */
    public void trackOnlyOnceEvent(String name, JsonObject params) {
        if (activity == null) {
            LogTool.e("ztk", "Event %s dropped: TKManager.init must be called first.", name);
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
        // Check and set run under the manager's lock, so two calls with the same name can't both
        // pass. apply updates the in-memory preferences at once and writes the file later.
        synchronized (this) {
            if (preferences.getBoolean(KEY_ONCE_EVENT + name, false)) {
                LogTool.i("ztk", "Only-once event %s already tracked.", name);
                return;
            }
            preferences.edit().putBoolean(KEY_ONCE_EVENT + name, true).apply();
        }
        trackEvent(name, params);
    }

    public void trackStandardPurchase(float price, String currency, JsonObject itemInfo) {
        JsonObject params = new JsonObject();
        params.addProperty("price", price);
        params.addProperty("currency", currency);
        // Gson stores a null itemInfo as JSON null, so the key is still kept in the params.
        params.add("item_info", itemInfo);
        trackEvent("standard_purchase", params);
    }

    public void trackStandardLevelAchieved(int level, JsonObject levelInfo) {
        JsonObject params = new JsonObject();
        params.addProperty("level", level);
        params.add("level_info", levelInfo);
        trackEvent("standard_level_achieved", params);
    }

    public void trackStandardAdImpression(String adInfoKey, JsonObject adInfo) {
        trackEvent("standard_ad_impression", keyAndInfo("ad_info_key", adInfoKey, "ad_info", adInfo));
    }

    public void trackStandardAdClick(String adInfoKey, JsonObject adInfo) {
        trackEvent("standard_ad_click", keyAndInfo("ad_info_key", adInfoKey, "ad_info", adInfo));
    }

    public void trackStandardTutorialBegin(String tutorialInfoKey, JsonObject tutorialInfo) {
        trackEvent("standard_tutorial_begin",
                keyAndInfo("tutorial_info_key", tutorialInfoKey, "tutorial_info", tutorialInfo));
    }

    public void trackStandardTutorialComplete(String tutorialInfoKey, JsonObject tutorialInfo) {
        trackEvent("standard_tutorial_complete",
                keyAndInfo("tutorial_info_key", tutorialInfoKey, "tutorial_info", tutorialInfo));
    }

    public void trackStandardUnlockAchievement(String achievementId, JsonObject achievementInfo) {
        trackEvent("standard_unlock_achievement",
                keyAndInfo("achievement_id", achievementId, "achievement_info", achievementInfo));
    }

    /**
     * Shared layout of the key-plus-info events: trackStandardAdClick with key banner gives
     * {"ad_info_key":"banner","ad_info":info}.
     */
    private static JsonObject keyAndInfo(String keyName, String key, String infoName, JsonObject info) {
        JsonObject params = new JsonObject();
        params.addProperty(keyName, key);
        params.add(infoName, info);
        return params;
    }

    private JsonObject buildCommonParam() {
        JsonObject common = new JsonObject();
        common.addProperty("user_id", TKRuntimeProperties.getUserId());
        common.addProperty("adjust_id", TKRuntimeProperties.getAdjustId());
        common.addProperty("app_package", activity.getPackageName());
        common.addProperty("app_version", ZenApp.getInstance().getAppVersion());
        common.addProperty("sdk_version", ZenApp.getSdkVersion());
        common.addProperty("device_model", Build.MODEL);
        common.addProperty("os_version", Build.VERSION.RELEASE);
        // Language code only, e.g. en for an en_US locale, where SdkConfigLoader sends the full
        // locale text.
        common.addProperty("language", Locale.getDefault().getLanguage());
        // The flag given to init, carried by every event's common params.
        common.addProperty("is_debug_test", isDebugTest);
        return common;
    }
}
