/*
 * Static helpers the game calls to read device identifiers and to move work onto other threads.
 * Each id comes from its own source: the Adjust SDK, the system settings, the network interfaces
 * or the advertising id client. The package name and the Android id are read through the context
 * Cocos2dxActivity reports. Work reaches the GL thread through that activity and the main thread
 * through one shared Handler.
 */
package com.brilano.tortanix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.velsavan.core.util.adid.AdvertisingIdClient;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The game's bridge helpers: device ids and threads, working through the running
 * Cocos2dxActivity.
 */
public class TortaNix {
    private static final String TAG = "TortaNix";
    /**
     * Built on the main looper when the class loads, so a runnable posted from any thread runs on
     * the UI thread.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    private static Context getContext() {
        return Cocos2dxActivity.getContext();
    }

    public static String getAdid() {
        return Adjust.getAdid();
    }

    /**
     * Returns the same value as getAdid under a second name.
     */
    public static String getAdjustAdid() {
        return getAdid();
    }

    public static String getAppPackageName() {
        return getContext().getPackageName();
    }

    /** The first IPv4 address of the device that is not a loopback one, "" when there is none. */
    public static String getIp() {
        try {
            // Interfaces and their addresses are walked in enumeration order, so the first match
            // wins. Any exception is caught and logged, and the method falls through to "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getIp: " + e.getMessage());
        }
        return "";
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Google's advertising id; "" where Google Play services can't give it. Call off the main thread. */
    public static String getGaid() {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(getContext()).getId();
        } catch (Exception e) {
            Log.e(TAG, "getGaid: " + e.getMessage());
            return "";
        }
    }

    /**
     * The context must be a running Cocos2dxActivity, because it is cast to one to queue the
     * runnable on its GL thread.
     */
    public static void AsyncRunOnGLThread(Runnable runnable) {
        ((Cocos2dxActivity) getContext()).runOnGLThread(runnable);
    }

    public static void AsyncRunOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /**
     * delayMillis counts from the post, so 500 runs the runnable about half a second later on the
     * UI thread.
     */
    public static void AsyncRunOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }
}
