package lib.util.log;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cyrato.braletia.core.AppSmartWatch;

/**
 * Posts a plain notification on the channel set last (the crash report of AppSmartWatch).
 */
public final class NotificationHelper {
    private static String channel = "default";
    private static int nextId = 1;

    private NotificationHelper() {}

    public static void setChannel(String name) {
        channel = name;
    }

    public static void show(String title, String text) {
        Context context = AppSmartWatch.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(nextId++, new NotificationCompat.Builder(context, channel)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .build());
    }
}
