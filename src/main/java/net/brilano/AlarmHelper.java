/*
 * Schedules the game's local notifications through AlarmManager and keeps the ids of scheduled
 * alarms in private shared preferences, so a later unScheduleNotification can rebuild and cancel
 * each one. scheduleNotification packs the notification's fields into a broadcast intent aimed at
 * AlarmReceiver, with the id as the request code. When the alarm fires, the receiver reads those
 * extras back, creates the channel on Android O and later, and posts the notification under the
 * same id. Tapping it opens SolitaireJS with the json extra, which that activity passes on to
 * ZNativeUtil.
 */
package net.brilano;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Sets the game's local notifications as alarms and remembers their ids so that a new batch can
 * cancel the old one. When an alarm fires, AlarmReceiver posts its notification.
 */
public class AlarmHelper {
    private static final String TAG = "AlarmHelper";
    private static final String PREFS = "game_alarms";
    private static final String KEY_IDS = "ids";
    private static final String CHANNEL_ID = "game_notification";

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_CFG_ID = "cfgId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_JSON = "json";
    public static final String EXTRA_BI_CONTENT = "biContent";

    private final Context context;
    private final AlarmManager alarmManager;

    public AlarmHelper(Context context) {
        // The application context is kept rather than the caller's, so the helper holds no
        // activity, and the pending intents it builds do not depend on one.
        this.context = context.getApplicationContext();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The request code is the notification id, so alarms with different ids get distinct pending
     * intents while the same id matches the earlier one; FLAG_UPDATE_CURRENT then replaces its
     * extras, which is how rescheduling an id overwrites it. FLAG_IMMUTABLE is required on Android
     * 12 and later.
     */
    private PendingIntent alarmIntent(int id, Intent intent) {
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Cancels every alarm set before. */
    public void unScheduleNotification() {
        for (String id : prefs().getStringSet(KEY_IDS, new HashSet<String>())) {
            // Extras take no part in intent matching, so an intent with the same receiver and
            // request code finds the stored alarm's pending intent without its payload.
            PendingIntent pendingIntent = alarmIntent(Integer.parseInt(id), new Intent(context, AlarmReceiver.class));
            alarmManager.cancel(pendingIntent);
            // Besides removing the alarm, the pending intent itself is cancelled, so no other
            // holder of it can still send it.
            pendingIntent.cancel();
        }
        // The stored set is dropped once every saved alarm is cancelled, so the next batch starts
        // from an empty list.
        prefs().edit().remove(KEY_IDS).apply();
    }

    /** Sets the alarm for one notification at the calendar's time, repeating when intervalMillis is above 0. */
    public void scheduleNotification(int id, int cfgId, String title, String text, String image, String json,
                                     Calendar calendar, long intervalMillis, String biContent) {
        Intent intent = new Intent(context, AlarmReceiver.class)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_CFG_ID, cfgId)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TEXT, text)
                .putExtra(EXTRA_IMAGE, image)
                .putExtra(EXTRA_JSON, json)
                .putExtra(EXTRA_BI_CONTENT, biContent);
        PendingIntent pendingIntent = alarmIntent(id, intent);
        // An interval of 0 or below gives a one-shot alarm. RTC_WAKEUP uses wall-clock time and
        // wakes the device; for example, a calendar set to 20:00 today fires at 20:00 local time.
        if (intervalMillis > 0) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), intervalMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        // The set returned by getStringSet must not be modified, so a copy is changed and written
        // back; a reused id leaves the set as it was.
        Set<String> ids = new HashSet<>(prefs().getStringSet(KEY_IDS, new HashSet<String>()));
        ids.add(String.valueOf(id));
        prefs().edit().putStringSet(KEY_IDS, ids).apply();
    }

    /** Posts the notification of a fired alarm; tapping it opens the game with the notification's json. */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id defaults to 0 when the extra is missing. It is reused as the notification id
            // and as the request code of the content intent, so a repeating alarm replaces its
            // earlier notification instead of stacking a new one.
            int id = intent.getIntExtra(EXTRA_ID, 0);
            Log.i(TAG, "alarm fired: " + id);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does not reset the settings the user gave
                // it, so calling this on every alarm is harmless; the channel is named after the
                // app's label.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            // SINGLE_TOP lets a SolitaireJS already on top receive the tap through onNewIntent,
            // which reads the json again.
            Intent open = new Intent(context, SolitaireJS.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(EXTRA_JSON, intent.getStringExtra(EXTRA_JSON));
            int icon = context.getApplicationInfo().icon;
            // An application whose info has no icon reports 0, so the platform's default app icon
            // is used, because a notification needs a valid small icon. Visibility follows the
            // lock-screen switch: public shows the whole content on the lock screen, and secret
            // hides the notification there.
            builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                    .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                    .setContentText(intent.getStringExtra(EXTRA_TEXT))
                    .setAutoCancel(true)
                    .setVisibility(GameApplication.isLockScreenEnabled()
                            ? Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_SECRET)
                    .setContentIntent(PendingIntent.getActivity(context, id, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.notify(id, builder.build());
        }
    }
}
