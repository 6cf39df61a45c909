/*
 * Turns incoming Firebase Cloud Messaging pushes into a local notification that opens MainActivity
 * when tapped. onMessageReceived drops messages without a notification payload and passes the body
 * and title to Notify. Notify builds the notification, creates the channel on Android 8 and later,
 * posts it and stops the service. It shares channel ID "toan12345" and notification ID 0 with
 * ScheduleBroadcast, so a push and a scheduled reminder replace each other on screen.
 */
package zenvaren.hoc.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import zenvaren.hoc.violympic.MainActivity;
import zenvaren.hoc.violympic.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private NotificationManager mNotificationManager;
    @Override
    /**
     * Nhận tin nhắn
     */
    public void onMessageReceived(RemoteMessage message) {
        // Data-only messages carry no notification payload
        if (message.getNotification() == null) {
            return;
        }
        // Concatenating with "" turns a null title into the text "null" rather than passing null
        // on.
        Notify(message.getNotification().getBody(), "" + message.getNotification().getTitle());
    }
    private void Notify(String notificationDetails, String topic) {
        try {
            String NOTIFICATION_CHANNEL_ID = "toan12345";

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 a PendingIntent must declare its mutability, so the flag is
                // added only there; older releases get flags 0.
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            }
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText("" + notificationDetails);
            //    summary details
            bigTextStyle.setBigContentTitle("" + topic);
            bigTextStyle.setSummaryText("Học Trực Tuyến");

            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentTitle("" + topic);
            builder.setContentText("" + notificationDetails);
            builder.setPriority(4);
            builder.setStyle(bigTextStyle);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager = notificationManager;

            // check for API >=  26 - Oreo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", importance);
                // Creating a channel whose ID already exists does not add a second one, so
                // repeating this on every message still leaves a single channel.
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId(NOTIFICATION_CHANNEL_ID);

            }

            // Fixed ID 0 means each new notification replaces the one shown before instead of
            // stacking.
            mNotificationManager.notify(0, builder.build());

            stopSelf();
        } catch (Exception ex) {

        }
    }
}
