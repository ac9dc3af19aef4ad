/*
 * Drives the scratch-card and flip-card screens and checks the points, round counters and
 * hour-long lock that they keep in the app's preferences. The scratch and flip helpers each play
 * one round, check the prize dialog and close it with its get-points button. The tests chain
 * rounds, then rewrite preferences and pause and resume the activity to see how the screen reacts.
 * In both lock tests, a lock time in the past and a lock time that cannot be parsed each refill
 * the full count on the next resume.
 */
package com.evsaza.dungar.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.evsaza.dungar.device.info.Activity.FlipCardActivity;
import com.evsaza.dungar.device.info.Activity.ScratchCardActivity;
import com.evsaza.dungar.device.info.Firebase.FlipCardReceiver;
import com.evsaza.dungar.device.info.Firebase.ScratchCardReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class ScratchFlipTest extends AppTest {

    /** Rubs a finger over the whole card and returns the prize it reveals. */
    private static int scratch(ScratchCardActivity scratch) {
        View card = scratch.findViewById(R.id.scratch_view);
        // The card must already be laid out at 10 pixels or more each way, since each step is a
        // tenth of the width or height; for a 1000 by 500 card, x runs 0, 100 … 900 and y runs 0,
        // 50 … 450, one touch per cell of the stub ScratchView's 10 by 10 grid.
        for (int x = 0; x < card.getWidth(); x += card.getWidth() / 10) {
            for (int y = 0; y < card.getHeight(); y += card.getHeight() / 10) {
                // Only ACTION_MOVE events are sent; the ScratchView stub clears the touched cell
                // and its neighbours whatever the action, and reveals once 50 of its 100 cells are
                // clear.
                card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        int prize = Integer.parseInt(text(scratch, R.id.tv_value1));
        // The prize must lie in [100, 300), and the dialog must repeat that same figure.
        assertTrue(prize >= 100 && prize < 300);
        assertTrue(dialog().isShowing());
        assertEquals(prize + " Points Added Successfully", text(dialog(), R.id.atv_point_value));
        dialog().findViewById(R.id.btn_get_points).performClick();
        return prize;
    }

    /** Turns one card, waits for it to show its number, and returns that number. */
    private static int flip(FlipCardActivity flip, int card, int number) {
        flip.findViewById(card).performClick();
        // The card is gone and its number readable only after this second of idle time.
        idle(Duration.ofSeconds(1));
        assertEquals(View.GONE, flip.findViewById(card).getVisibility());
        int points = Integer.parseInt(text(flip, number));
        assertTrue(points >= 100 && points < 300);
        assertTrue(dialog().isShowing());
        assertEquals(points + " Points Added Successfully", text(dialog(), R.id.atv_point_value));
        dialog().findViewById(R.id.btn_get_points).performClick();
        return points;
    }

    @Test
    public void scratchCreditsThePrizeAndShowsAFreshCardAfterTheCountdown() {
        ScratchCardActivity scratch = open(R.id.btn_scratch_card, ScratchCardActivity.class).get();
        int first = scratch(scratch);
        // Points start at zero in this test, so after one round they equal the first prize.
        assertEquals(first, myPref().getPref("points", 0));
        // Each round uses one scratch: 9 remain after the first round and 8 after the second.
        assertEquals(9, myPref().getPref("scratch_left", 0));
        assertEquals(View.GONE, scratch.findViewById(R.id.rl_saratch).getVisibility());
        // Robolectric only records the service start, so the service is created by hand below to
        // run its countdown.
        assertEquals(ScratchBroadcastService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        Robolectric.buildService(ScratchBroadcastService.class).create();
        idle(Duration.ofMillis(1500));
        // After 1.5 s the countdown shows between 1 and 4 seconds left; 5 s later it has ended and
        // the card is shown again.
        assertTrue(text(scratch, R.id.atv_seconds_value).matches("Please Wait [1-4] Seconds"));
        idle(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, scratch.findViewById(R.id.rl_saratch).getVisibility());

        int second = scratch(scratch);
        assertEquals(first + second, myPref().getPref("points", 0));
        assertEquals(8, myPref().getPref("scratch_left", 0));

        scratch.onBackPressed();
        assertTrue(scratch.isFinishing());
    }

    @Test
    public void lastScratchLocksTheCardForAnHourUntilAResumeAfterIt() {
        // scratch_left and 1 are passed to open, so that a single round uses up the last scratch.
        ActivityController<ScratchCardActivity> controller =
                open(R.id.btn_scratch_card, ScratchCardActivity.class, "scratch_left", 1);
        ScratchCardActivity scratch = controller.get();
        scratch(scratch);
        assertEquals(0, myPref().getPref("scratch_left", -1));
        // The lock ends one hour from now: 3600 × 1000 = 3,600,000 ms is added to the current time
        // and compared through the same format helper.
        assertEquals(format(System.currentTimeMillis() + 3600 * 1000), myPref().getPref("after_two_hour_scratch", ""));
        assertEquals(View.VISIBLE, scratch.findViewById(R.id.ll_hours).getVisibility());
        // The alarm goes to ScratchCardReceiver, the receiver that RemindersTest shows posting the
        // scratch reminder.
        assertEquals(ScratchCardReceiver.class.getName(), alarmReceiver(scratch));

        // While the lock time is still ahead, a resume keeps the card hidden.
        controller.pause().resume();
        assertEquals(View.GONE, scratch.findViewById(R.id.rl_saratch).getVisibility());
        // A lock time one second in the past lets the next resume refill the count to 10 and show
        // the card.
        myPref().setPref("after_two_hour_scratch", format(System.currentTimeMillis() - 1000));
        controller.pause().resume();
        assertEquals(10, myPref().getPref("scratch_left", 0));
        assertEquals(View.VISIBLE, scratch.findViewById(R.id.rl_saratch).getVisibility());

        myPref().setPref("scratch_left", 0);
        controller.pause().resume();
        assertEquals(View.GONE, scratch.findViewById(R.id.rl_saratch).getVisibility());
        // An unparsable lock time with zero scratches left also leads to a refill on resume.
        myPref().setPref("after_two_hour_scratch", "not a time");
        controller.pause().resume();
        assertEquals(10, myPref().getPref("scratch_left", 0));
        assertEquals(View.VISIBLE, scratch.findViewById(R.id.rl_saratch).getVisibility());
    }

    @Test
    public void flipCreditsTheNumberUnderTheTurnedCard() {
        FlipCardActivity flip = open(R.id.btn_flip_card, FlipCardActivity.class).get();
        // Card 7's cover must be gone after the flip, and rl_7 must then be visible.
        int points = flip(flip, R.id.iv_7, R.id.atv_7);
        assertEquals(View.VISIBLE, flip.findViewById(R.id.rl_7).getVisibility());
        assertEquals(points, myPref().getPref("points", 0));
        // The coin counter on screen shows the same total as the stored points.
        assertEquals("" + points, text(flip, R.id.atv_coin_value));
        // A session has 8 flips, as the refill below asserts, so one flip leaves 7.
        assertEquals(7, myPref().getPref("flip_left", 0));

        flip.onBackPressed();
        assertTrue(flip.isFinishing());
    }

    @Test
    public void eighthFlipDisablesTheCardsForAnHourUntilAResumeAfterIt() {
        ActivityController<FlipCardActivity> controller = open(R.id.btn_flip_card, FlipCardActivity.class, "flip_left", 1);
        FlipCardActivity flip = controller.get();
        flip(flip, R.id.iv_1, R.id.atv_1);
        assertEquals(0, myPref().getPref("flip_left", -1));
        // iv_16 stands in for all the cards: with flip_left at 0 it is disabled.
        assertFalse(flip.findViewById(R.id.iv_16).isEnabled());
        // As for scratching, the lock ends 3,600,000 ms from now, but it is stored under
        // after_two_flip.
        assertEquals(format(System.currentTimeMillis() + 3600 * 1000), myPref().getPref("after_two_flip", ""));
        assertEquals(FlipCardReceiver.class.getName(), alarmReceiver(flip));

        controller.pause().resume();
        assertFalse(flip.findViewById(R.id.iv_16).isEnabled());
        // A past lock time refills the count to 8 on the next resume and enables the cards again.
        myPref().setPref("after_two_flip", format(System.currentTimeMillis() - 1000));
        controller.pause().resume();
        assertEquals(8, myPref().getPref("flip_left", 0));
        assertTrue(flip.findViewById(R.id.iv_16).isEnabled());

        myPref().setPref("flip_left", 0);
        controller.pause().resume();
        assertFalse(flip.findViewById(R.id.iv_16).isEnabled());
        // An unparsable lock time refills the count and enables the cards in the same way.
        myPref().setPref("after_two_flip", "not a time");
        controller.pause().resume();
        assertEquals(8, myPref().getPref("flip_left", 0));
        assertTrue(flip.findViewById(R.id.iv_16).isEnabled());
    }
}
