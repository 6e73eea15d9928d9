/*
 * Forwards generic tracking events to the AdX SDK; of the provider hooks, only the constructor and
 * onEventCommon do any work, and every other lifecycle and event method is empty. The constructor
 * initializes the SDK and stores the activity in a static field that each background event thread
 * reads, so the activity from the most recently constructed instance is the one all instances use.
 */
package com.brilano.tracking;

import android.app.Activity;
import android.content.Context;

import com.AdX.tag.AdXConnect;

import java.util.HashMap;

public class ADXTrackingProvider extends ZenTrackingProviderBase {
	private static Activity mActivity = null;

	public ADXTrackingProvider(Context context, Activity activity, boolean isDebugBuild) {
            ADXTrackingProvider.mActivity = activity;
            AdXConnect.getAdXConnectInstance(context, isDebugBuild, 0);
	}

	@Override
	public void logLevelAchieveEvent(String levelId, String userId, String source) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onEventCommon(final String eventName, final HashMap<String, String> mInfo) {
		// AdX event calls run off the calling thread
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {

					// Only the "param1" and "param2" entries of the map are forwarded and other
					// keys are ignored; a missing key passes null for that argument.
					AdXConnect.getAdXConnectEventInstance(mActivity, eventName, mInfo.get("param1"), mInfo.get("param2"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		thread.start();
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
	public void onEventSocialLogin(String socialType, String userId) {

	}

	@Override
	public void onEventPurchase(String productId, String transactionId,float price,String currency, String userId, String source) {

	}

	@Override
	public void setUserProperty(String key, String value) {

	}

	@Override
	public void setExistingUser(boolean isExistingUser) {

	}
}
