/*
 * Handles incoming push messages that carry a data payload. It reads the title, body and data
 * keys, makes sure the notification channel exists on Android O and later, then hands the three
 * strings to the singleton notification manager to display. A message with an empty data map shows
 * nothing here, and a missing key passes through as null.
 */
package com.rendania.globalintranet.utility.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {

            final String title = remoteMessage.getData().get("title");

            final String message = remoteMessage.getData().get("body");

            final String index_data = remoteMessage.getData().get("data");
// Runs on every message. The channel id must equal the one MyNotificationManager gives its
// builder, or the notification has no channel to post to on these versions.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationChannel notifChannel = new NotificationChannel("gi_default_channel", "GI", android.app.NotificationManager.IMPORTANCE_HIGH);

    notifChannel.setDescription("www.company.example");
    notifChannel.enableLights(true);
    notifChannel.setLightColor(Color.RED);
    notifChannel.enableVibration(true);
    // Values alternate off and on durations in milliseconds, starting with a 100 ms delay before
    // the first buzz.
    notifChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
    if (notificationManager != null) {
        notificationManager.createNotificationChannel(notifChannel);
    }

}
            MyNotificationManager.getInstance(this)

                    .displayNotification(title, message,index_data);





        }


    }



}
