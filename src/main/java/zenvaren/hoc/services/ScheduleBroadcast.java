/*
 * Posts a fixed reminder notification whenever this receiver gets a broadcast, whatever the
 * incoming intent holds. Notify takes its title and text from string resources and builds a tap
 * action that opens MainActivity with an extra attached. It then creates the channel on Android 8
 * and later and posts with notification ID 0. Any exception in these steps is caught and dropped,
 * so a failure shows nothing and onReceive still returns normally.
 */
package zenvaren.hoc.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import zenvaren.hoc.violympic.MainActivity;
import zenvaren.hoc.violympic.R;

public class ScheduleBroadcast extends BroadcastReceiver {
    private NotificationManager mNotificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Notify(context);
    }

    private void Notify(Context context) {
        try {
            String NOTIFICATION_CHANNEL_ID = "toan12345";

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
            intent.putExtra("mc", "xuanbacchimco");
            // The timestamp action makes each Intent differ under Intent.filterEquals, so
            // getActivity with request code 0 yields a fresh PendingIntent per broadcast instead
            // of matching an earlier one. Two broadcasts a millisecond apart therefore get
            // different actions.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            PendingIntent pendingIntent ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            }
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            // The expanded view repeats the collapsed one: notifi_content is the title and
            // notifi_title the body text in both.
            bigTextStyle.bigText("" + context.getString(R.string.notifi_title));
            //    summary details
            bigTextStyle.setBigContentTitle("" + context.getString(R.string.notifi_content));
            bigTextStyle.setSummaryText("Hà Nội TV");

            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentTitle("" + context.getString(R.string.notifi_content));
            builder.setContentText("" + context.getString(R.string.notifi_title));
            builder.setPriority(4);
            builder.setStyle(bigTextStyle);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager = notificationManager;

            // check for API >=  26 - Oreo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", importance);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId(NOTIFICATION_CHANNEL_ID);

            }

            // Uses the same ID and channel as the push notifications, so this replaces any one
            // currently shown.
            mNotificationManager.notify(0, builder.build());
        } catch (Exception ex) {

        }
    }
}
