/*
 * Stand-in for AndroidX Core's NotificationManagerCompat: the app-wide notification settings,
 * read from the framework NotificationManager.
 */
package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {

    private final NotificationManager manager;

    private NotificationManagerCompat(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    /**
     * AndroidX returns IMPORTANCE_UNSPECIFIED below API 24, while this stub always calls the
     * framework.
     */
    public int getImportance() {
        return manager.getImportance();
    }

    public boolean areNotificationsEnabled() {
        return manager.areNotificationsEnabled();
    }
}
