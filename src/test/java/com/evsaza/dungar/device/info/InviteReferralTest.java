/*
 * Tests the invite and referral screens opened from home after login. The invite screen shows zero
 * points and the fixed code, copies and shares the code, and closes a second after back. The
 * referral screen checks the code, credits 500 points once and answers later redeems with a sorry
 * dialog, before and after a resume.
 */
package com.evsaza.dungar.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evsaza.dungar.device.info.Activity.InviteActivity;
import com.evsaza.dungar.device.info.Activity.ReferralCodeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class InviteReferralTest extends AppTest {

    @Test
    public void inviteCopiesTheCodeSharesItAndClosesOnBack() {
        InviteActivity invite = open(R.id.btn_invite, InviteActivity.class).get();
        assertEquals("0", text(invite, R.id.atv_coin_value));
        assertEquals("WINGIFTCARD", text(invite, R.id.atv_referral_code));
        // The banner container is checked only after a second of looper time has run.
        idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.rl_startappbanner).getVisibility());

        invite.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WINGIFTCARD", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied Successfully!!.", ShadowToast.getTextOfLatestToast());

        // The share goes through a chooser; its wrapped send intent must hold the code and end
        // with the store link for this package.
        invite.findViewById(R.id.btn_invite_friends).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("Enter Referral Code : WINGIFTCARD"));
        assertTrue(shared.endsWith("\n" + AppHelper.rate_url + invite.getPackageName()));

        // Back does not finish at once; the finish comes a second later, so the first check sees
        // the screen still open.
        invite.onBackPressed();
        assertFalse(invite.isFinishing());
        idle(Duration.ofSeconds(1));
        assertTrue(invite.isFinishing());
    }

    @Test
    public void referralCodeAddsFiveHundredOnceThenSaysSorry() {
        ActivityController<ReferralCodeActivity> controller = open(R.id.btn_referral_code, ReferralCodeActivity.class);
        ReferralCodeActivity referral = controller.get();
        // Redeeming before any code is entered only shows a toast.
        referral.findViewById(R.id.btn_reedem_now).performClick();
        assertEquals("Please Enter Referral Code.", ShadowToast.getTextOfLatestToast());

        referral.findViewById(R.id.atv_referral_code).performClick();
        Dialog codeDialog = dialog();
        // The code dialog uses the same field id as the email dialog. A prefix of the code is
        // refused and the dialog stays open; the exact code closes it and appears on the label.
        enter(R.id.et_enter_email, "WINGIFT");
        assertEquals("Please Enter Correct Referral Code.", ShadowToast.getTextOfLatestToast());
        assertTrue(codeDialog.isShowing());
        enter(R.id.et_enter_email, "WINGIFTCARD");
        assertFalse(codeDialog.isShowing());
        assertEquals("WINGIFTCARD", text(referral, R.id.atv_referral_code));

        referral.findViewById(R.id.btn_reedem_now).performClick();
        Dialog win = dialog();
        assertEquals("500 Points Added Successfully", text(win, R.id.atv_point_value));
        // A pause and resume while the win dialog shows must not stop its button from crediting
        // the points.
        controller.pause().resume();
        win.findViewById(R.id.btn_get_points).performClick();
        assertFalse(win.isShowing());
        assertEquals(500, myPref().getPref("points", 0));
        assertEquals("500", text(referral, R.id.atv_coin_value));
        // Lets work posted by the credit run before the repeat attempts.
        idle(Duration.ofSeconds(1));

        // Repeats the redeem twice, the second time after a resume, so the once-only rule holds
        // either way. The sorry dialog closes on OK and points stay at 500.
        for (boolean resumed : new boolean[]{false, true}) {
            if (resumed) controller.pause().resume();
            referral.findViewById(R.id.btn_reedem_now).performClick();
            Dialog sorry = dialog();
            assertTrue(sorry.isShowing());
            assertNotNull(sorry.findViewById(R.id.atv_sorry_title));
            sorry.findViewById(R.id.btn_ok).performClick();
            assertFalse(sorry.isShowing());
            assertEquals(500, myPref().getPref("points", 0));
        }
    }
}
