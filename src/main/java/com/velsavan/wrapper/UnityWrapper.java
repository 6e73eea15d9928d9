/*
 * Starts the ad layer for the game: init stores the activity in WrapperBase, then on the UI thread
 * initializes AdManager and registers the three game listeners through WrapperBase's
 * executor-backed adapters.
 */
package com.velsavan.wrapper;

import android.app.Activity;

import com.velsavan.ad.AdBannerListener;
import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.global.compact.CompactAdManagerCustomizer;

public class UnityWrapper extends WrapperBase {

    private static final String TAG = "ZAD:" + UnityWrapper.class.getSimpleName();

    public static void init(Activity activity, boolean isProduction, AdListener interListener, AdListener videoListener, AdBannerListener bannerListener) {
        // Delegates to the full overload with a null channel.
        init(activity, isProduction, null, interListener, videoListener, bannerListener);
    }

    public static void init(Activity activity, boolean isProduction, String channel, AdListener interListener, AdListener rewardListener, AdBannerListener bannerListener) {

        LogTool.e(TAG, "UnityWrapper init AdManager");
        // Stored synchronously before posting, so WrapperBase commands issued right after init
        // pass their activity check; when init runs off the UI thread, their posts queue behind
        // this one.
        WrapperBase.setGameActivity(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogTool.e(TAG, "UnityWrapper init AdManager on UIThread");
                // A failed AdManager init is logged and swallowed, and the listeners below are
                // still registered.
                try {
                    AdManager.getInstance().init(activity, isProduction, channel, new CompactAdManagerCustomizer());
                } catch (Exception e) {
                    LogTool.e(TAG, "UnityWrapper init, AdManager init failed with error: " + e.getMessage());
                }
                WrapperBase.setupAdManagerInterListener(interListener);
                WrapperBase.setupAdManagerRewardedVideoListener(rewardListener);
                WrapperBase.setupAdManagerBannerListener(bannerListener);
            }
        });
    }

}
