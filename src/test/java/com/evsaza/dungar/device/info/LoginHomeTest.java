/*
 * Tests the login screen and the home screen. A valid email is stored with full allowances and the
 * fixed referral code. Bad input shows toasts and keeps the dialog open. With no network, login
 * shows another dialog and starts nothing. Home shows the points and starts each screen or dialog
 * intent. The home tests build StartScreenActivity directly, without login, so points start at 0.
 */
package com.evsaza.dungar.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evsaza.dungar.device.info.Activity.FlipCardActivity;
import com.evsaza.dungar.device.info.Activity.InviteActivity;
import com.evsaza.dungar.device.info.Activity.LoginActivity;
import com.evsaza.dungar.device.info.Activity.LuckySpinActivity;
import com.evsaza.dungar.device.info.Activity.RedeemFirstActivity;
import com.evsaza.dungar.device.info.Activity.ReferralCodeActivity;
import com.evsaza.dungar.device.info.Activity.ScratchCardActivity;
import com.evsaza.dungar.device.info.Activity.StartScreenActivity;
import com.evsaza.dungar.device.info.Activity.WatchVideoNewActivity;
import com.evsaza.dungar.device.info.Utils.AppClass;
import com.evsaza.dungar.device.info.Utils.MyPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginHomeTest extends AppTest {

    @Test
    public void loginStoresTheEmailWithFullAllowancesAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_email).performClick();
        enter(R.id.et_enter_email, "user@example.com");
        // The label shows the accepted email before login is pressed.
        assertEquals("user@example.com", text(login, R.id.atv_email));
        login.findViewById(R.id.btn_login).performClick();

        follow(login, StartScreenActivity.class);
        // AppClass.from_login is a static flag that this login path sets.
        assertTrue(AppClass.from_login);
        MyPref myPref = myPref();
        assertEquals("user@example.com", myPref.getPref("email_id", ""));
        // Login grants 10 spins, 10 scratches, 8 flips and 8 slots. referral_already_code starts
        // false, before any referral is redeemed.
        assertEquals(10, myPref.getPref("spin_left", 0));
        assertEquals(10, myPref.getPref("scratch_left", 0));
        assertEquals(8, myPref.getPref("flip_left", 0));
        assertEquals(8, myPref.getPref("slot_left", 0));
        assertEquals("WINGIFTCARD", myPref.getPref("referral_code", ""));
        assertFalse(myPref.getPref("referral_already_code", true));
    }

    @Test
    public void loginRefusesEmptyAndMalformedEmailsAndStaysOffline() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Pressing login with no email entered only shows a toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Enter Email Address.", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.ll_email).performClick();
        Dialog emailDialog = dialog();
        // Empty and domainless addresses each show a toast, while the dialog stays showing and the
        // label stays empty.
        enter(R.id.et_enter_email, "");
        assertEquals("Please Enter Email.", ShadowToast.getTextOfLatestToast());
        enter(R.id.et_enter_email, "user@example");
        assertEquals("Enter Valid Email Id.", ShadowToast.getTextOfLatestToast());
        assertTrue(emailDialog.isShowing());
        assertEquals("", text(login, R.id.atv_email));

        enter(R.id.et_enter_email, "user@example.com");
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection. Login then shows a new dialog,
        // starts no screen and does not finish.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.findViewById(R.id.btn_login).performClick();
        assertNotSame(emailDialog, dialog());
        assertTrue(dialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void homeShowsThePointsAndOpensEveryScreen() {
        // Built without login, so no points are stored and the label shows 0.
        ActivityController<StartScreenActivity> controller = Robolectric.buildActivity(StartScreenActivity.class).setup();
        StartScreenActivity home = controller.get();
        assertEquals("0", text(home, R.id.atv_coin_value));
        myPref().setPref("points", 1200);
        // The label changes only after a pause and resume, since the points are read in onResume.
        controller.pause().resume();
        assertEquals("1200", text(home, R.id.atv_coin_value));

        // Pairs of button id and expected screen. Each click's started intent is taken before the
        // next click, so every pair is checked against its own click.
        Object[][] screens = {{R.id.btn_lucky_spin, LuckySpinActivity.class}, {R.id.btn_scratch_card, ScratchCardActivity.class},
                {R.id.btn_flip_card, FlipCardActivity.class}, {R.id.btn_watch_video, WatchVideoNewActivity.class},
                {R.id.btn_invite, InviteActivity.class}, {R.id.btn_referral_code, ReferralCodeActivity.class},
                {R.id.btn_redeem, RedeemFirstActivity.class}};
        for (Object[] screen : screens) {
            home.findViewById((Integer) screen[0]).performClick();
            assertEquals(((Class<?>) screen[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeRateShareAndMoreDialogsStartTheirIntentsOrCancel() {
        StartScreenActivity home = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        // Rate and more open URLs; the rate URL is the store prefix plus this package name.
        String storeUrl = AppHelper.rate_url + home.getPackageName();

        assertEquals(storeUrl, pressInDialog(home, R.id.btn_rate, R.id.btn_rate_now).getDataString());
        Intent share = pressInDialog(home, R.id.btn_share, R.id.btn_share_now);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the app name, " :", a line break and the store link.
        assertEquals(home.getString(R.string.app_name) + " :\n" + storeUrl, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(AppHelper.more_url, pressInDialog(home, R.id.btn_more, R.id.btn_download_now).getDataString());

        home.findViewById(R.id.btn_rate).performClick();
        Dialog rate = dialog();
        // Cancel closes the rate dialog and starts nothing.
        rate.findViewById(R.id.btn_cancel).performClick();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Clicks the home button, then the given button in the dialog it opened, and returns the
     * intent that started. Fails if the dialog is still showing.
     */
    private static Intent pressInDialog(Activity home, int button, int dialogButton) {
        home.findViewById(button).performClick();
        Dialog dialog = dialog();
        dialog.findViewById(dialogButton).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(home).getNextStartedActivity();
    }
}
