/*
 * Exposes AdManager to the game through static calls and relays AdManager events back to game
 * listeners. Most commands are posted to the stored activity's UI thread and are dropped with a
 * log while no activity is set, while queries call AdManager on the caller's thread without that
 * check. Each setup method registers an adapter with AdManager that hands events to one shared
 * single-thread executor, so game callbacks leave the thread AdManager raised them on and keep
 * their order. The shared state is gameActivity, normally set by UnityWrapper.init, and the lazily
 * built executor.
 */
package com.velsavan.wrapper;

import android.app.Activity;

import com.velsavan.ad.AdBannerListener;
import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class WrapperBase {

    /**
     * Null until setGameActivity runs; the command methods below test it before posting work, and
     * it also supplies the UI thread they post to.
     */
    private static Activity gameActivity;
    /**
     * One executor shared by the banner, interstitial and rewarded adapters, built on the first
     * event by getExecutor.
     */
    private static ExecutorService executor;

    /**
     * Calls AdManager directly on the caller's thread, with no activity check and no UI-thread
     * post.
     */
    public static void setUserId(String userId) {
        AdManager.getInstance().setUserId(userId);
    }

    /**
     * Accepts null without complaint; storing null makes every checked command log and return
     * again.
     */
    public static void setGameActivity(Activity activity) {
        LogTool.e("ZAD:", "setGameActivity: " + activity);
        gameActivity = activity;
    }
    public static Activity getGameActivity() { return gameActivity; }

    /**
     * Lazily created under the class lock, so threads arriving at once share one executor. The
     * single thread delivers game callbacks in the order they were submitted, off the UI thread.
     */
    private static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /**
     * The adapter is registered even when listener is null; the null test runs per event, so with
     * no game listener heights are dropped rather than queued.
     */
    protected static void setupAdManagerBannerListener(final AdBannerListener listener) {
        AdManager.getInstance().addBannerListener(new AdBannerListener() {
            @Override
            public void onAdHeightChanged(final int adHeightInPixels) {
                if (listener == null) {
                    return;
                }
                // submit wraps the runnable in a Future that is discarded, so an exception from
                // the game listener is held in that Future and not rethrown, and the executor
                // thread stays alive for later events.
                getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdHeightChanged(adHeightInPixels);
                    }
                });
            }
        });
    }

    /**
     * Same adapter shape as the banner one: slot and extra, and for closes the completed flag, are
     * forwarded unchanged to the game listener on the executor thread.
     */
    protected static void setupAdManagerRewardedVideoListener(final AdListener listener) {
        AdManager.getInstance().addRewardedVideoListener(new AdListener() {
            @Override
            public void onAdOpened(final String slot, final String extra){
                if (listener == null) {
                    return;
                }
                // Because the interstitial and rewarded adapters share one single-thread executor,
                // an open submitted before a close is always delivered before it, even when the
                // two events come from different ad types.
                getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdOpened(slot, extra);
                    }
                });
            }
            @Override
            public void onAdOpenFailed(final String slot, final String extra) {
                if (listener == null) {
                    return;
                }
                getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdOpenFailed(slot, extra);
                    }
                });
            }
            // The completed flag is passed through unchanged; the game decides from it whether to
            // grant a reward.
            @Override
            public void onAdClosed(final String slot, final String extra, final boolean completed){
                if (listener == null) {
                    return;
                }
                getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClosed(slot, extra, completed);
                    }
                });
            }
        });
    }

    /**
     * Mirrors the rewarded setup but registers with the interstitial listener list; the completed
     * flag is passed on here too, so the game receives it for interstitials as well.
     */
    protected static void setupAdManagerInterListener(final AdListener listener) {
        AdManager.getInstance().addInterstitialListener(new AdListener() {
            @Override
            public void onAdOpened(final String slot, final String extra){
                if (listener == null) {
                    return;
                }
                getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdOpened(slot, extra);
                    }
                });
            }
            @Override
            public void onAdOpenFailed(final String slot, final String extra) {
                if (listener == null) {
                    return;
                }
                getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdOpenFailed(slot, extra);
                    }
                });
            }
            @Override
            public void onAdClosed(final String slot, final String extra, final boolean completed){
                if (listener == null) {
                    return;
                }
                getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClosed(slot, extra, completed);
                    }
                });
            }
        });
    }

    /**
     * Returns before the ad is shown: the call is posted to the UI thread, so the caller gets no
     * result; hasInterstitial can be checked beforehand.
     */
    public static void showInterstitial(final String slot, final String extra) {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "showInterstitial failed, UnityWrapper init should be called first.");
            return;
        }

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showInterstitial(slot, extra);
            }
        });
    }

    /**
     * Same post-and-return pattern as showInterstitial; hasRewardedVideo is the matching check.
     */
    public static void showRewardedVideo(final String slot, final String extra) {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "showRewardedVideo failed, UnityWrapper init should be called first.");
            return;
        }

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showRewardedVideo(slot, extra);
            }
        });
    }

    /**
     * The change is applied later on the UI thread, so an isAdTypeEnabled call made right
     * afterwards from another thread can still see the previous value.
     */
    public static void setAdTypeEnabled(final String adType, final boolean needEnable) {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "setAdTypeEnabled failed, UnityWrapper init should be called first.");
            return;
        }

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().setAdTypeEnabled(adType, needEnable);
            }
        });
    }

    /**
     * Reads AdManager on the caller's thread with no activity check; it can lag a setAdTypeEnabled
     * that is still queued.
     */
    public static boolean isAdTypeEnabled(String adType) {
        return AdManager.getInstance().isAdTypeEnabled(adType);
    }

    public static boolean isInterstitialEnabled(String slot) {
        return AdManager.getInstance().isInterstitialEnabled(slot);
    }

    /**
     * Posted like setAdTypeEnabled, so isInterstitialEnabled for the same slot can report the old
     * state until the UI thread runs it.
     */
    public static void setInterstitialEnabled(final String slot, final boolean needEnable) {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "setInterstitialEnabled failed, UnityWrapper init should be called first.");
            return;
        }

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().setInterstitialEnabled(slot, needEnable);
            }
        });
    }

    public static boolean isRewardedVideoEnabled(String slot) {
        return AdManager.getInstance().isRewardedVideoEnabled(slot);
    }

    /**
     * Same deferred update as setInterstitialEnabled, for rewarded-video slots.
     */
    public static void setRewardedVideoEnabled(final String slot, final boolean needEnable) {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "setRewardedVideoEnabled failed, UnityWrapper init should be called first.");
            return;
        }

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().setRewardedVideoEnabled(slot, needEnable);
            }
        });
    }

    /**
     * Availability checks call AdManager directly and are not guarded by the activity check that
     * the commands use.
     */
    public static boolean hasInterstitial(String slot) {
        return AdManager.getInstance().hasInterstitial(slot);
    }

    public static boolean hasRewardedVideo(String slot) {
        return AdManager.getInstance().hasRewardedVideo(slot);
    }

    public static String getAdInfo() {
        return AdManager.getInstance().getAdInfo();
    }

    /**
     * Both height getters read AdManager on the caller's thread without the activity check.
     */
    public static float getBannerHeight() {
        return AdManager.getInstance().getBannerHeight();
    }

    public static float getBannerHeightInPixels() {
        return AdManager.getInstance().getBannerHeightInPixels();
    }

    public static void showBanner() {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "showBanner failed, UnityWrapper init should be called first.");
            return;
        }

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showBanner();
            }
        });
    }

    /**
     * The offset is passed unchanged to AdManager; the no-argument form posts the plain showBanner
     * instead.
     */
    public static void showBanner(final int offset) {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "showBanner failed, UnityWrapper init should be called first.");
            return;
        }

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showBanner(offset);
            }
        });
    }

    public static void hideBanner() {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "hideBanner failed, UnityWrapper init should be called first.");
            return;
        }

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().hideBanner();
            }
        });
    }

    public static boolean isBannerShown() {
        return AdManager.getInstance().isBannerShown();
    }

    public static boolean isBannerShowing() {
        return AdManager.getInstance().isBannerShowing();
    }

    public static void setAdjustId(final String adjustId) {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "setAdjustId failed, UnityWrapper init should be called first.");
            return;
        }

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().setAdjustId(adjustId);
            }
        });

    }

    public static void showBlockPartner() {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "showBlockPartner failed, UnityWrapper init should be called first.");
            return;
        }
        // Unlike the other commands, this one calls AdManager on the caller's thread after the
        // activity check instead of posting to the UI thread.
        AdManager.getInstance().showBlockPartner();
    }

    /**
     * The birthday test runs inside the posted runnable, so it sees AdManager's state when the UI
     * thread executes it. With needForceUpdate true and a birthday already set, the method returns
     * there and no selector is shown; the flag only matters once the birthday is unset.
     */
    public static void checkAndShowUserBirthdaySelector(final boolean needForceUpdate) {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "checkAndShowUserBirthdaySelector failed, UnityWrapper init should be called first.");
            return;
        }

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdManager.getInstance().isUserBirthdaySet()) {
                    return;
                }

                LogTool.e("ZAD:", "checkAndShowUserBirthdaySelector, user birthday not set, show user birthday selector activity.");
                AdManager.getInstance().showUserBirthdaySelector(needForceUpdate);
            }
        });
    }

    /**
     * Same check as checkAndShowUserBirthdaySelector, then the Lite selector, which takes no force
     * flag.
     */
    public static void checkAndShowUserBirthdaySelectorLite() {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "checkAndShowUserBirthdaySelectorLite failed, UnityWrapper init should be called first.");
            return;
        }

        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdManager.getInstance().isUserBirthdaySet()) {
                    return;
                }

                LogTool.e("ZAD:", "checkAndShowUserBirthdaySelectorLite, user birthday not set, show user birthday selector activity.");
                AdManager.getInstance().showUserBirthdaySelectorLite();
            }
        });

    }

    /**
     * The authorized value is handed unchanged to setNeedCheckGoogleAgePolicy on the UI thread.
     */
    public static void setNeedCheckGoogleAgePolicy(final boolean authorized) {
        if (gameActivity == null) {
            LogTool.e("ZAD:", "setNeedCheckGoogleAgePolicy failed, UnityWrapper init should be called first.");
            return;
        }
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().setNeedCheckGoogleAgePolicy(authorized);
            }

        });
    }

    /**
     * Posted to the UI thread after the activity check, so calling it before init only logs.
     */
    public static void showDebugView() {

        if (gameActivity == null) {
            LogTool.e("ZAD:", "showDebugView failed, UnityWrapper init should be called first.");
            return;
        }
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showDebugView();
            }
        });
    }

}
