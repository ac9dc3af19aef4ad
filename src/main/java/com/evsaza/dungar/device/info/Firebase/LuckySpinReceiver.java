/*
 * Builds and posts the app's reminder notifications on one shared channel. onReceive here posts
 * the lucky spin reminder with id 1, and the flip and scratch receivers call Notify with their own
 * ids. Notify sets up the channel when needed, links the notification to the given screen and
 * posts it under the given id.
 */
package com.evsaza.dungar.device.info.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evsaza.dungar.device.info.Activity.LuckySpinActivity;
import com.evsaza.dungar.device.info.R;
import com.evsaza.dungar.device.info.Utils.AppClass;

/**
 * Fired by the lucky spin's daily alarm: reminds the user that the wheel is open again.
 */
public class LuckySpinReceiver extends BroadcastReceiver {
    /**
     * One channel for all three reminders, so on Android 8 and later they are muted or tuned
     * together.
     */
    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        Notify(context, 1, AppClass.Lucky_Spin_Message, LuckySpinActivity.class);
    }

    /**
     * Posts the reminder with the given message; tapping it opens the given screen.
     */
    static void Notify(Context context, int id, String message, Class<?> screen) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before an Android 8 Builder can use it. Repeating the call
            // for an existing id does not create a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The id also serves as the request code, so each reminder gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes one already held for that id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, new Intent(context, screen), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.drawable.coin)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Posting with an id already in use replaces that reminder rather than adding another.
        // setAutoCancel removes it once tapped.
        manager.notify(id, builder.build());
    }
}
