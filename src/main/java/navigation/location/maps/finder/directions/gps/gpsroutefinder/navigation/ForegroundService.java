/*
 * A started service that holds an ongoing notification while guidance runs. A start intent creates
 * the notification channel where needed and promotes the service to the foreground. A stop intent
 * removes the notification and ends the service. Any other or null intent does nothing.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

/**
 * Keeps guidance running while the map screen is in the background: START_ACTION puts it in the
 * foreground with an ongoing notification, STOP_ACTION takes it down.
 */
public class ForegroundService extends Service {
    /**
     * Action strings that callers put on the intent to start or stop the service.
     */
    public static final String START_ACTION = "navigation.ForegroundService.START";
    public static final String STOP_ACTION = "navigation.ForegroundService.STOP";
    private static final String CHANNEL_ID = "guidance";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && START_ACTION.equals(intent.getAction())) {
            // Channels exist only from API 26. Creating a channel that already exists does not add
            // a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                        CHANNEL_ID, getString(R.string.navigation_running), NotificationManager.IMPORTANCE_LOW));
            }
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_navigation)
                    .setContentTitle(getString(R.string.navigation_running))
                    .setOngoing(true)
                    .build();
            // Reuses the same notification id, so a repeated start replaces the notification.
            startForeground(NOTIFICATION_ID, notification);
        } else if (intent != null && STOP_ACTION.equals(intent.getAction())) {
            // true removes the notification as the service leaves the foreground.
            stopForeground(true);
            stopSelf();
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents.
        return null;
    }
}
