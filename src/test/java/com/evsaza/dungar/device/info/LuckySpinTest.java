/*
 * Tests the lucky spin screen. A spin credits the points of the segment the wheel stops on, uses
 * one allowance and starts the countdown service. The countdown's ticks disable the button until
 * it ends. The last spin locks the wheel behind a time stored an hour ahead; the lock is lifted by
 * a resume after that time or by a stored value that cannot be parsed.
 */
package com.evsaza.dungar.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.evsaza.dungar.device.info.Activity.LuckySpinActivity;
import com.evsaza.dungar.device.info.Firebase.LuckySpinReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import rubikstudio.library.LuckyWheelView;

public class LuckySpinTest extends AppTest {

    /** Spins, waits for the wheel to stop, and returns the points on the segment under the pointer. */
    private static int spin(LuckySpinActivity spin) {
        spin.findViewById(R.id.btn_sin_here).performClick();
        // Five seconds of looper time let the wheel animation finish before its rotation is read.
        idle(Duration.ofSeconds(5));
        // Example: a rotation of 1000 gives 1000 % 360 = 280, then 360 - 280 = 80, and 80 / 45
        // casts to 1, so (1 + 1) * 100 = 200 points.
        LuckyWheelView wheel = spin.findViewById(R.id.luckyWheel_number);
        // Eight segments of 45 degrees, clockwise from the pointer at the top: 100, 200, ... 800.
        return ((int) ((360 - wheel.getRotation() % 360) / 45) + 1) * 100;
    }

    @Test
    public void spinCreditsTheSegmentItStopsOnAndStartsTheCountdown() {
        LuckySpinActivity spin = open(R.id.btn_lucky_spin, LuckySpinActivity.class).get();
        int points = spin(spin);
        Dialog win = dialog();
        assertEquals(points + " Points Added Successfully", text(win, R.id.atv_point_value));
        win.findViewById(R.id.btn_get_points).performClick();

        assertEquals(points, myPref().getPref("points", 0));
        assertEquals("" + points, text(spin, R.id.atv_coin_value));
        // One spin takes spin_left from the 10 granted at login down to 9.
        assertEquals(9, myPref().getPref("spin_left", 0));
        // Spinning starts BroadcastService, the 60-second countdown.
        assertEquals(BroadcastService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        spin.onBackPressed();
        assertTrue(spin.isFinishing());
    }

    @Test
    public void countdownTicksDisableTheButtonUntilItEnds() {
        ActivityController<LuckySpinActivity> controller = open(R.id.btn_lucky_spin, LuckySpinActivity.class);
        LuckySpinActivity spin = controller.get();
        // Robolectric only records a started service, so it is created here to run the timer. The
        // open screen then receives its ticks.
        Robolectric.buildService(BroadcastService.class).create();
        Button button = spin.findViewById(R.id.btn_sin_here);
        idle(Duration.ofMillis(1500));
        assertFalse(button.isEnabled());
        // 1.5 seconds in, 58,500 ms remain, which shows as 58.
        assertTrue(text(spin, R.id.atv_time_left_value).matches("5[0-9]"));

        // After the full minute, the finish re-enables the button and BroadcastService is stopped.
        idle(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals(BroadcastService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // Once paused, the screen no longer reacts to a start broadcast, so the button stays
        // enabled.
        controller.pause();
        spin.sendBroadcast(new Intent("com.evsaza.dungar.device.info").putExtra("start", true).putExtra("countdown", 42L));
        idle(Duration.ofSeconds(1));
        assertTrue(button.isEnabled());
    }

    @Test
    public void lastSpinLocksTheWheelForAnHourUntilAResumeAfterIt() {
        // spin_left set to 1 makes this spin the last one.
        ActivityController<LuckySpinActivity> controller = open(R.id.btn_lucky_spin, LuckySpinActivity.class, "spin_left", 1);
        LuckySpinActivity spin = controller.get();
        spin(spin);
        dialog().findViewById(R.id.btn_get_points).performClick();

        assertEquals(0, myPref().getPref("spin_left", -1));
        // The lock time is stored one hour ahead, in the format helper's pattern.
        assertEquals(format(System.currentTimeMillis() + 3600 * 1000), myPref().getPref("after_two_hour", ""));
        assertFalse(spin.findViewById(R.id.btn_sin_here).isEnabled());
        // The last spin also schedules the daily lucky spin reminder.
        assertEquals(LuckySpinReceiver.class.getName(), alarmReceiver(spin));

        // A resume before the lock time keeps the button disabled.
        controller.pause().resume();
        assertFalse(spin.findViewById(R.id.btn_sin_here).isEnabled());
        // A lock time one second in the past makes the next resume refill spin_left to 10, clear
        // the stored time and enable the button.
        myPref().setPref("after_two_hour", format(System.currentTimeMillis() - 1000));
        controller.pause().resume();
        assertEquals(10, myPref().getPref("spin_left", 0));
        assertEquals("", myPref().getPref("after_two_hour", "x"));
        assertTrue(spin.findViewById(R.id.btn_sin_here).isEnabled());

        // With no spins left and an empty lock time, the button stays disabled. A time that cannot
        // be parsed instead unlocks the wheel and refills it to 10.
        myPref().setPref("spin_left", 0);
        controller.pause().resume();
        assertFalse(spin.findViewById(R.id.btn_sin_here).isEnabled());
        myPref().setPref("after_two_hour", "not a time");
        controller.pause().resume();
        assertEquals(10, myPref().getPref("spin_left", 0));
        assertTrue(spin.findViewById(R.id.btn_sin_here).isEnabled());
    }
}
