package com.velsavan.ad.model.bo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.manager.PartnerManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.po.Adunit;

/**
 * One ad unit of one partner. It keeps the load and show state; subclasses load and show through
 * their SDK and report back through the public hooks (onAdLoadSucceed ... onAdRewarded).
 */
public abstract class AdInstance {
    private static final String TAG = "ZAD:AdInstance";

    public Adunit adunit;
    protected AdInstanceListener listener;

    public boolean isLoading;
    public boolean isLoaded;
    public boolean isShowing;
    public long loadedTime;
    /**
     * When the last load started (ms); the placement's load interval is measured from it.
     */
    public long cacheStartTime;

    public AdInstance(Adunit adunit, AdInstanceListener listener) {
        this.adunit = adunit;
        this.listener = listener;
    }

    /**
     * Starts a load unless one is running or an ad is loaded or showing. A load that could not
     * start is reported as failed.
     */
    public void cache() {
        if (isLoading || isLoaded || isShowing) {
            return;
        }
        isLoading = true;
        cacheStartTime = System.currentTimeMillis();
        boolean started;
        try {
            started = cacheImpl();
        } catch (Exception e) {
            LogTool.e(TAG, "cacheImpl failed: " + e);
            started = false;
        }
        if (!started) {
            cacheFailed(AdError.zadCacheError(1003, "Cache failed to start: " + adunit.partner + " : " + adunit.id));
        }
    }

    /**
     * Caches only when the partner is ready; otherwise reports and returns error 1001.
     */
    public AdError checkAndCache() {
        if (!getPartnerManager().isPartnerReadyToUse(adunit.partner)) {
            AdError error = AdError.zadCacheError(1001, "Cache ad failed, because adunit - " + adunit.partner + " : " + adunit.id + " partner is not initialized.");
            cacheFailed(error);
            return error;
        }
        checkAndCacheImpl();
        return null;
    }

    public void checkAndCacheImpl() {
        cache();
    }

    protected abstract boolean cacheImpl();

    public boolean show() {
        if (!isReady()) {
            return false;
        }
        isShowing = true;
        if (!showImpl()) {
            isShowing = false;
            return false;
        }
        return true;
    }

    protected abstract boolean showImpl();

    public boolean isReady() {
        return isLoaded && !isShowing;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public abstract void releaseAd();

    protected void cacheFailed(AdError error) {
        isLoading = false;
        isLoaded = false;
        if (listener != null) {
            listener.onAdLoadFailed(this, error);
        }
    }

    public PartnerManager getPartnerManager() {
        return AdManager.getInstance().getPartnerManager();
    }

    /**
     * "interstitial", "rewardedVideo" or "banner".
     */
    public abstract String getAdType();

    public boolean isMediationInstance() {
        return false;
    }

    public void runOnUiThread(Runnable runnable) {
        Activity activity = AdManager.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void onAdLoadSucceed() {
        isLoading = false;
        isLoaded = true;
        loadedTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdLoadSucceed(this);
        }
    }

    public void onAdLoadFailed(String error) {
        cacheFailed(AdError.zadCacheError(1002, error));
    }

    public void onAdOpened() {
        if (listener != null) {
            listener.onAdOpened(this);
        }
    }

    /**
     * Releases the ad and clears the state before the listener hears of the close, so the
     * instance can be cached again at once.
     */
    public void onAdClosed() {
        releaseAd();
        isShowing = false;
        isLoaded = false;
        isLoading = false;
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    public void onAdRewarded() {
        if (listener != null) {
            listener.onAdRewarded(this);
        }
    }

    @Override
    public String toString() {
        return getAdType() + " " + adunit.partner + " : " + adunit.id + " ecpm " + adunit.ecpm
                + (isLoaded ? " loaded" : "") + (isLoading ? " loading" : "") + (isShowing ? " showing" : "");
    }
}
