// Stand-in for the Mintegral SDK's interstitial video: loads when the unit id is non-empty; a show
// of a loaded ad reports shown, then closed, on the main looper.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGInterstitialVideoHandler {
    protected final String unitId;
    protected InterstitialVideoListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public MTGInterstitialVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = unitId != null && !unitId.isEmpty();
            if (ready) {
                listener.onVideoLoadSuccess(unitId);
            } else {
                listener.onVideoLoadFail("empty unit id");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> {
            listener.onAdShow();
            played();
            listener.onAdClose(true);
        });
    }

    /** Called once a shown video has played to its end. */
    protected void played() {
    }
}
