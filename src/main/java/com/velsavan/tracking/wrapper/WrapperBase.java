/*
 * Static entry points for callers that pass plain strings, each forwarding to the TKManager
 * singleton or to TKRuntimeProperties. The track methods take their extra data as JSON text, parse
 * it with Gson into a JsonObject, and pass it on with the other arguments unchanged. If the text
 * is not a JSON object, parsing or getAsJsonObject throws, the catch prints the stack trace, that
 * event is not tracked, and the caller gets no error back.
 */
package com.velsavan.tracking.wrapper;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.manager.TKRuntimeProperties;

public class WrapperBase {
    public static void init(Activity activity, boolean isDebugTest) {
        TKManager.getInstance().init(activity, isDebugTest);
    }

    public static void setUserId(String userId) {
        TKRuntimeProperties.setUserId(userId);
    }

    public static String getUserId() {
        return TKRuntimeProperties.getUserId();
    }

    public static String getAdjustId() {
        return TKRuntimeProperties.getAdjustId();
    }

    public static void showDebugView() {
        TKManager.getInstance().showDebugView();
    }

    public static void trackStandardPurchase(float price, String currency, String itemInfoJson) {
        try {
            // For example "{\"id\":\"a1\"}" gives an object with one field, while "[1,2]" or "42"
            // parses but fails getAsJsonObject, so the purchase is dropped.
            JsonObject itemInfo = JsonParser.parseString(itemInfoJson).getAsJsonObject();

            // price is a float, so an amount such as 0.99 reaches the manager as the nearest float
            // value, not exactly.
            TKManager.getInstance().trackStandardPurchase(price, currency, itemInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackStandardLevelAchieved(int level ,String levelInfoJson) {
        try {
            JsonObject levelInfo = JsonParser.parseString(levelInfoJson).getAsJsonObject();

            TKManager.getInstance().trackStandardLevelAchieved(level, levelInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackStandardAdImpression(String adInfoKey ,String adInfoJson) {
        try {
            // A failed parse skips the whole impression, adInfoKey included, because the manager
            // call comes after the parse in the same try.
            JsonObject adInfo = JsonParser.parseString(adInfoJson).getAsJsonObject();

            TKManager.getInstance().trackStandardAdImpression(adInfoKey, adInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackStandardAdClick(String adInfoKey ,String adInfoJson) {
        try {
            JsonObject adInfo = JsonParser.parseString(adInfoJson).getAsJsonObject();

            TKManager.getInstance().trackStandardAdClick(adInfoKey, adInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackStandardTutorialBegin(String tutorialInfoKey ,String tutorialInfoJson) {
        try {
            JsonObject tutorialInfo = JsonParser.parseString(tutorialInfoJson).getAsJsonObject();

            TKManager.getInstance().trackStandardTutorialBegin(tutorialInfoKey, tutorialInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackStandardTutorialComplete(String tutorialInfoKey ,String tutorialInfoJson) {
        try {
            JsonObject tutorialInfo = JsonParser.parseString(tutorialInfoJson).getAsJsonObject();

            TKManager.getInstance().trackStandardTutorialComplete(tutorialInfoKey, tutorialInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackStandardUnlockAchievement(String achievementId, String achievementInfoJson) {
        try {
            JsonObject achievementInfo = JsonParser.parseString(achievementInfoJson).getAsJsonObject();

            TKManager.getInstance().trackStandardUnlockAchievement(achievementId, achievementInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(String name, String paramJson) {
        try {
            JsonObject param = JsonParser.parseString(paramJson).getAsJsonObject();
            // Here the event name is free text from the caller, and paramJson is the event's only
            // data.
            TKManager.getInstance().trackEvent(name, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackOnlyOnceEvent(String name, String paramJson) {
        try {
            JsonObject param = JsonParser.parseString(paramJson).getAsJsonObject();
            // Parsing runs before the manager sees the name, so malformed JSON drops even the
            // first occurrence of the event.
            TKManager.getInstance().trackOnlyOnceEvent(name, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
