/*
 * Entry point for banner ads. init creates a BannerManagerV2 and registers this object on the
 * EventBus, and after that each PartnerIsReadyMessage triggers a cache on the banner manager.
 * Show, hide and the state queries delegate to that manager, and before init they do nothing or
 * return false, null or 0. It also keeps the AdBannerListeners and reports the banner size in dp,
 * using the full screen width when the banner manager asks for it.
 */
package com.velsavan.ad.manager;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.velsavan.ad.AdBannerListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.manager.banner.BannerManager;
import com.velsavan.ad.manager.banner.BannerManagerV2;
import com.velsavan.ad.message.PartnerIsReadyMessage;
import com.velsavan.ad.model.bo.Placement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The banner: drives BannerManagerV2 on the banner2 config and keeps the AdBannerListeners and the
 * ad size (dp).
 */
public class AdBannerManager {
    private static final String TAG = "ZAD:AdBannerManager";
    private static final float BANNER_WIDTH = 320;
    private static final float BANNER_HEIGHT = 50;

    /**
     * Created lazily in the synchronized getInstance, so concurrent first calls still yield one
     * object.
     */
    private static AdBannerManager instance;

    /**
     * Copy-on-write, so the list can be iterated while listeners are added; getAdBannerListeners
     * hands out this live list.
     */
    private final List<AdBannerListener> listeners = new CopyOnWriteArrayList<>();
    private BannerManager bannerManager;

    public static synchronized AdBannerManager getInstance() {
        if (instance == null) {
            instance = new AdBannerManager();
        }
        return instance;
    }

    /**
     * A second init replaces the banner manager with a new one. The isRegistered check matters
     * because EventBus throws when the same subscriber registers twice.
     */
    public void init() {
        bannerManager = new BannerManagerV2();
        bannerManager.init(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread. Each partner that becomes ready is a new chance for the banner
     * to load, so cache can run once per partner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartnerIsReady(PartnerIsReadyMessage message) {
        if (bannerManager != null) {
            bannerManager.cache();
        }
    }

    public List<AdBannerListener> getAdBannerListeners() {
        return listeners;
    }

    public void addBannerListener(AdBannerListener listener) {
        // Adding a listener already present, by equals, has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isEnabled() {
        return AdManager.getInstance().isAdTypeEnabled("banner");
    }

    public float getBannerAdSizeHeight() {
        return BANNER_HEIGHT;
    }

    /**
     * 320 dp, or the screen's width in dp for a full-width banner.
     */
    public float getBannerAdSizeWidth() {
        if (isFullWidth() && AdManager.getInstance().getContext() != null) {
            DisplayMetrics metrics = AdManager.getInstance().getContext().getResources().getDisplayMetrics();
            // Pixels divided by density gives dp; for example, 1080 px at density 3.0 gives 360
            // dp.
            return metrics.widthPixels / metrics.density;
        }
        return BANNER_WIDTH;
    }

    public Placement getPlacement() {
        return bannerManager == null ? null : bannerManager.getPlacement();
    }

    public void showBanner(int offset, Activity activity) {
        // A missing init and the banner type being disabled in AdManager both stop the show with
        // only a log.
        if (bannerManager == null || !isEnabled()) {
            LogTool.e(TAG, "showBanner failed, banner is not initialized or disabled.");
            return;
        }
        bannerManager.showBanner(offset, activity);
    }

    public void hideBanner() {
        if (bannerManager != null) {
            bannerManager.hideBanner();
        }
    }

    public boolean isShown() {
        return bannerManager != null && bannerManager.isShown();
    }

    public boolean isShowing() {
        return bannerManager != null && bannerManager.isShowing();
    }

    public boolean isFullWidth() {
        return bannerManager != null && bannerManager.isFullWidth();
    }

    /**
     * The banner's height in dp, 0 while it is not shown.
     */
    public float getBannerHeight() {
        return bannerManager == null ? 0 : bannerManager.getBannerHeight();
    }

    public String getAdInfo() {
        // A null placement covers both the case before init and a banner manager without a
        // placement.
        return getPlacement() == null ? "\nBanner : none" : bannerManager.getAdInfo();
    }
}
