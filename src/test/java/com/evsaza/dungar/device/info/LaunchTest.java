/*
 * Tests the splash hand-off with the real application class. Without a stored email it opens
 * login. With one it opens home and resets check_in_day from 7 to 0. Leaving the splash before its
 * delay holds the hand-off until the user is back. These tests build SplashActivity directly and
 * do not extend AppTest, since no login is wanted.
 */
package com.evsaza.dungar.device.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evsaza.dungar.device.info.Activity.LoginActivity;
import com.evsaza.dungar.device.info.Activity.SplashActivity;
import com.evsaza.dungar.device.info.Activity.StartScreenActivity;
import com.evsaza.dungar.device.info.Utils.MyPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The hand-off falls between 4 and 5 seconds: nothing has started after 4 seconds, and a start
     * appears after one more second.
     */
    private Intent launchAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginWithoutStoredEmail() {
        // The manifest must name AppHelper as the application class.
        assertEquals(AppHelper.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals(LoginActivity.class.getName(), launchAfterSplash().getComponent().getClassName());
    }

    @Test
    public void splashOpensStartScreenForStoredEmailAndWrapsCheckInDay() {
        MyPref myPref = new MyPref(RuntimeEnvironment.getApplication());
        myPref.setPref("email_id", "user@example.com");
        // Storing 7 lets the test see the launch wrap the day back to 0.
        myPref.setPref("check_in_day", 7);
        assertEquals(StartScreenActivity.class.getName(), launchAfterSplash().getComponent().getClassName());
        assertEquals(0, myPref.getPref("check_in_day", -1));
    }

    @Test
    public void leavingTheSplashHoldsTheHandOffUntilTheUserIsBack() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Stopped before the delay ends, the splash starts nothing during 10 seconds. After
        // restart and resume, 5 more seconds bring the login start.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(LoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
