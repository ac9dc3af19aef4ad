/*
 * Covers the video reward and the redeem flow. Watching a video shows a loading dialog and then a
 * separate win dialog worth 100 points. Redeeming runs from the brand list through a brand's tier
 * list to the process screen, which deducts points and hands over to PaymentDoneActivity. The
 * tiers helper reaches a tier list by clicking a brand card and following the activity started
 * after one second. The process helper builds the process screen directly with a money extra, so
 * the deduction rules can be checked without the earlier screens.
 */
package com.evsaza.dungar.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evsaza.dungar.device.info.Activity.PaymentDoneActivity;
import com.evsaza.dungar.device.info.Activity.RedeemFirstActivity;
import com.evsaza.dungar.device.info.Activity.RedeemPaypalActivity;
import com.evsaza.dungar.device.info.Activity.RedeemProcessActivity;
import com.evsaza.dungar.device.info.Activity.WatchVideoNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class VideoRedeemTest extends AppTest {

    @Test
    public void eachWatchedVideoAddsHundredPoints() {
        WatchVideoNewActivity video = open(R.id.btn_watch_video, WatchVideoNewActivity.class).get();
        // Two rounds show that credits add up: 100 points after the first and 200 after the
        // second.
        for (int watched = 1; watched <= 2; watched++) {
            video.findViewById(R.id.btn_watch_video).performClick();
            Dialog loading = dialog();
            assertTrue(loading.isShowing());
            idle(Duration.ofSeconds(1));
            Dialog win = dialog();
            // The win dialog must be a different dialog from the loading one, not the same dialog
            // reused.
            assertNotSame(loading, win);
            assertEquals("100 Points Added Successfully", text(win, R.id.atv_point_value));
            win.findViewById(R.id.btn_get_points).performClick();
            // The stored points and the on-screen coin counter must agree after each round.
            assertEquals(100 * watched, myPref().getPref("points", 0));
            assertEquals("" + 100 * watched, text(video, R.id.atv_coin_value));
            idle(Duration.ofSeconds(1));
        }
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    /** Opens the tier list of a brand, through its card and the ad step. */
    private static RedeemPaypalActivity tiers(RedeemFirstActivity redeem, int card) {
        redeem.findViewById(card).performClick();
        idle(Duration.ofSeconds(1));
        return follow(redeem, RedeemPaypalActivity.class);
    }

    @Test
    public void redeemingATierDeductsItsPointsAndSaysThePaymentIsDone() {
        // Starting from 65000 points, the first Amazon tier leaves 5000, as asserted below.
        RedeemFirstActivity redeem = open(R.id.btn_redeem, RedeemFirstActivity.class, "points", 65000).get();
        RedeemPaypalActivity tiers = tiers(redeem, R.id.cv_amazon);
        tiers.findViewById(R.id.cv_1).performClick();
        RedeemProcessActivity process = follow(tiers, RedeemProcessActivity.class);

        View getMoney = process.findViewById(R.id.btn_get_money);
        // Polls at most 300 times, each with 100 ms of looper time and 100 ms of real sleep, which
        // is about 30 s of wall time at most, until the get-money button shows.
        for (int waited = 0; getMoney.getVisibility() != View.VISIBLE && waited < 300; waited++) {
            // The progress runs on its own thread in real time; its steps are posted to this looper.
            idle(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertEquals(View.VISIBLE, getMoney.getVisibility());
        getMoney.performClick();
        // 65000 − 60000 = 5000, so this tier deducts 60000 points.
        assertEquals(5000, myPref().getPref("points", 0));
        // After get-money, the process screen starts PaymentDoneActivity and finishes itself.
        follow(process, PaymentDoneActivity.class);
        assertTrue(process.isFinishing());

        tiers.onBackPressed();
        // The tier list is checked for finishing only after a second of idle time.
        idle(Duration.ofSeconds(1));
        assertTrue(tiers.isFinishing());
    }

    @Test
    public void everyBrandShowsItsIconAndBackgroundOnAllTenTiers() {
        RedeemFirstActivity redeem = open(R.id.btn_redeem, RedeemFirstActivity.class).get();
        // Each row holds a brand card id, the is_from extra its tier list must receive, and the
        // icon and row-background drawables that every tier must use.
        Object[][] brands = {{R.id.cv_amazon, "Amazon", R.drawable.amazon, R.drawable.amazon_background},
                {R.id.cv_google_play, "Google_Play", R.drawable.google_play, R.drawable.google_play_background},
                {R.id.cv_itunes, "Itunes", R.drawable.itunes, R.drawable.itunes_background},
                {R.id.cv_spotify, "Spotify", R.drawable.spotify, R.drawable.spotify_background},
                {R.id.cv_steam_wallet, "Steam_Wallet", R.drawable.steam_wallet, R.drawable.steam_wallet_background},
                {R.id.cv_play_station, "Play_Station", R.drawable.play_station, R.drawable.play_station_background},
                {R.id.cv_xbox, "Xbox", R.drawable.xbox, R.drawable.xbox_background},
                {R.id.cv_paypal, "Paypal", R.drawable.paypal, R.drawable.paypal_background}};
        int[] icons = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7, R.id.iv_8, R.id.iv_9, R.id.iv_10};
        int[] rows = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6, R.id.ll_7, R.id.ll_8, R.id.ll_9, R.id.ll_10};
        for (Object[] brand : brands) {
            RedeemPaypalActivity tiers = tiers(redeem, (Integer) brand[0]);
            assertEquals(brand[1], tiers.getIntent().getStringExtra("is_from"));
            for (int i = 0; i < 10; i++) {
                // getCreatedFromResId is the resource id Robolectric recorded for the drawable, so
                // all ten icons and row backgrounds must come from the brand's own resources.
                assertEquals(brand[2], shadowOf(((ImageView) tiers.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
                assertEquals(brand[3], shadowOf(tiers.findViewById(rows[i]).getBackground()).getCreatedFromResId());
            }
        }
        redeem.onBackPressed();
        assertTrue(redeem.isFinishing());
    }

    @Test
    public void aTierOpensOnlyFromItsThreshold() {
        // Xbox tier 6 needs 110000 points, and 109999 is one point short.
        RedeemPaypalActivity tiers = tiers(open(R.id.btn_redeem, RedeemFirstActivity.class, "points", 109999).get(), R.id.cv_xbox);
        tiers.findViewById(R.id.cv_6).performClick();
        Dialog sorry = dialog();
        // The title shows 1, the gap between 110000 and 109999.
        assertEquals("You Need 1 To Redeem", text(sorry, R.id.atv_sorry_title));
        sorry.findViewById(R.id.btn_ok).performClick();
        // Closing the sorry dialog starts nothing and deducts nothing.
        assertNull(shadowOf(tiers).getNextStartedActivity());
        assertEquals(109999, myPref().getPref("points", 0));

        myPref().setPref("points", 110000);
        tiers.findViewById(R.id.cv_6).performClick();
        Intent process = shadowOf(tiers).getNextStartedActivity();
        assertEquals(RedeemProcessActivity.class.getName(), process.getComponent().getClassName());
        // At exactly 110000 points the tier opens and passes 2600 as the money extra.
        assertEquals(2600, process.getIntExtra("money", 0));
    }

    /** The process screen for a tier, started as the tier list starts it. */
    private static RedeemProcessActivity process(int money) {
        // setup() runs create, start and resume, so the returned screen is already live.
        return Robolectric.buildActivity(RedeemProcessActivity.class,
                new Intent().putExtra("money", money).setClassName("com.evsaza.dungar.device.info",
                        RedeemProcessActivity.class.getName())).setup().get();
    }

    @Test
    public void backDeductsNothingAndGetMoneyDeductsTheTierNeverBelowZero() {
        myPref().setPref("points", 180000);
        RedeemProcessActivity process = process(10000);
        // Back finishes the screen without starting anything and leaves the 180000 points
        // untouched.
        process.onBackPressed();
        assertTrue(process.isFinishing());
        assertNull(shadowOf(process).getNextStartedActivity());
        assertEquals(180000, myPref().getPref("points", -1));

        myPref().setPref("points", 200000);
        process(20000).findViewById(R.id.btn_get_money).performClick();
        // Money 20000 from 200000 points ends at 0, which is the floor.
        assertEquals(0, myPref().getPref("points", -1));

        myPref().setPref("points", 180000);
        process(10000).findViewById(R.id.btn_get_money).performClick();
        // Money 10000 from 180000 points leaves 5000.
        assertEquals(5000, myPref().getPref("points", -1));
    }
}
