/*
 * Drives one V2 banner slot from the "default" banner2 placement. showBanner records the offset
 * and activity and shows the placement's top instance, or requests a cache when none is ready.
 * Later arrivals reach onAdInstanceAdded, which swaps in a different top instance while a show is
 * requested. shown tracks the request and currentBanner tracks what is actually on screen. An
 * EventBus subscription, taken when an instance is displayed and dropped by hideBanner, hides the
 * banner when its activity is destroyed.
 */
package com.velsavan.ad.manager.banner;

import android.app.Activity;

import com.velsavan.ad.AdBannerListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.manager.AdConfigManager;
import com.velsavan.ad.message.ActivityDestroyedMessage;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.BannerInstanceV2;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.ad.model.po.AdPlacement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerManagerV2 implements BannerManager, Placement.Listener {

    private final String TAG = "ZAD:BannerV2 ->";

    AdBannerManager bannerManager;
    private Placement placement;
    private Activity currentActivity;
    /**
     * True from showBanner until hideBanner, even when no instance was available, so instances
     * that arrive later can still be shown.
     */
    private boolean shown = false;
    private boolean fullWidth = false;
    /**
     * Offset and activity are kept so that instances shown later in onAdInstanceAdded use the same
     * values.
     */
    private int showOffset = 0;

    @Override
    public void init(AdBannerManager bannerManager) {
        this.bannerManager = bannerManager;

        Map<String, AdPlacement> map = AdConfigManager.getInstance().getBanner2Map();
        // Without a "default" entry, placement stays null, and showBanner and cache do nothing.
        if (!map.containsKey("default")) {
            LogTool.e(TAG, "BannerManagerV2 init failed, invalid banner2 config");
            return;
        }

        fullWidth = AdConfigManager.getInstance().isBannerFullWidth();
        placement = Placement.create("banner", map.get("default"));
        // Listening on the placement lets its instance callbacks reach onAdInstanceAdded here.
        if (placement != null) {
            placement.addListener(this);
        }

        LogTool.e(TAG, "BannerManagerV2 inited.");
    }

    /**
     * get all banner listeners.
     *
     * @return the listeners, or an empty list when there is no banner manager
     */
    private List<AdBannerListener> getBannerListeners() {
        if (bannerManager == null) {
            return new ArrayList<>();
        }
        return bannerManager.getAdBannerListeners();
    }

    /**
     * check if banner is enabled
     */
    private boolean isBannerEnabled() {
        if (bannerManager == null) {
            return false;
        }
        return bannerManager.isEnabled();
    }

    @Override
    public Placement getPlacement() {
        return placement;
    }

    @Override
    public boolean isFullWidth() {
        return fullWidth;
    }

    @Override
    public void cache() {
        // Caching happens only while banners are enabled, a show is requested and the placement
        // exists.
        if (!isBannerEnabled()) {
            // Don't cache or show while banners are disabled.
            return;
        }

        if (!isShown()) {
            return;
        }

        if (placement == null) {
            return;
        }

        if (currentBanner != null && currentBanner.isMediationInstance()) {
            // When it's Mediation, Don't load any more.
            return;
        }

        placement.cache();
        LogTool.e(TAG, getAdInfo());

    }

    /**
     * The instance actually displayed; it is null when nothing is on screen, even if shown is
     * true.
     */
    BannerInstanceV2 currentBanner;

    @Override
    public void showBanner(int offset, Activity activity) {
        LogTool.e(TAG, "showBanner with: " + offset + " : " + activity);

        if (placement == null) {
            LogTool.e(TAG, "showBanner failed, invalid placement");
            return;
        }

        // A second call while shown is ignored, so the first call's offset and activity stay in
        // effect until hideBanner.
        if (isShown()) {
            LogTool.e(TAG, "showBanner failed, banner is already shown.");
            return;
        }

        // Set before the lookup, so that if nothing is ready an instance added later is still
        // shown.
        shown = true;

        showOffset = offset;
        currentActivity = activity;
        if (currentActivity == null) {
            currentActivity = AdManager.getInstance().getActivity();
        }

        // Every instance in this placement must be a BannerInstanceV2, otherwise the cast throws
        // ClassCastException.
        BannerInstanceV2 banner = (BannerInstanceV2) placement.getTopAdInstance();
        if (banner == null) {
            // Nothing is ready: request a cache and return with currentBanner null, so isShowing
            // stays false until onAdInstanceAdded shows an arrival.
            placement.cacheWithoutLoadInterval();
            return;
        }

        currentBanner = banner;
        currentBanner.setActivity(currentActivity);
        currentBanner.setShowOffset(showOffset);
        currentBanner.show();

        LogTool.i(TAG, "showBanner: offset %d, height: %f, getBannerHeight():%f getBannerHeightInPixels: %f",
                showOffset, currentBanner.getBannerHeight(), AdManager.getInstance().getBannerHeight(), AdManager.getInstance().getBannerHeightInPixels());

        registerForActivityDestroyed();
        // Listeners receive the height cast to int; for example, 50.7 becomes 50.
        for (AdBannerListener listener : getBannerListeners()) {
            listener.onAdHeightChanged((int) currentBanner.getBannerHeight());
        }
    }

    private void registerForActivityDestroyed() {
        try {
            // Registering on each successful show, from showBanner or onAdInstanceAdded, lets
            // onActivityDestroyed hide the banner along with its activity.
            if (!EventBus.getDefault().isRegistered(this)) {
                LogTool.e(TAG, "registered subscriber for ActivityDestroyedMessage");
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            LogTool.e(TAG, e.toString());
        }
    }

    @Override
    public void hideBanner() {
        LogTool.e(TAG, "hideBanner, isShown:" + shown);
        // shown is cleared even when nothing is displayed, which cancels a pending show so that
        // later arrivals are ignored.
        shown = false;

        if (currentBanner == null) {
            LogTool.e(TAG, "hideBanner failed, self.currentBanner is empty (no banner was shown now.)");
            return;
        }

        currentBanner.hide();

        try {
            // This unregister pairs with registerForActivityDestroyed; EventBus errors are logged,
            // not rethrown.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            LogTool.e(TAG, e.toString());
        }
        for (AdBannerListener listener : getBannerListeners()) {
            listener.onAdHeightChanged(0);
        }

        LogTool.e(TAG, "hideBanner finished, currentActivity = " + currentActivity + " currentBanner = " + currentBanner);

        // Clearing both references makes isShowing false; the next showBanner sets them again.
        currentActivity = null;
        currentBanner = null;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public boolean isShowing() {
        return currentBanner != null;
    }

    @Override
    public float getBannerHeight() {
        // The height comes from the banner manager's configured ad size, not from the displayed
        // view, and is 0 while no show is requested.
        if (isShown() && bannerManager != null) {
            return bannerManager.getBannerAdSizeHeight();
        }
        return 0;
    }

    /**
     * Debug summary of the shown and enabled flags, the placement's info, and the partner, id and
     * ecpm of the displayed instance.
     */
    @Override
    public String getAdInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("\nBanner : shown = " + shown + " isEnabled: " + isBannerEnabled());
        sb.append(placement.getAdInfo());
        if (currentBanner != null) {
            sb.append("\nCurrentBanner:");
            sb.append(currentBanner.adunit.partner);
            sb.append(" : ");
            sb.append(currentBanner.adunit.id);
            sb.append(" , ecpm : ");
            sb.append(currentBanner.adunit.ecpm);
        }
        return sb.toString();
    }

    /**
     * Delivered on the main thread. The check is a reference comparison, so only destruction of
     * the activity the banner was shown in hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityDestroyed(ActivityDestroyedMessage message) {
        LogTool.e(TAG, "onActivityDestroyed : " + message);
        if (message.getActivity() == currentActivity) {
            LogTool.e(TAG, "activity: " + message.getActivity().getClass().getName() + " destroyed.");
            hideBanner();
        }
    }

    @Override
    public void onAdInstanceAdded(Placement placement, AdInstance adInstance) {
        // Arrivals while no show is requested stay in the placement for the next showBanner.
        if (!isShown()) {
            LogTool.e(TAG, "onAdInstanceAdded, do nothing with isShown() == false");
            return;
        }

        BannerInstanceV2 newBannerV2;
        if (currentBanner != null) {
            // With a banner on screen, the placement is asked for its top instance given the
            // current ecpm; getting the same instance back means no swap is needed.
            newBannerV2 = (BannerInstanceV2) this.placement.getTopAdInstance(currentBanner.adunit.ecpm);
            if (newBannerV2 == currentBanner) {
                // new adInstance is the same as current.
                LogTool.e(TAG, "onAdInstanceAdded, do nothing because top ad instance is current showing.");
                return;
            }
        } else {
            newBannerV2 = (BannerInstanceV2) this.placement.getTopAdInstance();
        }

        if (newBannerV2 == null) {
            LogTool.e(TAG, "onAdInstanceAdded, failed to get top ad instance from placement: " + this.placement);
            return;
        }

        // The old instance is hidden before the new one is shown, so only one is displayed at a
        // time.
        if (currentBanner != null) {
            currentBanner.hide();
        }

        currentBanner = newBannerV2;
        currentBanner.setActivity(currentActivity);
        currentBanner.setShowOffset(showOffset);
        currentBanner.show();
        LogTool.i(TAG, "showBanner(onAdInstanceAdded): offset %d, height: %f, getBannerHeight():%f getBannerHeightInPixels: %f",
                showOffset, currentBanner.getBannerHeight(), AdManager.getInstance().getBannerHeight(), AdManager.getInstance().getBannerHeightInPixels());

        // Registration is repeated here because a showBanner that found no instance never
        // registered.
        registerForActivityDestroyed();
        for (AdBannerListener listener : getBannerListeners()) {
            listener.onAdHeightChanged((int) currentBanner.getBannerHeight());
        }
    }

    @Override
    public void onAdInstanceRemoved(Placement placement) {

    }


}
