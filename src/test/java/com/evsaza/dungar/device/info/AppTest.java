/*
 * Base for the Robolectric tests. Its helpers read stored values, move the main looper's clock,
 * fetch the latest dialog and read labels. A screen change is followed by taking the intent the
 * last screen started, checking its class and building the target activity from that intent. open
 * logs in first and only then writes the given prefs, so they override what login stored and are
 * in place before the opened screen's onCreate reads them.
 */
package com.evsaza.dungar.device.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evsaza.dungar.device.info.Activity.LoginActivity;
import com.evsaza.dungar.device.info.Activity.StartScreenActivity;
import com.evsaza.dungar.device.info.Utils.MyPref;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/**
 * Drives the app as a user does: logs in through the login screen, opens screens with their
 * buttons, and lets the main looper run what they post.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Built fresh on each call; all instances share one file, so values written here reach the app
     * under test.
     */
    protected static MyPref myPref() {
        return new MyPref(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs posted work and timers due within the duration while moving the main looper's clock
     * forward by that much.
     */
    protected static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Tests take this right after the click that shows a dialog, so it is that dialog.
     */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Enters text in the latest dialog's field and presses its OK button. */
    protected static void enter(int field, String value) {
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        // The click happens with the dialog still referenced, so tests can then check whether
        // validation kept it showing.
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** The screen that from has just started, as the system would start it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return start(from, screen).get();
    }

    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> screen) {
        // The intent is consumed, so each started screen can be followed once. If nothing was
        // started, the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the screen ends up as a
        // user would see it.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Logs in through the login screen with a valid email and returns the home screen. */
    protected static StartScreenActivity logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The email must go through the dialog first; pressing login with no email only shows a
        // toast.
        login.findViewById(R.id.ll_email).performClick();
        enter(R.id.et_enter_email, "user@example.com");
        login.findViewById(R.id.btn_login).performClick();
        return follow(login, StartScreenActivity.class);
    }

    /** Logs in, then opens a screen with its home-screen button; points and allowances as given. */
    protected static <T extends Activity> ActivityController<T> open(int button, Class<T> screen, Object... prefs) {
        // Login runs first because it stores the full allowances; prefs written afterwards
        // override them.
        StartScreenActivity home = logIn();
        // prefs alternate key and value: "spin_left", 1 writes spin_left as the int 1. Any value
        // that is not an Integer is cast to String, and an odd count throws.
        for (int i = 0; i < prefs.length; i += 2) {
            if (prefs[i + 1] instanceof Integer) {
                myPref().setPref((String) prefs[i], (Integer) prefs[i + 1]);
            } else {
                myPref().setPref((String) prefs[i], (String) prefs[i + 1]);
            }
        }
        home.findViewById(button).performClick();
        return start(home, screen);
    }

    /** A time as the games store their lock times. */
    protected static String format(long millis) {
        // The pattern has one-second precision, so a stored time equals this output only within
        // the same second.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(millis));
    }

    /** The receiver of the next daily alarm. */
    protected static String alarmReceiver(Context context) {
        ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // Fails unless the next scheduled alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's PendingIntent holds the receiver intent, and its component names the
        // reminder receiver.
        return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }
}
