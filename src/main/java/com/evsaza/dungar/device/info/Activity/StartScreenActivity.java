/*
 * Home screen that styles ten buttons with the app font and routes them all to one click handler.
 * The handler plays a shared click animation, then either starts the matching earn or redeem
 * screen or asks AppClass for the rate, share and more actions. The points label is refilled from
 * MyPref on every resume rather than once in onCreate, so it follows changes made on other
 * screens. Back shows a StartApp ad and finishes.
 */
package com.evsaza.dungar.device.info.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.evsaza.dungar.device.info.R;
import com.evsaza.dungar.device.info.Utils.AppClass;
import com.evsaza.dungar.device.info.Utils.MyPref;
import com.evsaza.dungar.device.info.Widgets.AppTextView;

/**
 * Home screen, reached from the splash or the login: shows the points and opens every way to
 * earn and redeem them, plus the rate, share and more dialogs.
 */
public class StartScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set only in onResume; it is empty until the first resume.
     */
    AppTextView atv_coin_value;
    MyPref myPref;
    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);
        AppClass.BottomNavigationColor(this);
        // Loaded once and reused for every click; each click starts it on the clicked view before
        // acting.
        animation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        myPref = new MyPref(this);
        atv_coin_value = findViewById(R.id.atv_coin_value);

        // Every id here must be a Button in activity_start_screen, or findViewById gives null and
        // setTypeface throws. An id listed here without a case in onClick only plays the
        // animation.
        int[] buttons = {R.id.btn_lucky_spin, R.id.btn_scratch_card, R.id.btn_flip_card, R.id.btn_watch_video,
                R.id.btn_invite, R.id.btn_referral_code, R.id.btn_redeem, R.id.btn_rate, R.id.btn_share, R.id.btn_more};
        for (int id : buttons) {
            Button button = findViewById(id);
            button.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(animation);
        // An id with no matching case falls through the switch, so the click does nothing beyond
        // the animation.
        switch (view.getId()) {
            case R.id.btn_lucky_spin:
                startActivity(new Intent(this, LuckySpinActivity.class));
                break;
            case R.id.btn_scratch_card:
                startActivity(new Intent(this, ScratchCardActivity.class));
                break;
            case R.id.btn_flip_card:
                startActivity(new Intent(this, FlipCardActivity.class));
                break;
            case R.id.btn_watch_video:
                startActivity(new Intent(this, WatchVideoNewActivity.class));
                break;
            case R.id.btn_invite:
                startActivity(new Intent(this, InviteActivity.class));
                break;
            case R.id.btn_referral_code:
                startActivity(new Intent(this, ReferralCodeActivity.class));
                break;
            case R.id.btn_redeem:
                startActivity(new Intent(this, RedeemFirstActivity.class));
                break;
            case R.id.btn_rate:
                AppClass.RateApp(this);
                break;
            case R.id.btn_share:
                AppClass.ShareApp(this);
                break;
            case R.id.btn_more:
                AppClass.MoreApp(this);
                break;
        }
    }

    /**
     * A missing "points" key shows as 0. Prefixing the empty string turns the int into text, so
     * setText(int) is not taken as a string resource id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so points earned on the other screens show on return.
        atv_coin_value.setText("" + myPref.getPref("points", 0));
    }

    @Override
    public void onBackPressed() {
        // finish is called in place of super.onBackPressed, so home closes right after the ad is
        // asked to show.
        StartAppAd.showAd(this);
        finish();
    }
}
