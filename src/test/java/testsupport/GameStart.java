package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.manager.AdConfigManager;
import com.velsavan.ad.manager.AdInterstitialManager;
import com.velsavan.ad.manager.AdRewardedVideoManager;
import com.velsavan.ad.manager.BanManager;
import com.velsavan.core.ZenApp;
import com.velsavan.core.ZenConfigManager;
import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.manager.TKRuntimeProperties;
import com.velsavan.tracking.provider.http.TKHTTPPackageHandler;
import com.vungle.warren.Vungle;

import net.brilano.SolitaireJS;
import net.brilano.ZNativeUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The game as the tests start it, against the backend stand-in, and the reset of the SDKs' static state. */
public final class GameStart {
    private static GameStart current;

    public final File folder;
    public final BackendServer backend;
    public final ActivityController<SolitaireJS> controller;
    public final SolitaireJS activity;

    private GameStart() throws IOException {
        folder = Files.createTempDirectory("backend").toFile();
        backend = new BackendServer(folder);
        backend.start();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData.putString(ZenApp.K_SDK_AGENT_SERVER_URL, backend.getUrl());
        controller = Robolectric.buildActivity(SolitaireJS.class).setup();
        activity = controller.get();
    }

    /** Starts the backend on a new folder, points the server setting at it and launches SolitaireJS. */
    public static GameStart launch() throws IOException {
        current = new GameStart();
        return current;
    }

    /** Idles the main looper until the condition holds, for up to 30 s of real time. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Sets a declared field and returns its old value. */
    public static Object setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(target);
        field.set(target, value);
        return old;
    }

    private static Object getField(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static Looper configLooper() throws Exception {
        return ((Handler) getField(ZenApp.INSTANCE.getConfigManager(), "mHandler")).getLooper();
    }

    /** Runs what was posted to ZenConfigManager's thread. */
    public static void idleConfigThread() throws Exception {
        shadowOf(configLooper()).idle();
    }

    /** Stops the tracking handler's sender thread; its queue stays. */
    public static void stopTrackingSender() throws Exception {
        TKHTTPPackageHandler handler = TKHTTPPackageHandler.getInstance();
        ((AtomicBoolean) getField(handler, "threadStop")).set(true);
        Thread sender = (Thread) getField(handler, "internalThread");
        if (sender != null) {
            sender.join(20000);
        }
    }

    /** Forgets ZenApp's state (a new launch of the app), keeping the stored preferences. */
    public static void resetZenApp() throws Exception {
        ZenConfigManager old = ZenApp.INSTANCE.getConfigManager();
        if (old != null) {
            idleConfigThread();
            configLooper().quitSafely();
            if (EventBus.getDefault().isRegistered(old)) {
                EventBus.getDefault().unregister(old);
            }
        }
        for (String name : new String[]{"application", "channel", "configManager", "configHandler"}) {
            setField(ZenApp.class, ZenApp.INSTANCE, name, null);
        }
    }

    /** Stops what a test started and resets the static state of the game and the SDKs. */
    public static void reset() throws Exception {
        stopTrackingSender();
        if (current != null && !current.activity.isDestroyed()) {
            current.controller.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Class<?> type : new Class<?>[]{AdManager.class, AdInterstitialManager.class, AdRewardedVideoManager.class,
                AdBannerManager.class, AdConfigManager.class, BanManager.class}) {
            Object old = setField(type, null, "instance", null);
            if (old != null && EventBus.getDefault().isRegistered(old)) {
                EventBus.getDefault().unregister(old);
            }
        }
        // Like the real SDK, the Vungle stand-in stays initialized, and VunglePartner refuses a second init.
        setField(Vungle.class, null, "initialized", false);
        resetZenApp();
        EventBus.getDefault().removeAllStickyEvents();
        if (current != null) {
            current.backend.stop();
            current = null;
        }
        setField(TKHTTPPackageHandler.class, null, "isInitialized", false);
        setField(TKManager.class, TKManager.getInstance(), "activity", null);
        TKRuntimeProperties.setUserId(null);
        TKRuntimeProperties.setAdjustId(null);
        ZNativeUtil.setDeepLinkUrl("");
        ZNativeUtil.setLaunchNotification("");
        ZNativeUtil.hasGetDeviceInfo = false;
    }
}
