/*
 * Reports app launches, social logins, level completions and purchases to the Nanigans event
 * manager singleton. The constructor only stores the app IDs, user ID and debug flag; onCreate
 * then registers the application with those IDs, sets the user, enables debug when requested and
 * records a launch, so it must run before any tracking call. Each event method runs its SDK call
 * on a new thread and prints any exception there. onResume records another launch and onDestroy
 * calls the manager's onDestroy.
 */
package com.brilano.tracking;

import android.content.Context;
import android.os.Bundle;

import com.nanigans.android.sdk.NanigansEventManager;
import com.nanigans.android.sdk.NanigansEventParameter;
import com.brilano.tortanix.ZenLog;

import java.util.HashMap;

public class NanigansTrackingProvider extends ZenTrackingProviderBase {
    /**
     * These three IDs are static, so constructing a second instance overwrites the values that any
     * instance's onCreate reads.
     */
    private static String FB_APP_ID = "";
    private static int NAN_APP_ID = 0;

    private static String USER_ID = "";

    private Context mContext = null;

    private boolean mIsDebugMode = true;

	public NanigansTrackingProvider(Context context, int nanAppId, String fbAppId, String userId, boolean isDebugMode)
	{
	    this.mContext = context;
        this.FB_APP_ID = fbAppId;
        this.NAN_APP_ID = nanAppId;

        this.USER_ID = userId;

        this.mIsDebugMode = isDebugMode;
        String logMessage = "NanigansTrackingProvider is initialized as ";
        logMessage += (isDebugMode)? "debug mode" : "production mode";

        ZenLog.print("zentracking", logMessage);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NanigansEventManager.getInstance().onApplicationCreate(this.mContext, this.FB_APP_ID, this.NAN_APP_ID);
        NanigansEventManager.getInstance().setUserId(this.USER_ID);

        if (this.mIsDebugMode) {
            // setDebug is called only for true, so production mode leaves the manager's own
            // default in place.
            NanigansEventManager.getInstance().setDebug(this.mIsDebugMode);
        }

        NanigansEventManager.getInstance().trackAppLaunch(null);
    }

	@Override
	public void onDestroy() {
        NanigansEventManager.getInstance().onDestroy();
    }

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
        NanigansEventManager.getInstance().trackAppLaunch(null);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onEventSocialLogin(final String eventType, final String userId) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Only userId is sent, as the event parameter; the event type argument is not
                    // included.
                    NanigansEventManager.getInstance().trackNanigansEvent(
                            NanigansEventManager.TYPE.USER, "social_login", new NanigansEventParameter(userId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
	}

    @Override
    public void logLevelAchieveEvent(final String levelId, String extra, final String userId)
    {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // A levelId of "5" gives the event "level5_achieved"; the parameter comes from
                    // the third argument, and the middle argument is unused.
                    NanigansEventManager.getInstance().trackNanigansEvent(
                            NanigansEventManager.TYPE.USER, "level" + levelId + "_achieved",
                            new NanigansEventParameter(userId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    public void onEventCommon(String eventName, HashMap<String, String> mInfo)
    {

    }

    @Override
    public void onEventPurchase(final String productId, final String transactionId, final float price, final String currency, final String userId, final String source) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // revenue is sent in cents
                    float value = 100*price ;
                    // The third trackPurchase argument is always 1, independent of the purchase,
                    // and the transaction ID, currency and source are not sent.
                    double purchaseValue = 1;
                    NanigansEventManager.getInstance().trackPurchase(value, productId, purchaseValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    public void setUserProperty(String key, String value) {

    }
    @Override
    public void setExistingUser(boolean isExistingUser) {

    }
}
