/*
 * Sends game tracking events to the Facebook app events logger as standard events, each with a
 * parameter Bundle built from the call's arguments. The constructor creates the logger and starts
 * ZenTrackingControl. That class posts the package name, platform, "adjustId" and country to a
 * config endpoint on a background thread and stores the level threshold from the JSON reply.
 * logLevelAchieveEvent depends on that shared state: it drops events until the reply has been
 * stored and for levels below the threshold. The lifecycle callbacks, purchase, social login, user
 * property and existing-user methods have empty bodies.
 */
package com.brilano.social.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsavan.core.network.SimpleHTTP;
import com.brilano.tracking.ZenTrackingProviderBase;
import com.brilano.tortanix.TortaNix;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ZenFacebookTracking extends ZenTrackingProviderBase {

    private static String TAG = "ZenFacebookTracking";

    final private Activity mActivity;

    /**
     * Created once in the constructor; every logging method below writes through this instance.
     */
    private AppEventsLogger mLogger = null;
    /**
     * Set only in the constructor, before initControl starts the fetch, so logLevelAchieveEvent's
     * null check fails only if construction did not finish.
     */
    ZenTrackingControl mTrackingControl;

    public ZenFacebookTracking(Activity activity)
    {
        mActivity = activity;

        mLogger = AppEventsLogger.newLogger(activity);

        // initControl returns at once and the config arrives later on its own thread, so level
        // events logged right after construction are dropped until the reply has been stored.
        mTrackingControl = new ZenTrackingControl();
        mTrackingControl.initControl();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    // Common Event
    public void onEventCommon(String name, HashMap<String, String> dict) {
        // Copies every entry into the Bundle as a string under the same key; a null dict throws a
        // NullPointerException at entrySet(), and an empty one logs the event with an empty
        // Bundle.
        Bundle bundle = new Bundle();
        Set<Map.Entry<String, String>> entrySet = dict.entrySet();
        Iterator<Map.Entry<String, String>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entryT = it.next();
            String key = entryT.getKey();
            String value = entryT.getValue();
            bundle.putString(key, value);
        }
        // Logs under the caller's event name as given, unlike the methods below, which use
        // AppEventsConstants names.
        mLogger.logEvent(name, bundle);
    }

    public void onEventPurchase(String buyItem, String buyType, float price,
                                String order_id, String currency, String receiptData) {

    }
    public void onEventSocialLogin(String network, String name) {

    }

    @Override
    public void setUserProperty(String key, String value) {

    }

    @Override
    public void setExistingUser(boolean isExiting) {

    }

    /**
     * Non-static inner class so the fetch thread can read mActivity. It holds the server config
     * that gates level events.
     */
    private class ZenTrackingControl {
        private final String TRACKING_CONTROL_URL = "https://tracking-config.example/fb_standard_event_config";
        /**
         * Both fields are volatile because the fetch thread writes them and the logging thread
         * reads them. mIsInitialized is written after mLevelAchieveStart, so a reader that sees
         * true also sees the stored threshold.
         */
        private volatile boolean mIsInitialized = false;
        /**
         * Stays 0 until the reply is parsed, and a threshold of 0 would let every non-negative
         * level through; the init flag keeps it unused until then.
         */
        private volatile int mLevelAchieveStart = 0;

        public ZenTrackingControl() {
        }

        public void initControl() {
            // One thread per initControl call; the constructor makes the only call, so the config
            // is fetched once with no retry.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("packageName",mActivity.getPackageName());
                        jsonObject.addProperty("platform","android");
                        jsonObject.addProperty("adjustId", TortaNix.getAdid());
                        jsonObject.addProperty("country", Locale.getDefault().getCountry());
                        // Blocking network call, which is why this runs off the caller's thread.
                        final String resp = post(TRACKING_CONTROL_URL, jsonObject.toString());
                        Log.e(TAG, resp);

                        JsonParser jsonParser = new JsonParser();
                        // A reply that is not a JSON object, or cannot be parsed, throws and is
                        // caught below, leaving mIsInitialized false.
                        JsonObject jsonConfig = jsonParser.parse(resp).getAsJsonObject();
                        // A server-reported error returns without setting the flag, so level
                        // events stay dropped for the life of this object.
                        if (jsonConfig.has("error")) {
                            Log.e(TAG, "resp from server: " + jsonConfig.get("error").getAsString());
                            return;
                        }

                        // If "level_achieve_start" is missing, Gson's get returns null and
                        // getAsInt throws a NullPointerException, which the generic catch absorbs;
                        // the flag then stays false.
                        mLevelAchieveStart = jsonConfig.get("level_achieve_start").getAsInt();
                        // Set last so that true always means the threshold has been stored.
                        mIsInitialized = true;

                    } catch (IOException e) {
                        // Failures are only printed; nothing retries the fetch.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }

        public boolean isInitialized() {
            return mIsInitialized;
        }

        public int getLevelEventStart() {
            return mLevelAchieveStart;
        }

        String post(String urlRequest, String json) throws IOException {
            return SimpleHTTP.postJsonToUrl(json, urlRequest);
        }
    }

    @Override
    public void logLevelAchieveEvent(String level, String time, String difficulty) {
        // Drops the event rather than queueing it, so level events sent before the config arrives
        // are lost.
        if (mTrackingControl == null || !mTrackingControl.isInitialized()) {
            Log.e(TAG, "track level achieve event failed, tracking control is not initialized");
            return;
        }

        // Integer.parseInt throws NumberFormatException for a non-numeric level, and nothing here
        // catches it. Example: with a threshold of 5, level "3" is skipped (5 > 3), while level
        // "5" is logged because 5 > 5 is false.
        if (mTrackingControl.getLevelEventStart() > Integer.parseInt(level)) {
            Log.e(TAG, "track level achieve event skipped, for level condition not meet" + mTrackingControl.getLevelEventStart() + " > " + level);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("fb_level", level);
        mLogger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL,bundle);
        Log.i(TAG, "logLevelAchieveEvent for level: " + level);
    }
    @Override
    public void logAdImpressionEvent(String ad_type) {
        Bundle bundle = new Bundle();
        bundle.putString(AppEventsConstants.EVENT_PARAM_AD_TYPE,ad_type);
        mLogger.logEvent(AppEventsConstants.EVENT_NAME_AD_IMPRESSION,bundle);
        Log.i(TAG, "log standard event adImpression");
    }
    @Override
    public void logAdClickEvent(String ad_type) {
        Bundle bundle = new Bundle();
        bundle.putString(AppEventsConstants.EVENT_PARAM_AD_TYPE,ad_type);
        mLogger.logEvent(AppEventsConstants.EVENT_NAME_AD_CLICK,bundle);
        Log.i(TAG, "log standard event adClick");
    }
    @Override
    public void logCompleteTutorialEvent(String content_type, String content_id, boolean success) {

        Bundle tutorialBundle = new Bundle();
        tutorialBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT,content_type);
        tutorialBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID,content_id);
        // The success flag is sent as an int, 1 for true and 0 for false.
        tutorialBundle.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, success ? 1 : 0);
        mLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, tutorialBundle );
        Log.i(TAG, "log standard event logCompleteTutorialEvent");
    }
    @Override
    public void logRateEvent(String content_type, String content, String content_id, int maxRatingValue, float ratingValue) {
        Bundle bundle = new Bundle();
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, content_type);
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content);
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, content_id);
        bundle.putInt(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, maxRatingValue);
        // ratingValue goes in as the event's value to sum, not as a Bundle parameter; only the
        // maximum rating goes into the Bundle.
        mLogger.logEvent(AppEventsConstants.EVENT_NAME_RATED, ratingValue, bundle);
        Log.i(TAG, "log standard event logRateEvent");
    }
    @Override
    public void logSpendCreditsEvent(String content, String content_id, String content_type, float valueToSum) {
        Bundle bundle = new Bundle();
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content);
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, content_id);
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, content_type);
        // valueToSum is passed as the event value, separate from the content parameters.
        mLogger.logEvent(AppEventsConstants.EVENT_NAME_SPENT_CREDITS, valueToSum, bundle);
        Log.i(TAG, "log standard event logSpendCreditsEvent");
    }
    @Override
    public void logStartTrialEvent(String orderID, String currency, float valueToSum) {
        Bundle bundle = new Bundle();
        bundle.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, orderID);
        bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        // The trial amount is the event value; currency and order id travel as parameters.
        mLogger.logEvent(AppEventsConstants.EVENT_NAME_START_TRIAL, valueToSum, bundle);
        Log.i(TAG, "log standard event logStartTrialEvent");
    }
    @Override
    public void logSubscribeEvent(String orderID, String currency, float valueToSum) {
        Bundle bundle = new Bundle();
        bundle.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, orderID);
        bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        mLogger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, valueToSum, bundle);
        Log.i(TAG, "log standard event logSubscribeEvent");
    }
    @Override
    public void logUnlockAchievementEvent(String description) {
        Bundle achievementBundle = new Bundle();
        achievementBundle.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, description);
        mLogger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT, achievementBundle);
        Log.i(TAG, "log standard event logUnlockAchievementEvent");
    }
    @Override
    public void logContactEvent() {
        // Logged with no parameters and no value.
        mLogger.logEvent(AppEventsConstants.EVENT_NAME_CONTACT);
        Log.i(TAG, "log standard event logCompleteTutorialEvent");
    }
}
