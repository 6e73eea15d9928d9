package net.brilano;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The game's Application. It keeps the lock-screen switch: whether the game's local
 * notifications show their content on the lock screen.
 */
public class GameApplication extends Application {
    private static final String PREFS = "game_settings";
    private static final String KEY_LOCK_SCREEN = "lock_screen_enabled";

    private static GameApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    private static SharedPreferences prefs() {
        return instance.getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    public static void setLockScreenEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_LOCK_SCREEN, enabled).apply();
    }

    /** On until the game switches it off. */
    public static boolean isLockScreenEnabled() {
        return prefs().getBoolean(KEY_LOCK_SCREEN, true);
    }

    /** True once the game has stored its lock-screen choice. */
    public static boolean isLockScreenConfigValid() {
        return prefs().contains(KEY_LOCK_SCREEN);
    }

    /** Opens the system page where the app's notifications on the lock screen are set. */
    public static void showLockScreenSetting() {
        ZNativeUtil.openNotificationSetting();
    }
}
