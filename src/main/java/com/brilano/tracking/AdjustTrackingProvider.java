/*
 * Sends tracking events to the Adjust SDK, mapping each event name to an Adjust event token
 * through the map given at construction. Each event method looks up a token, logs and returns
 * without tracking when none is found, then builds an AdjustEvent with callback parameters and
 * hands it to Adjust.trackEvent. onCreate reads the app token and environment from manifest
 * meta-data, starts Adjust only when the token exists, and passes the launch intent's data URI to
 * Adjust. onPause and onResume forward to Adjust's session calls.
 */
package com.brilano.tracking;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.brilano.tortanix.ZenLog;

import java.util.HashMap;
import java.util.Map;

public class AdjustTrackingProvider extends ZenTrackingProviderBase {
	Activity mActivity = null;
	/**
	 * Never null after construction, because a null argument is replaced by an empty map, so
	 * lookups then simply find nothing.
	 */
	Map<String, String> mEventTokens = null;

	public AdjustTrackingProvider(Activity activity, Map<String, String> eventTokens) {
		mActivity = activity;
		if (eventTokens == null) {
			mEventTokens = new HashMap<String, String>();
		} else {
			mEventTokens = eventTokens;
		}
	}

	/**
	 * Returns the token mapped to the name, or null when the name has no entry.
	 */
	private String getEventToken(String eventName)
	{
		String eventToken = null;
		if (mEventTokens != null) {
			eventToken = mEventTokens.get(eventName);

		}
		return eventToken;
	}

	@Override
	public void logLevelAchieveEvent(String levelId, String userId, String source) {
		// For levelId "3" the looked-up key is "level3_achieved", so the token map needs one entry
		// per level.
		String eventName = "level" + levelId + "_achieved";

		String eventToken = getEventToken(eventName);
		if (eventToken == null) {
			ZenLog.print("zentracking", "Failed to get event token for event: " + eventName );
			return;
		}
		AdjustEvent adjustEvent = new AdjustEvent(eventToken);
		adjustEvent.addCallbackParameter("social_user_id", userId);
		adjustEvent.addCallbackParameter("udid", source);
		adjustEvent.addCallbackParameter("level_id", levelId);
		Adjust.trackEvent(adjustEvent);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onEventCommon(String eventName, HashMap<String, String> mInfo) {
		String eventToken = getEventToken(eventName);
		if (eventToken == null) {
			ZenLog.print("zentracking", "Failed to get event token for " + eventName );
			return;
		}
		AdjustEvent adjustEvent = new AdjustEvent(eventToken);
		// Every map entry becomes a callback parameter; mInfo must be non-null or the loop throws.
		for(Map.Entry<String, String> entry : mInfo.entrySet()) {
			adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue());
		}
		Adjust.trackEvent(adjustEvent);
	}

	@Override
	public void onPause() {
		Adjust.onPause();
	}

	@Override
	public void onResume() {
		Adjust.onResume();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onEventSocialLogin(String socialType, String userId) {
		String eventToken = getEventToken("social_login");
		if (eventToken == null) {
			ZenLog.print("zentracking", "Failed to get event token for social_login");
			return;
		}
		AdjustEvent event = new AdjustEvent(eventToken);
		event.addCallbackParameter("social_user_id", socialType);
		event.addCallbackParameter("udid", userId);
		Adjust.trackEvent(event);
	}

	@Override
	public void onEventPurchase(String productId, String transactionId,float price,String currency, String userId, String source) {
		String eventToken = getEventToken("Purchase");
		if (eventToken == null) {
			ZenLog.print("zentracking", "Failed to get event token for Purchase");
			return;
		}
		AdjustEvent event = new AdjustEvent(eventToken);
		event.addCallbackParameter("social_user_id", userId);
		event.addCallbackParameter("udid", source);
		event.addCallbackParameter("transaction_id", transactionId);
		event.addCallbackParameter("product_id", productId);
		event.addCallbackParameter("currency_code", currency);
		// Revenue is recorded in USD whatever the currency argument is; the currency itself
		// travels only as the "currency_code" callback parameter.
		event.setRevenue(price,"USD");
		Adjust.trackEvent(event);
	}

	@Override
	public void setUserProperty(String key, String value) {
	}

	@Override
	public void setExistingUser(boolean isExistingUser) {

	}

	/**
	 * Returns null when the package can't be found or when the application has no meta-data
	 * bundle, because the resulting NullPointerException is caught and logged.
	 */
	private String getManifestMetaDataString(Activity activity, String name) {
		try {
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			return bundle.getString(name);
		} catch (final PackageManager.NameNotFoundException e) {
			Log.e("zentracking", "Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (final NullPointerException e) {
			Log.e("zentracking", "Failed to load meta-data, NullPointer: " + e.getMessage());
		}

		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String appToken = getManifestMetaDataString( mActivity,"AdjustAppToken");

		// Without an app token Adjust.onCreate is skipped, but the launch URI below is still
		// passed on.
		if (appToken != null) {
			// Null if the manifest has no "GameEnvironment" entry.
			String environment = getManifestMetaDataString(mActivity,"GameEnvironment");
			AdjustConfig config = new AdjustConfig(mActivity, appToken, environment);

			Adjust.onCreate(config);
		}

		Adjust.appWillOpenUrl(mActivity.getIntent().getData());
	}
}
