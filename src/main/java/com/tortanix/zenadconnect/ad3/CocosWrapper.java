/*
 * Connects an ad manager to a Cocos JavaScript game. init sets the game activity, initialises
 * ZenApp and AdManager with SimpleAdManagerCustomizer, and passes the Adjust id, either at once or
 * in a single retry 5 seconds later. It then registers interstitial, rewarded-video and banner
 * listeners. Each listener event builds a JavaScript snippet that calls a global onZenAd3…
 * function if the game defines one and otherwise logs through cc.log. String arguments are escaped
 * with escapeJsString, and the snippet is evaluated through the Cocos bridge inside
 * AsyncRunOnGLThread. Open, open-failed and height events reach that call through a new thread,
 * while close events go through a 300 ms delayed UI-thread runnable. promptUserConsent shows
 * consent on the UI thread and keeps a static flag of whether it is showing.
 */
package com.tortanix.zenadconnect.ad3;

import android.app.Activity;
import android.os.Handler;

import com.velsavan.ad.AdBannerListener;
import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.core.ZenApp;
import com.velsavan.core.ZenUserConsentListener;
import com.velsavan.wrapper.WrapperBase;
import com.brilano.tortanix.TortaNix;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CocosWrapper extends WrapperBase {
    private static final String TAG = "ZAD, CocosWrapper(G)";
    /**
     * Written only on the UI thread, by promptUserConsent and its accept callback, and read
     * through isIsUserConsentShowing.
     */
    private static boolean isUserConsentShowing = false;

    public static void init(final Activity activity, final boolean isDebug) {
        LogTool.e(TAG, "CocosWrapper init AdManager using GlobalAdManagerCustomizer");
        // Set before ZenApp and AdManager are initialised, ahead of the try block, so it is set
        // even if their init throws.
        WrapperBase.setGameActivity(activity);

        try {
            ZenApp.getInstance().init(activity, isDebug);
            AdManager.getInstance().init(activity, isDebug, new SimpleAdManagerCustomizer());

            // null and empty are both treated as not yet available. The else branch's new
            // Handler() binds to the calling thread's Looper, so init must run on a Looper thread
            // such as the UI thread; otherwise the constructor throws and the catch below only
            // logs it.
            if (TortaNix.getAdid() != null && !TortaNix.getAdid().isEmpty()) {
                AdManager.getInstance().setAdjustId(TortaNix.getAdid());
            }
            else  {
                // Adjust id not available yet; retry after a delay
                // The retry runs once and sets whatever getAdid returns then, without checking it
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.getInstance().setAdjustId(TortaNix.getAdid());
                    }
                }, 5000L);
            }
        } catch (Exception e) {
            // Init failure is logged and not rethrown; the listener registrations below still run
            // because they sit outside the try.
            LogTool.e(TAG, "CocosWrapper init AdManager failed with error: " + e.getMessage());
        }

        AdManager.getInstance().addInterstitialListener(new AdListener() {
            @Override
            public void onAdOpened(String adName, String extraJsonData) {
                // The new thread does no work of its own beyond posting to the GL thread, where
                // the JavaScript is actually evaluated.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TortaNix.AsyncRunOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A null extraJsonData becomes an empty string, so JS receives
                                    // "" rather than "null". adName instead goes through
                                    // String.valueOf, so a null name arrives as the text "null".
                                    String extraData = "";
                                    if (extraJsonData != null) {
                                        extraData = escapeJsString(extraJsonData);
                                    }
                                    // The typeof guard keeps an undefined callback from raising a
                                    // JS ReferenceError. Both arguments sit inside double quotes,
                                    // which is why they are escaped: extra data {"a":1} is
                                    // inserted as {\"a\":1}, and JS receives the original JSON
                                    // text as a string.
                                    String callbackStr = String.format("if (typeof onZenAd3InterstitialAdOpened === \"function\") onZenAd3InterstitialAdOpened(\"%s\", \"%s\"); else cc.log(\"JS callback failed because onZenAd3InterstitialAdOpened does not exist\");",
                                            escapeJsString(String.valueOf(adName)), extraData);
                                    Cocos2dxJavascriptJavaBridge.evalString(callbackStr);
                                } catch (Exception e) {
                                    LogTool.e(TAG,"Exception in CocosWrapper onAdOpened: " + e.toString());
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onAdOpenFailed(String adName, String extraJsonData) {
                // Failures are logged on the Java side before dispatch, and they reach JS the same
                // way opens do.
                LogTool.e(TAG, "onAdOpenFailed from ad:" + adName);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TortaNix.AsyncRunOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String extraData = "";
                                    if (extraJsonData != null) {
                                        extraData = escapeJsString(extraJsonData);
                                    }
                                    String callbackStr = String.format("if (typeof onZenAd3InterstitialAdOpenFailed === \"function\") onZenAd3InterstitialAdOpenFailed(\"%s\", \"%s\"); else cc.log(\"JS callback failed because onZenAd3InterstitialAdOpenFailed does not exist\");",
                                            escapeJsString(String.valueOf(adName)), extraData);
                                    Cocos2dxJavascriptJavaBridge.evalString(callbackStr);
                                } catch (Exception e) {
                                    LogTool.e(TAG,"Exception in CocosWrapper onAdOpenFailed: " + e.toString());
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onAdClosed(String adName, String extraJsonData, boolean adCompleted) {
                LogTool.e(TAG, "onAdClosed from ad:" + adName);
                // Close events wait 300 ms on the UI thread before the GL dispatch, so JS hears of
                // a close later than an open.
                TortaNix.AsyncRunOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TortaNix.AsyncRunOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String extraData = "";
                                    if (extraJsonData != null) {
                                        extraData = escapeJsString(extraJsonData);
                                    }
                                    // The third placeholder is unquoted, so adCompleted reaches JS
                                    // as a boolean literal, true or false, not a string.
                                    String callbackStr = String.format("if (typeof onZenAd3InterstitialAdClosed === \"function\") onZenAd3InterstitialAdClosed(\"%s\", \"%s\", %s); else cc.log(\"JS callback failed because onZenAd3InterstitialAdClosed does not exist\");",
                                            escapeJsString(String.valueOf(adName)), extraData, adCompleted ? "true" : "false");
                                    Cocos2dxJavascriptJavaBridge.evalString(callbackStr);
                                } catch (Exception e) {
                                    LogTool.e(TAG,"Exception in CocosWrapper onAdClosed: " + e.toString());
                                }
                            }
                        });
                    }
                }, 300);
            }
        });

        // Same dispatch pattern as the interstitial listener; only the JS function names and log
        // texts differ.
        AdManager.getInstance().addRewardedVideoListener(new AdListener() {
            @Override
            public void onAdOpened(String adName, String extraJsonData) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TortaNix.AsyncRunOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String extraData = "";
                                    if (extraJsonData != null) {
                                        extraData = escapeJsString(extraJsonData);
                                    }
                                    String callbackStr = String.format("if (typeof onZenAd3RewardedVideoAdOpened === \"function\") onZenAd3RewardedVideoAdOpened(\"%s\", \"%s\"); else cc.log(\"JS callback failed because onZenAd3RewardedVideoAdOpened does not exist\");",
                                            escapeJsString(String.valueOf(adName)), extraData);
                                    Cocos2dxJavascriptJavaBridge.evalString(callbackStr);
                                } catch (Exception e) {
                                    LogTool.e(TAG,"Exception in CocosWrapper RewardedVideo onAdOpened: " + e.toString());
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onAdOpenFailed(String adName, String extraJsonData) {
                LogTool.e(TAG, "onAdOpenFailed from ad:" + adName);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TortaNix.AsyncRunOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String extraData = "";
                                    if (extraJsonData != null) {
                                        extraData = escapeJsString(extraJsonData);
                                    }
                                    String callbackStr = String.format("if (typeof onZenAd3RewardedVideoAdOpenFailed === \"function\") onZenAd3RewardedVideoAdOpenFailed(\"%s\", \"%s\"); else cc.log(\"JS callback failed because onZenAd3RewardedVideoAdOpenFailed does not exist\");",
                                            escapeJsString(String.valueOf(adName)), extraData);
                                    Cocos2dxJavascriptJavaBridge.evalString(callbackStr);
                                } catch (Exception e) {
                                    LogTool.e(TAG,"Exception in CocosWrapper RewardedVideo onAdOpenFailed: " + e.toString());
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onAdClosed(String adName, String extraJsonData, boolean adCompleted) {
                LogTool.e(TAG, "onAdClosed from ad:" + adName);
                TortaNix.AsyncRunOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TortaNix.AsyncRunOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String extraData = "";
                                    if (extraJsonData != null) {
                                        extraData = escapeJsString(extraJsonData);
                                    }
                                    String callbackStr = String.format("if (typeof onZenAd3RewardedVideoAdClosed === \"function\") onZenAd3RewardedVideoAdClosed(\"%s\", \"%s\", %s); else cc.log(\"JS callback failed because onZenAd3RewardedVideoAdClosed does not exist\");",
                                            escapeJsString(String.valueOf(adName)), extraData, adCompleted ? "true" : "false");
                                    Cocos2dxJavascriptJavaBridge.evalString(callbackStr);
                                } catch (Exception e) {
                                    LogTool.e(TAG,"Exception in CocosWrapper RewardedVideo onAdClosed: " + e.toString());
                                }
                            }
                        });
                    }
                }, 300);
            }

        });

        // Only the height change is forwarded for banners.
        AdManager.getInstance().addBannerListener(new AdBannerListener() {
            @Override
            public void onAdHeightChanged(int height) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TortaNix.AsyncRunOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // %d sits inside quotes, so JS receives the height as a
                                    // string; a height of 250 is passed as "250", not as a number.
                                    String callbackStr = String.format("if (typeof onZenAd3BannerAdHeightChanged === \"function\") onZenAd3BannerAdHeightChanged(\"%d\"); else cc.log(\"JS callback failed because onZenAd3BannerAdHeightChanged does not exist\");",
                                            height);
                                    Cocos2dxJavascriptJavaBridge.evalString(callbackStr);
                                } catch (Exception e) {
                                    LogTool.e(TAG,"Exception in CocosWrapper Banner onAdHeightChanged: " + e.toString());
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Must be given an Activity, since the prompt is posted to its UI thread; the method returns
     * before the prompt is shown. The flag takes whatever ZenApp.promptUserConsent returns, and
     * only the accept callback clears it. The caller's listener may be null.
     */
    public static void promptUserConsent(final Activity activity, final ZenUserConsentListener listener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                CocosWrapper.isUserConsentShowing = ZenApp.getInstance().promptUserConsent(activity, new ZenUserConsentListener() {
                    @Override
                    public void onUserConsentAccepted() {
                        // Cleared before the caller's listener runs, so the listener already sees
                        // false from isIsUserConsentShowing.
                        CocosWrapper.isUserConsentShowing = false;
                        if (listener != null) {
                            listener.onUserConsentAccepted();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the flag as last written by promptUserConsent or its accept callback; false before any
     * prompt.
     */
    public static boolean isIsUserConsentShowing() {
        return isUserConsentShowing;
    }

    private static String escapeJsString(String s) {
        // Adds 16 characters of headroom for escapes so a few of them fit without the builder
        // growing.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
