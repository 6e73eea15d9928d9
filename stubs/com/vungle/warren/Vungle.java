// Stand-in for the Vungle SDK: ad services are not rebuilt.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loadedPlacements = new HashSet<>();
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Ignores the app id and context and always succeeds, unlike the real Vungle SDK, whose
     * initialization contacts its servers and can call onError.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        handler.post(() -> {
            initialized = true;
            callback.onSuccess();
        });
    }

    /**
     * Reports on the main looper: loaded for a non-empty placement id once the SDK is
     * initialized, an error otherwise.
     */
    public static void loadAd(String placementId, LoadAdCallback callback) {
        handler.post(() -> {
            if (initialized && placementId != null && !placementId.isEmpty()) {
                loadedPlacements.add(placementId);
                callback.onAdLoad(placementId);
            } else {
                callback.onError(placementId, new VungleException("No ad for placement: " + placementId));
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loadedPlacements.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!loadedPlacements.remove(placementId)) {
            handler.post(() -> callback.onError(placementId, new VungleException("No loaded ad for placement: " + placementId)));
            return;
        }
        handler.post(() -> callback.onAdStart(placementId));
        // Always reports a completed, unclicked view and ignores config, unlike the real SDK.
        handler.post(() -> callback.onAdEnd(placementId, true, false));
    }
}
