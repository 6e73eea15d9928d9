/*
 * Logs events and user properties to Firebase Analytics. The FirebaseAnalytics instance is created
 * in onCreate, so every event method and setUserProperty must run after it or they dereference a
 * null field. Each event is built as a Bundle of parameters and logged under a fixed name, or
 * under the caller's name in onEventCommon; the lifecycle hooks and setExistingUser do nothing.
 */
package com.brilano.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class ZenFirebaseTracking extends ZenTrackingProviderBase {

    private Context m_context = null;

    private FirebaseAnalytics m_firebaseAnalytics = null;

    public ZenFirebaseTracking(Context context) {
        m_context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_firebaseAnalytics = FirebaseAnalytics.getInstance(m_context);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onEventCommon(String eventName, HashMap<String, String> mInfo) {
        Bundle bundle = new Bundle();

        // Every map entry becomes a string parameter; mInfo must be non-null or the loop throws.
        for(Map.Entry<String, String> entry : mInfo.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        m_firebaseAnalytics.logEvent(eventName, bundle);
    }

    @Override
    public void onEventSocialLogin(String socialType, String userId) {
        Bundle bundle = new Bundle();
        // The social type is not sent; only the user ID goes into the "social_login" event.
        bundle.putString("social_user_id", userId);
        m_firebaseAnalytics.logEvent("social_login", bundle );
    }

    @Override
    public void onEventPurchase(String productId, String transactionId, float price, String currency, String userId, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("social_user_id", userId);
        bundle.putString("user_id", source);
        bundle.putString("product_id", productId);
        bundle.putString("transaction_id", transactionId);
        // Revenue goes as a number under Firebase's value and currency parameters.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, price);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        m_firebaseAnalytics.logEvent("purchase", bundle);
    }

    @Override
    public void logLevelAchieveEvent(String levelId, String extra, String source) {
        Bundle bundle = new Bundle();
        // The third argument fills both ID parameters; the middle argument is unused.
        bundle.putString("social_user_id", source);
        bundle.putString("user_id", source);
        bundle.putString("level", levelId);
        m_firebaseAnalytics.logEvent("level", bundle);
    }

    @Override
    public void setUserProperty(String key, String value) {
        // Key and value are passed straight to Firebase with no checks here.
        m_firebaseAnalytics.setUserProperty(key, value);
    }

    @Override
    public void setExistingUser(boolean isExistingUser) {

    }
}
