/*
 * Banner instance that attaches its view to the content root of a supplied activity and removes it
 * again. setActivity must come before showImpl, which returns false without an activity or a
 * banner view; the view work is posted to the UI thread, so true only means it was scheduled. hide
 * detaches the view, calls onAdHidden and drops the activity, so each new show needs setActivity
 * again. The layout params pin the banner to the bottom, lifted by an optional offset.
 */
package com.velsavan.ad.model.bo;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.po.Adunit;

public abstract class BannerInstanceV2 extends BannerInstance {
    private static final String TAG = "ZAD:BannerV2 ->";

    protected Activity currentActivity;
    /**
     * Raw offset used in createBannerLayoutParams; only values above zero move the banner.
     */
    protected int showOffset;

    public BannerInstanceV2(Adunit adunit, AdInstanceListener listener) {
        super(adunit,listener);
    }

    @Override
    public boolean isReady() {
        return isLoaded;
    }

    @Override
    public void checkAndCacheImpl() {
        cache();
    }

    public void setActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setShowOffset(int showOffset) {
        this.showOffset = showOffset;
    }

    public void hide() {
        final View banner = getBanner();
        if (null == banner) {
            return;
        }
        if (null == currentActivity) {
            return;
        }

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != banner.getParent()) {
                    ((ViewGroup) banner.getParent()).removeView(banner);
                }
                banner.setVisibility(View.INVISIBLE);
                onAdHidden();
                currentActivity = null;
            }
        });
    }

    /**
     * Must be called with currentActivity set, since it reads the display metrics from it.
     */
    ViewGroup.LayoutParams createBannerLayoutParams(ViewGroup rootView) {
        ViewGroup.LayoutParams params;
        DisplayMetrics metrics = currentActivity.getResources().getDisplayMetrics();
        // Offset minus the banner size height scaled by screen density; e.g. showOffset 200,
        // density 2.0 and height 50 give 200 - 100 = 100 px of bottom margin.
        int bannerOffset = (int) (showOffset - (metrics.density * AdManager.getInstance().getBannerManager().getBannerAdSizeHeight()));

        // FrameLayout and RelativeLayout roots get a full-width, bottom-anchored banner; any other
        // root gets plain LinearLayout params with no bottom anchoring or offset.
        if (rootView instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AdManager.getInstance().getBannerHeightInPixels(), Gravity.BOTTOM);
            if (showOffset > 0) {
                ((FrameLayout.LayoutParams) params).bottomMargin = bannerOffset;
            }

        } else if (rootView instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AdManager.getInstance().getBannerHeightInPixels());
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (showOffset > 0) {
                ((RelativeLayout.LayoutParams) params).setMargins(0, 0, 0, bannerOffset);
            }

        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AdManager.getInstance().getBannerHeightInPixels());
        }

        return params;
    }

    @Override
    public boolean showImpl() {
        final View banner = getBanner();
        if (null == banner) {
            LogTool.e(TAG, "showImpl, failed to show for invalid banner view");
            return false;
        }
        // Tags the view with its own id so findViewWithTag can find it under the root on a later
        // show.
        banner.setTag(banner.getId());

        if (null == currentActivity) {
            LogTool.e(TAG, "showImpl failed, no valid currentActivity.");
            return false;
        }

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup rootView = currentActivity.findViewById(android.R.id.content);

                // Made visible again because hide leaves the view INVISIBLE.
                banner.setVisibility(View.VISIBLE);

                // With no tagged view, or when the tagged view is another banner with the same id,
                // the banner is added to the root; otherwise its current parent brings it to front
                // without adding it again.
                View tagView = rootView.findViewWithTag(banner.getId());
                if (null == tagView || null == banner.getParent()) {
                    rootView.addView(banner, createBannerLayoutParams(rootView));
                    rootView.bringChildToFront(banner);
                } else {
                    banner.getParent().bringChildToFront(banner);
                }

                onAdShown();
            }
        });

        return true;
    }

    public abstract View getBanner();

    @Override
    public void releaseAd() {
    }

    /**
     * Empty hooks that run on the UI thread after the view is attached or removed; subclasses may
     * override them.
     */
    protected void onAdShown() {

    }

    protected void onAdHidden() {

    }

    public abstract float getBannerHeight();
}
