/*
 * Robolectric tests that call ZNativeUtil's static methods, which the game's scripts use, while a
 * SolitaireJS started by GameStart.launch() is running. They check device facts, intents started
 * for mail, the store and settings, and alarm-based notification batches that post their
 * notification when fired. They also check that permission results come back to the scripts, along
 * with Crashlytics keys and keyboard detection. Scripts and third-party SDK calls are observed
 * through ShadowLog under the tags Cocos2dxJSBridge, Adjust and FirebaseCrashlytics. Work posted
 * to the GL thread is awaited with drainGL().
 */
package net.brilano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.cocos2dx.lib.KeyboardStatusDetector;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testsupport.GameStart;

/** The game's jobs as its scripts call them through ZNativeUtil, from a running SolitaireJS. */
@RunWith(RobolectricTestRunner.class)
public class SolitaireJSTest {
    /**
     * ZNativeUtil acts on this activity, so the intents it starts are read from its shadow.
     */
    private SolitaireJS activity;

    @Before
    public void setUp() throws Exception {
        activity = GameStart.launch().activity;
    }

    @After
    public void tearDown() throws Exception {
        GameStart.reset();
    }

    /** Runs what was posted to the GL thread before now. */
    private void drainGL() throws InterruptedException {
        // The latch is posted after earlier GL work, so its countdown means that work has run,
        // assuming posted tasks run in order. The wait fails after 5 seconds.
        CountDownLatch done = new CountDownLatch(1);
        activity.runOnGLThread(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Messages for one tag, in the order they were logged.
     */
    private List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void deviceFacts() throws Exception {
        // Both ZNativeUtil.getUUID() and ZNativeUtil.GetAndroidId() return the Android ID stored
        // in secure settings.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", ZNativeUtil.getUUID());
        assertEquals("a1b2c3", ZNativeUtil.GetAndroidId());
        assertEquals("com.lorvetor.solitaire.landscape", ZNativeUtil.getAppPackageName());
        // The +land qualifier switches the configuration to landscape.
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(ZNativeUtil.isInterfaceLandscape());
        JSONObject info = new JSONObject(ZNativeUtil.getDeviceInfo());
        assertTrue(info.getInt("coreNumber") > 0);
        assertTrue(info.has("totalMemory"));

        // The Adjust id is non-empty and the same on both calls, and it is logged under the Adjust
        // tag.
        String adid = ZNativeUtil.getAdjustAdid();
        assertFalse(adid.isEmpty());
        assertEquals(adid, ZNativeUtil.getAdjustAdid());
        assertTrue(logs("Adjust").contains("getAdid " + adid));
        assertEquals("5.0+", ZNativeUtil.getGooglePayVersion());

        // No Google Play services here: the advertising id is empty rather than a crash.
        String[] gaid = new String[1];
        // getGaid runs on the GL thread, and the array carries the value back after drainGL().
        activity.runOnGLThread(() -> gaid[0] = ZNativeUtil.getGaid());
        drainGL();
        assertEquals("", gaid[0]);
    }

    @Test
    public void intentsAreStarted() throws Exception {
        ZNativeUtil.sendEmail("help@example.com", "Feedback", "Hi");
        Intent email = shadowOf(activity).getNextStartedActivity();
        int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("help@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject gets "(Android <versionCode>)" appended, so versionCode 1 gives
        // "Feedback(Android 1)".
        assertEquals("Feedback(Android " + versionCode + ")", email.getStringExtra(Intent.EXTRA_SUBJECT));

        ZNativeUtil.rateApp();
        assertEquals(Uri.parse("market://details?id=com.lorvetor.solitaire.landscape"),
                shadowOf(activity).getNextStartedActivity().getData());

        ZNativeUtil.goUpdate("https://example.com/update");
        assertEquals(Uri.parse("https://example.com/update"), shadowOf(activity).getNextStartedActivity().getData());

        // The return of 1 comes with this app's notification settings screen being started.
        assertEquals(1, ZNativeUtil.openNotificationSetting());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void rateAppFallsBackToTheWebStore() {
        // checkActivities(true) makes starting an intent that resolves to no activity fail. Only
        // this web intent is made to resolve, so the market link fails and rateApp() falls back to
        // it.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.lorvetor.solitaire.landscape"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.rateApp();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void notificationBatchSetsAlarmsAndFiringPostsTheNotification() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        long before = System.currentTimeMillis();
        // A batch runs from begin through add to end, and the main looper is idled so the alarms
        // are set.
        ZNativeUtil.beginScheduleNotification();
        // The third argument is a delay in seconds: 60 puts the trigger between 60 000 and 70 000
        // ms after before. The trailing JSON is what a tap later returns.
        ZNativeUtil.addNotification(7, 3, 60, "Daily".getBytes(), "Play now".getBytes(), "".getBytes(), "{\"k\":1}".getBytes());
        // The last argument, 3600, becomes a repeat interval of 3 600 000 ms.
        ZNativeUtil.addRepeatNotification(8, 4, 120, "Weekly".getBytes(), "Back".getBytes(), "".getBytes(), "{}".getBytes(), 3600);
        ZNativeUtil.endScheduleNotification();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(2, set.size());
        // The order of the alarms is not relied on; the one with interval 0 is the one-off.
        ShadowAlarmManager.ScheduledAlarm once = set.get(0).getIntervalMs() == 0 ? set.get(0) : set.get(1);
        ShadowAlarmManager.ScheduledAlarm repeat = once == set.get(0) ? set.get(1) : set.get(0);
        assertEquals(3600_000L, repeat.getIntervalMs());
        assertTrue(once.getTriggerAtMs() >= before + 60_000 && once.getTriggerAtMs() < before + 70_000);

        // Firing the alarm posts its notification; tapping it opens the game with its json.
        Intent fired = shadowOf(once.operation).getSavedIntent();
        new AlarmHelper.AlarmReceiver().onReceive(activity, fired);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("Daily", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Play now", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Notification.VISIBILITY_PUBLIC, posted.visibility);

        // The tap intent, with a deep link added, starts SolitaireJS. The JSON and the link can
        // then be read back.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent().setData(Uri.parse("solitaire://daily"));
        Robolectric.buildActivity(SolitaireJS.class, open).setup();
        assertEquals("{\"k\":1}", ZNativeUtil.getLaunchNotification());
        assertEquals("solitaire://daily", ZNativeUtil.getDeepLinkUrl());

        // A new batch replaces the old one.
        ZNativeUtil.beginScheduleNotification();
        ZNativeUtil.addNotification(9, 5, 30, "A".getBytes(), "B".getBytes(), "".getBytes(), "{}".getBytes());
        ZNativeUtil.endScheduleNotification();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void lockScreenSwitchHidesNotificationsOnTheLockScreen() {
        // The config reads as invalid until setLockScreenEnabled is called.
        assertFalse(ZNativeUtil.isLockScreenConfigValid());
        ZNativeUtil.setLockScreenEnabled(false);
        assertTrue(ZNativeUtil.isLockScreenConfigValid());
        // An intent holding only EXTRA_ID 3 still posts notification 3, and it is secret on the
        // lock screen.
        new AlarmHelper.AlarmReceiver().onReceive(activity, new Intent().putExtra(AlarmHelper.EXTRA_ID, 3));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(Notification.VISIBILITY_SECRET, shadowOf(manager).getNotification(3).visibility);

        // The lock-screen setting opens the same app notification settings screen.
        ZNativeUtil.showLockScreenSetting();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void permissionResultReachesTheScripts() throws Exception {
        // "notification" maps to POST_NOTIFICATIONS and is requested with code 0.
        ZNativeUtil.requestAndroidPermission("notification");
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Three results give only two script calls: code 1 is ignored, and a code-0 result without
        // the notification permission reports "false". The calls reach the scripts through the GL
        // thread, hence drainGL().
        activity.onRequestPermissionsResult(0, new String[]{"android.permission.POST_NOTIFICATIONS"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Another request code is not the game's and is ignored.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.POST_NOTIFICATIONS"},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A result without the notification permission reports it as not granted.
        activity.onRequestPermissionsResult(0, new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        drainGL();
        List<String> scripts = logs("Cocos2dxJSBridge");
        assertEquals(2, scripts.size());
        assertTrue(scripts.get(0).contains("onAndroidNotificationAuthorization(\"true\")"));
        assertTrue(scripts.get(1).contains("onAndroidNotificationAuthorization(\"false\")"));
    }

    @Test
    public void checkPermissionStatusReadsGrants() {
        // "camera" maps to android.permission.CAMERA and follows its grant.
        assertFalse(ZNativeUtil.checkPermissionStatus("camera"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        assertTrue(ZNativeUtil.checkPermissionStatus("camera"));
        // "notification" is the app's notification importance, not a runtime grant.
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        assertTrue(ZNativeUtil.checkPermissionStatus("notification"));
        shadowOf(manager).setImportance(NotificationManager.IMPORTANCE_NONE);
        assertFalse(ZNativeUtil.checkPermissionStatus("notification"));
    }

    @Test
    public void crashlyticsKeysAreLogged() {
        // Each field of the JSON is logged as "setCustomKey name=value", next to setUserId with
        // the second argument.
        ZNativeUtil.setCrashlyticInfo("{\"level\":3,\"mode\":\"klondike\"}", "dev-1");
        List<String> logged = logs("FirebaseCrashlytics");
        assertTrue(logged.contains("setUserId dev-1"));
        assertTrue(logged.contains("setCustomKey level=3"));
        assertTrue(logged.contains("setCustomKey mode=klondike"));

        ShadowLog.clear();
        // Input that is not JSON logs nothing at all, not even setUserId.
        ZNativeUtil.setCrashlyticInfo("not json", "");
        assertTrue(logs("FirebaseCrashlytics").isEmpty());
    }

    @Test
    public void keyboardDetectorReportsShowAndHide() {
        List<String> events = new ArrayList<>();
        // The listener is registered on the activity.
        KeyboardStatusDetector.setListener(activity, new KeyboardStatusDetector.KeyboardVisibilityListener() {
            public void keyBoardShow(int w, int height) { events.add("show " + height); }
            public void keyBoardHide(int w, int height) { events.add("hide"); }
        });
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth();
        int height = root.getHeight();
        // The root grows 600 px past the visible frame, as when the keyboard covers it.
        root.layout(0, 0, width, height + 600);
        // Two layout passes with the same enlarged size report "show" once.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        // Back at the visible height, the next layout pass reports "hide".
        root.layout(0, 0, width, height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("show "));
        assertEquals("hide", events.get(1));
    }
}
