package com.velsavan.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.velsavan.core.message.SdkChannelUpdatedEvent;
import com.velsavan.core.util.DeviceTool;

import org.greenrobot.eventbus.EventBus;

/**
 * The core SDK's state: the application, the channel, the app and SDK versions, the SDK server's
 * address and the ZenConfigManager, which runs on a HandlerThread of its own.
 */
public enum ZenApp {
    INSTANCE;

    private static final String SDK_VERSION = "3.0.0";
    /** Manifest meta-data holding the SDK server's base url (no slash at the end). */
    public static final String K_SDK_AGENT_SERVER_URL = "com.velsavan.sdk.agent.server.url";
    private static final String K_USER_CONSENT_ACCEPTED = "com.velsavan.user.consent.accepted";

    private Application application;
    private String channel;
    private ZenConfigManager configManager;
    private Handler configHandler;
    private final ServerInfo serverInfo = new ServerInfo();

    /** The SDK server's address, read from the manifest meta-data. */
    public static class ServerInfo {
        public String getSdkAgentServerUrl() {
            return DeviceTool.getManifestMetaDataString(INSTANCE.application, K_SDK_AGENT_SERVER_URL);
        }
    }

    public static ZenApp getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the SDK config on the config thread; the first call only counts. In debug the server
     * fetch waits for the first channel update (setChannel), otherwise it starts at once.
     */
    public synchronized void init(Activity activity, boolean isDebug) {
        if (application != null) {
            return;
        }
        this.application = activity.getApplication();
        if (channel == null) {
            channel = DeviceTool.getManifestMetaDataString(application, ZenConfigManager.AD_CHANNEL_KEY);
        }
        HandlerThread thread = new HandlerThread("ZenConfigManager");
        thread.start();
        configHandler = new Handler(thread.getLooper());
        configManager = new ZenConfigManager(configHandler);
        configManager.init(isDebug);
    }

    public Application getApplication() {
        return application;
    }

    public ZenConfigManager getConfigManager() {
        return configManager;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Sets the channel and posts SdkChannelUpdatedEvent, after init through the config thread, so
     * ZenConfigManager has registered for it by then.
     */
    public void setChannel(String channel) {
        this.channel = channel;
        Runnable post = () -> EventBus.getDefault().post(new SdkChannelUpdatedEvent(channel));
        if (configHandler != null) {
            configHandler.post(post);
        } else {
            post.run();
        }
    }

    /** The app's versionName, or "" when unknown. */
    public String getAppVersion() {
        try {
            return application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Shows the consent dialog unless the user has accepted it before. OK stores the acceptance
     * and calls the listener. Returns whether the dialog is showing.
     */
    public boolean promptUserConsent(Activity activity, ZenUserConsentListener listener) {
        SharedPreferences preferences =
                activity.getApplicationContext().getSharedPreferences("zencore_pref", Context.MODE_PRIVATE);
        if (preferences.getBoolean(K_USER_CONSENT_ACCEPTED, false)) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("This app uses your device's advertising id and usage data to show "
                        + "and measure ads. Tap OK to agree.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    preferences.edit().putBoolean(K_USER_CONSENT_ACCEPTED, true).apply();
                    if (listener != null) {
                        listener.onUserConsentAccepted();
                    }
                })
                .show();
        return true;
    }
}
