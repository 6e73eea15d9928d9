// Stand-in for the InMobi SDK's banner: a plain view that loads when the placement id is non-empty.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {
    private final String placementId;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.DKGRAY);
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches nothing; a non-empty placement id reports success, and the view stays an empty dark
     * grey box.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId != null && !placementId.isEmpty()) {
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, "empty placement id");
            }
        });
    }
}
