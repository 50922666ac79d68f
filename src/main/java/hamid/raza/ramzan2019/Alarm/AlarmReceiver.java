package hamid.raza.ramzan2019.Alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import hamid.raza.ramzan2019.R;

/**
 * Receives the daily prayer alarms that AlarmFragment arms and tells the user with a notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 on, a notification is shown only in a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("alarm", "Prayer alarms", NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(1, new NotificationCompat.Builder(context, "alarm")
                .setSmallIcon(R.drawable.ic_access_alarm_black_24dp)
                .setContentTitle("Prayer alarm")
                .setContentText("It is time for your prayer")
                .setAutoCancel(true)
                .build());
    }
}
