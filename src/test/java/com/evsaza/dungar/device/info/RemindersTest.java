/*
 * Checks that each of the three game reminder receivers posts a notification with the app name as
 * its title, that game's AppClass message as its text, and a content intent that starts that
 * game's screen. Each row of the table pairs a receiver class with its message and its activity.
 * The loop sends an explicit broadcast to each receiver in turn and lets the looper run. It then
 * checks only the newest notification, so every pass looks at what its own broadcast posted.
 */
package com.evsaza.dungar.device.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evsaza.dungar.device.info.Activity.FlipCardActivity;
import com.evsaza.dungar.device.info.Activity.LuckySpinActivity;
import com.evsaza.dungar.device.info.Activity.ScratchCardActivity;
import com.evsaza.dungar.device.info.Firebase.FlipCardReceiver;
import com.evsaza.dungar.device.info.Firebase.LuckySpinReceiver;
import com.evsaza.dungar.device.info.Firebase.ScratchCardReceiver;
import com.evsaza.dungar.device.info.Utils.AppClass;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

public class RemindersTest extends AppTest {

    @Test
    public void eachAlarmPostsItsGamesMessageOpeningItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Object[][] reminders = {{LuckySpinReceiver.class, AppClass.Lucky_Spin_Message, LuckySpinActivity.class},
                {ScratchCardReceiver.class, AppClass.Scratch_Card_Message, ScratchCardActivity.class},
                {FlipCardReceiver.class, AppClass.Flip_Card_Message, FlipCardActivity.class}};
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Object[] reminder : reminders) {
            // The same broadcast that the game's alarm sends.
            app.sendBroadcast(new Intent(app, (Class<?>) reminder[0]));
            idle(Duration.ofMillis(100));
            List<Notification> notifications = shadowOf(manager).getAllNotifications();
            // The newest notification is the last one in the shadow's list.
            Notification notification = notifications.get(notifications.size() - 1);
            assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(reminder[1], notification.extras.getString(Notification.EXTRA_TEXT));
            // The content intent is a PendingIntent; the shadow gives back the Intent it wraps,
            // whose component must be the game's activity.
            assertEquals(((Class<?>) reminder[2]).getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // Three rows give three notifications, so no receiver posted twice and none replaced
        // another's notification.
        assertEquals(3, shadowOf(manager).getAllNotifications().size());
    }
}
