/*
 * Builds and posts the app's push notification and saves its title, data and a from-push flag in
 * preferences. Tapping the notification opens the sign-in activity. A single lazily created
 * instance holds the context and preferences it first received. Every call posts under id 1, so a
 * new notification replaces the one already shown, and the saved values are overwritten each time.
 */
package com.rendania.globalintranet.utility.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MPINSignInActivity;
import com.rendania.globalintranet.utility.AppPreference;

public class MyNotificationManager {

    private Context mCtx;

    /**
     * Created with the first context passed in, and later contexts are ignored for as long as the
     * process lives.
     */
    private static MyNotificationManager mInstance;

    AppPreference appPreference;

    private MyNotificationManager(Context context) {
        appPreference=new AppPreference(context);
        mCtx = context;

    }

    /**
     * Synchronized so that two threads calling at once cannot each build their own instance.
     */
    public static synchronized MyNotificationManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyNotificationManager(context);
        }
        return mInstance;
    }

    public void displayNotification(String title, String body, String index_data) {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mCtx,"gi_default_channel")
                .setSmallIcon(R.drawable.noti_green).setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(),
                        R.drawable.applogo))
                .setContentTitle(title)
                .setContentText(body)
                .setOngoing(false)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body));

        // The tap intent below carries no extras, so these saved values are the only copy of the
        // payload kept after the notification is gone.
        appPreference.setNotiFlag(title);
        appPreference.setCommonNotif(index_data);
        appPreference.setIsFromPush("true");
        Intent intent = new Intent(mCtx, MPINSignInActivity.class);

        // With a fixed request code 0, FLAG_UPDATE_CURRENT reuses the same pending intent on each
        // call, and FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager mNotifyMgr = (NotificationManager) mCtx.getSystemService(mCtx.NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            mNotifyMgr.notify(1, mBuilder.build());
        }

    }

}
