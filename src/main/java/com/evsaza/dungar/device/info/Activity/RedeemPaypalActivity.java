/*
 * Shows ten redeem cards whose icon and background are chosen by the is_from intent extra, and
 * lets the user redeem a card once the points stored in MyPref reach that card's threshold. With
 * enough points, RedeemProcessActivity is started with the card's reward amount as the "money"
 * extra. With too few, a reused, non-cancelable dialog states how many points are missing. Ads run
 * alongside: an FB native ad loads at start and falls back to a StartApp native ad if it fails,
 * the shortage dialog loads its own StartApp native ad, and StartApp interstitials follow a redeem
 * and each dialog close. Back press loads an FB interstitial behind a loading dialog, and finish()
 * is reached through NextScreen from that interstitial's dismiss or error callback.
 */
package com.evsaza.dungar.device.info.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.evsaza.dungar.device.info.R;
import com.evsaza.dungar.device.info.Utils.AppClass;
import com.evsaza.dungar.device.info.Utils.MyPref;
import com.evsaza.dungar.device.info.Widgets.AppTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that all ten cards registered in init() send their taps to
 * the single onClick switch below.
 */
public class RedeemPaypalActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shows the stored points balance. onResume rewrites it each time, so it stays current after
     * returning from another screen.
     */
    AppTextView atv_coin_value;
    /**
     * Card index N ties three views of one card together: cv_N takes the tap, ll_N gets the brand
     * background and iv_N gets the brand icon in init().
     */
    CardView cv_1, cv_2, cv_3, cv_4, cv_5, cv_6, cv_7, cv_8, cv_9, cv_10;
    LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5, ll_6, ll_7, ll_8, ll_9, ll_10;
    ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8, iv_9, iv_10;
    /**
     * actual_point is the balance read at the latest tap. remaining_point is the shortfall for the
     * tapped card and is only set when the balance is below that card's threshold.
     */
    int actual_point, remaining_point;

    /**
     * The one shortage dialog, built in onCreate and reused by every SorryDialog call, so its
     * views and button listener are looked up and replaced on each use.
     */
    private Dialog dialog;
    /**
     * Reward amount of the latest redeem, set by RedeemProcessScreen and zeroed by onBackPressed.
     */
    int money;
    /**
     * Receives the onResume/onPause forwarding only. The interstitials in this class are shown
     * through the static StartAppAd.showAd call instead.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Each StartApp native load, on the screen or in the dialog, replaces this object with a new
     * instance before it loads.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    MyPref myPref;

    /**
     * Both start false. RedeemProcessScreen sets click true and back false, and onBackPressed sets
     * the reverse.
     */
    boolean back = false, click = false;

    /**
     * Read once in onCreate and used by init() to pick the card artwork.
     */
    String is_from;

    private TextView loading_dialog_message;
    // FB Native...
    private NativeAd nativeAd;
    /**
     * Container that InflateAd fills with the inflated FB native ad view.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    /**
     * Kept as a field, not a local, so onDestroy can destroy the media view created in InflateAd.
     */
    MediaView nativeAdMedia;
    /**
     * Shared by both StartApp loaders. Each load overwrites it with a new listener before calling
     * loadAd.
     */
    AdEventListener nativeAdListener;
    /**
     * rl_startappNative is looked up inside the FB native callbacks; rel_fb_ad_layout is looked up
     * in LoadNativeAd.
     */
    RelativeLayout rl_startappNative, rel_fb_ad_layout;
    /**
     * Only the newest interstitial is held here. LoadFBInterstitialAdDialog destroys the previous
     * one before creating another, and onDestroy releases the last one.
     */
    private InterstitialAd fb_interstitialAd;
    /**
     * Points to the dialog from the most recent LoadingDialog call. It is dismissed by the
     * interstitial callbacks and by onDestroy.
     */
    private Dialog loading_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below and in init(), or those
        // lookups would return null.
        setContentView(R.layout.activity_reedem_paypal);
        AppClass.BottomNavigationColor(this);

        myPref = new MyPref(this);

        atv_coin_value = findViewById(R.id.atv_coin_value);

        // Must be read before init(), which branches on it. getStringExtra returns null when the
        // extra is absent, and init() calls equalsIgnoreCase on the value, so the starting intent
        // has to supply "is_from".
        is_from = getIntent().getStringExtra("is_from");

        init();

        // Built once here and reused by SorryDialog. The window size is set after setContentView,
        // making it full width and as tall as its content.
        dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.sorry_dialog);
        // Not cancelable, so back and outside touches leave it open; only btn_ok, wired in
        // SorryDialog, dismisses it.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Started last, after all views are bound. Its results arrive later through the listener
        // callbacks, not during onCreate.
        LoadNativeAd();
    }

    @Override
    protected void onResume() {

        // get coin from mypref
        try {
            // The balance is re-read on every resume, so coming back from RedeemProcessActivity
            // shows the current stored value. Concatenating with "" turns the int into text, and
            // the default 0 is shown when nothing is stored. An IllegalStateException here is
            // caught and ignored, which leaves the previous text in place.
            atv_coin_value.setText("" + myPref.getPref("points", 0));
        } catch (IllegalStateException e) {
        }

        super.onResume();
        // Forwards the lifecycle to the StartApp ad object, just as onPause does below.
        if (startAppAd != null)
            startAppAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (startAppAd != null)
            startAppAd.onPause();
    }

    @Override
    public void onClick(View v) {
        // All ten cases share one pattern: read the balance, redeem if it reaches the threshold,
        // otherwise show the shortfall. Thresholds and rewards are: cv_1 60000→350, cv_2
        // 70000→800, cv_3 80000→1350, cv_4 90000→1600, cv_5 100000→2150, cv_6 110000→2600, cv_7
        // 135000→5000, cv_8 150000→7500, cv_9 175000→10000, cv_10 200000→20000. Changing a tier
        // means editing the threshold in the comparison and in the subtraction, plus both reward
        // values in the same case.
        switch (v.getId()) {
            case R.id.cv_1:
                // The balance is read fresh on every tap, so points earned since the screen opened
                // count. A missing value reads as 0, which always leads to the dialog.
                actual_point = myPref.getPref("points", 0);
                // The comparison is >=, so a balance exactly at the threshold qualifies; 60000
                // points redeems this card.
                if (actual_point >= 60000) {
                    RedeemProcessScreen(350);
                } else {
                    // Worked example: with 45000 points, 60000 - 45000 = 15000, and the dialog
                    // title reads "You Need 15000 To Redeem".
                    remaining_point = 60000 - actual_point;
                    SorryDialog("" + remaining_point, "350");
                }
                break;
            case R.id.cv_2:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 70000) {
                    RedeemProcessScreen(800);
                } else {
                    remaining_point = 70000 - actual_point;
                    SorryDialog("" + remaining_point, "800");
                }
                break;
            case R.id.cv_3:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 80000) {
                    RedeemProcessScreen(1350);
                } else {
                    remaining_point = 80000 - actual_point;
                    SorryDialog("" + remaining_point, "1350");
                }
                break;
            case R.id.cv_4:
                actual_point = myPref.getPref("points", 0);
                // Same pattern at the 90000 tier. For example, 92000 points redeems here, while
                // 85000 points shows a shortfall of 5000.
                if (actual_point >= 90000) {
                    RedeemProcessScreen(1600);
                } else {
                    remaining_point = 90000 - actual_point;
                    SorryDialog("" + remaining_point, "1600");
                }
                break;
            case R.id.cv_5:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 100000) {
                    RedeemProcessScreen(2150);
                } else {
                    remaining_point = 100000 - actual_point;
                    SorryDialog("" + remaining_point, "2150");
                }
                break;
            case R.id.cv_6:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 110000) {
                    RedeemProcessScreen(2600);
                } else {
                    remaining_point = 110000 - actual_point;
                    SorryDialog("" + remaining_point, "2600");
                }
                break;
            case R.id.cv_7:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 135000) {
                    RedeemProcessScreen(5000);
                } else {
                    remaining_point = 135000 - actual_point;
                    SorryDialog("" + remaining_point, "5000");
                }
                break;
            case R.id.cv_8:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 150000) {
                    RedeemProcessScreen(7500);
                } else {
                    remaining_point = 150000 - actual_point;
                    SorryDialog("" + remaining_point, "7500");
                }
                break;
            case R.id.cv_9:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 175000) {
                    RedeemProcessScreen(10000);
                } else {
                    remaining_point = 175000 - actual_point;
                    SorryDialog("" + remaining_point, "10000");
                }
                break;
            case R.id.cv_10:
                actual_point = myPref.getPref("points", 0);
                // Highest tier. A balance of 150000 gives 200000 - 150000 = 50000 missing points
                // in the dialog.
                if (actual_point >= 200000) {
                    RedeemProcessScreen(20000);
                } else {
                    remaining_point = 200000 - actual_point;
                    SorryDialog("" + remaining_point, "20000");
                }
                break;
        }
    }

    /**
     * Back does not call super. This screen only closes after the interstitial is dismissed or
     * fails, both of which reach NextScreen(). The flags and money are reset to mark this exit as
     * a back press rather than a redeem.
     */
    @Override
    public void onBackPressed() {
        back = true;
        click = false;
        money = 0;
        // The loading dialog appears at once, and the activity stays open until an interstitial
        // callback reaches NextScreen.
        LoadFBInterstitialAdDialog();
    }

    /**
     * Needs setContentView and is_from set first. It binds the three views of each card, makes
     * this activity the click listener of all ten cards, and then applies one brand's artwork.
     */
    public void init() {

        cv_1 = findViewById(R.id.cv_1);
        // The tap is routed to onClick, which tells the cards apart by view id.
        cv_1.setOnClickListener(this);
        ll_1 = findViewById(R.id.ll_1);
        iv_1 = findViewById(R.id.iv_1);

        cv_2 = findViewById(R.id.cv_2);
        cv_2.setOnClickListener(this);
        ll_2 = findViewById(R.id.ll_2);
        iv_2 = findViewById(R.id.iv_2);

        cv_3 = findViewById(R.id.cv_3);
        cv_3.setOnClickListener(this);
        ll_3 = findViewById(R.id.ll_3);
        iv_3 = findViewById(R.id.iv_3);

        cv_4 = findViewById(R.id.cv_4);
        cv_4.setOnClickListener(this);
        ll_4 = findViewById(R.id.ll_4);
        iv_4 = findViewById(R.id.iv_4);

        cv_5 = findViewById(R.id.cv_5);
        cv_5.setOnClickListener(this);
        ll_5 = findViewById(R.id.ll_5);
        iv_5 = findViewById(R.id.iv_5);

        cv_6 = findViewById(R.id.cv_6);
        cv_6.setOnClickListener(this);
        ll_6 = findViewById(R.id.ll_6);
        iv_6 = findViewById(R.id.iv_6);

        cv_7 = findViewById(R.id.cv_7);
        cv_7.setOnClickListener(this);
        ll_7 = findViewById(R.id.ll_7);
        iv_7 = findViewById(R.id.iv_7);

        cv_8 = findViewById(R.id.cv_8);
        cv_8.setOnClickListener(this);
        ll_8 = findViewById(R.id.ll_8);
        iv_8 = findViewById(R.id.iv_8);

        cv_9 = findViewById(R.id.cv_9);
        cv_9.setOnClickListener(this);
        ll_9 = findViewById(R.id.ll_9);
        iv_9 = findViewById(R.id.iv_9);

        cv_10 = findViewById(R.id.cv_10);
        cv_10.setOnClickListener(this);
        ll_10 = findViewById(R.id.ll_10);
        iv_10 = findViewById(R.id.iv_10);

        // Branches match case-insensitively. Each branch applies the same icon and background pair
        // to all ten cards, and a value that matches no branch leaves the icons and backgrounds
        // set in the layout.
        if (is_from.equalsIgnoreCase("Amazon")) {

            iv_1.setImageResource(R.drawable.amazon);
            ll_1.setBackground(getResources().getDrawable(R.drawable.amazon_background));

            iv_2.setImageResource(R.drawable.amazon);
            ll_2.setBackground(getResources().getDrawable(R.drawable.amazon_background));

            iv_3.setImageResource(R.drawable.amazon);
            ll_3.setBackground(getResources().getDrawable(R.drawable.amazon_background));

            iv_4.setImageResource(R.drawable.amazon);
            ll_4.setBackground(getResources().getDrawable(R.drawable.amazon_background));

            iv_5.setImageResource(R.drawable.amazon);
            ll_5.setBackground(getResources().getDrawable(R.drawable.amazon_background));

            iv_6.setImageResource(R.drawable.amazon);
            ll_6.setBackground(getResources().getDrawable(R.drawable.amazon_background));

            iv_7.setImageResource(R.drawable.amazon);
            ll_7.setBackground(getResources().getDrawable(R.drawable.amazon_background));

            iv_8.setImageResource(R.drawable.amazon);
            ll_8.setBackground(getResources().getDrawable(R.drawable.amazon_background));

            iv_9.setImageResource(R.drawable.amazon);
            ll_9.setBackground(getResources().getDrawable(R.drawable.amazon_background));

            iv_10.setImageResource(R.drawable.amazon);
            ll_10.setBackground(getResources().getDrawable(R.drawable.amazon_background));

        } else if (is_from.equalsIgnoreCase("Google_Play")) {
            iv_1.setImageResource(R.drawable.google_play);
            ll_1.setBackground(getResources().getDrawable(R.drawable.google_play_background));

            iv_2.setImageResource(R.drawable.google_play);
            ll_2.setBackground(getResources().getDrawable(R.drawable.google_play_background));

            iv_3.setImageResource(R.drawable.google_play);
            ll_3.setBackground(getResources().getDrawable(R.drawable.google_play_background));

            iv_4.setImageResource(R.drawable.google_play);
            ll_4.setBackground(getResources().getDrawable(R.drawable.google_play_background));

            iv_5.setImageResource(R.drawable.google_play);
            ll_5.setBackground(getResources().getDrawable(R.drawable.google_play_background));

            iv_6.setImageResource(R.drawable.google_play);
            ll_6.setBackground(getResources().getDrawable(R.drawable.google_play_background));

            iv_7.setImageResource(R.drawable.google_play);
            ll_7.setBackground(getResources().getDrawable(R.drawable.google_play_background));

            iv_8.setImageResource(R.drawable.google_play);
            ll_8.setBackground(getResources().getDrawable(R.drawable.google_play_background));

            iv_9.setImageResource(R.drawable.google_play);
            ll_9.setBackground(getResources().getDrawable(R.drawable.google_play_background));

            iv_10.setImageResource(R.drawable.google_play);
            ll_10.setBackground(getResources().getDrawable(R.drawable.google_play_background));
        } else if (is_from.equalsIgnoreCase("Itunes")) {
            iv_1.setImageResource(R.drawable.itunes);
            ll_1.setBackground(getResources().getDrawable(R.drawable.itunes_background));

            iv_2.setImageResource(R.drawable.itunes);
            ll_2.setBackground(getResources().getDrawable(R.drawable.itunes_background));

            iv_3.setImageResource(R.drawable.itunes);
            ll_3.setBackground(getResources().getDrawable(R.drawable.itunes_background));

            iv_4.setImageResource(R.drawable.itunes);
            ll_4.setBackground(getResources().getDrawable(R.drawable.itunes_background));

            iv_5.setImageResource(R.drawable.itunes);
            ll_5.setBackground(getResources().getDrawable(R.drawable.itunes_background));

            iv_6.setImageResource(R.drawable.itunes);
            ll_6.setBackground(getResources().getDrawable(R.drawable.itunes_background));

            iv_7.setImageResource(R.drawable.itunes);
            ll_7.setBackground(getResources().getDrawable(R.drawable.itunes_background));

            iv_8.setImageResource(R.drawable.itunes);
            ll_8.setBackground(getResources().getDrawable(R.drawable.itunes_background));

            iv_9.setImageResource(R.drawable.itunes);
            ll_9.setBackground(getResources().getDrawable(R.drawable.itunes_background));

            iv_10.setImageResource(R.drawable.itunes);
            ll_10.setBackground(getResources().getDrawable(R.drawable.itunes_background));
        } else if (is_from.equalsIgnoreCase("Spotify")) {
            iv_1.setImageResource(R.drawable.spotify);
            ll_1.setBackground(getResources().getDrawable(R.drawable.spotify_background));

            iv_2.setImageResource(R.drawable.spotify);
            ll_2.setBackground(getResources().getDrawable(R.drawable.spotify_background));

            iv_3.setImageResource(R.drawable.spotify);
            ll_3.setBackground(getResources().getDrawable(R.drawable.spotify_background));

            iv_4.setImageResource(R.drawable.spotify);
            ll_4.setBackground(getResources().getDrawable(R.drawable.spotify_background));

            iv_5.setImageResource(R.drawable.spotify);
            ll_5.setBackground(getResources().getDrawable(R.drawable.spotify_background));

            iv_6.setImageResource(R.drawable.spotify);
            ll_6.setBackground(getResources().getDrawable(R.drawable.spotify_background));

            iv_7.setImageResource(R.drawable.spotify);
            ll_7.setBackground(getResources().getDrawable(R.drawable.spotify_background));

            iv_8.setImageResource(R.drawable.spotify);
            ll_8.setBackground(getResources().getDrawable(R.drawable.spotify_background));

            iv_9.setImageResource(R.drawable.spotify);
            ll_9.setBackground(getResources().getDrawable(R.drawable.spotify_background));

            iv_10.setImageResource(R.drawable.spotify);
            ll_10.setBackground(getResources().getDrawable(R.drawable.spotify_background));
        } else if (is_from.equalsIgnoreCase("Steam_Wallet")) {
            iv_1.setImageResource(R.drawable.steam_wallet);
            ll_1.setBackground(getResources().getDrawable(R.drawable.steam_wallet_background));

            iv_2.setImageResource(R.drawable.steam_wallet);
            ll_2.setBackground(getResources().getDrawable(R.drawable.steam_wallet_background));

            iv_3.setImageResource(R.drawable.steam_wallet);
            ll_3.setBackground(getResources().getDrawable(R.drawable.steam_wallet_background));

            iv_4.setImageResource(R.drawable.steam_wallet);
            ll_4.setBackground(getResources().getDrawable(R.drawable.steam_wallet_background));

            iv_5.setImageResource(R.drawable.steam_wallet);
            ll_5.setBackground(getResources().getDrawable(R.drawable.steam_wallet_background));

            iv_6.setImageResource(R.drawable.steam_wallet);
            ll_6.setBackground(getResources().getDrawable(R.drawable.steam_wallet_background));

            iv_7.setImageResource(R.drawable.steam_wallet);
            ll_7.setBackground(getResources().getDrawable(R.drawable.steam_wallet_background));

            iv_8.setImageResource(R.drawable.steam_wallet);
            ll_8.setBackground(getResources().getDrawable(R.drawable.steam_wallet_background));

            iv_9.setImageResource(R.drawable.steam_wallet);
            ll_9.setBackground(getResources().getDrawable(R.drawable.steam_wallet_background));

            iv_10.setImageResource(R.drawable.steam_wallet);
            ll_10.setBackground(getResources().getDrawable(R.drawable.steam_wallet_background));
        } else if (is_from.equalsIgnoreCase("Play_Station")) {
            iv_1.setImageResource(R.drawable.play_station);
            ll_1.setBackground(getResources().getDrawable(R.drawable.play_station_background));

            iv_2.setImageResource(R.drawable.play_station);
            ll_2.setBackground(getResources().getDrawable(R.drawable.play_station_background));

            iv_3.setImageResource(R.drawable.play_station);
            ll_3.setBackground(getResources().getDrawable(R.drawable.play_station_background));

            iv_4.setImageResource(R.drawable.play_station);
            ll_4.setBackground(getResources().getDrawable(R.drawable.play_station_background));

            iv_5.setImageResource(R.drawable.play_station);
            ll_5.setBackground(getResources().getDrawable(R.drawable.play_station_background));

            iv_6.setImageResource(R.drawable.play_station);
            ll_6.setBackground(getResources().getDrawable(R.drawable.play_station_background));

            iv_7.setImageResource(R.drawable.play_station);
            ll_7.setBackground(getResources().getDrawable(R.drawable.play_station_background));

            iv_8.setImageResource(R.drawable.play_station);
            ll_8.setBackground(getResources().getDrawable(R.drawable.play_station_background));

            iv_9.setImageResource(R.drawable.play_station);
            ll_9.setBackground(getResources().getDrawable(R.drawable.play_station_background));

            iv_10.setImageResource(R.drawable.play_station);
            ll_10.setBackground(getResources().getDrawable(R.drawable.play_station_background));

        } else if (is_from.equalsIgnoreCase("Xbox")) {

            iv_1.setImageResource(R.drawable.xbox);
            ll_1.setBackground(getResources().getDrawable(R.drawable.xbox_background));

            iv_2.setImageResource(R.drawable.xbox);
            ll_2.setBackground(getResources().getDrawable(R.drawable.xbox_background));

            iv_3.setImageResource(R.drawable.xbox);
            ll_3.setBackground(getResources().getDrawable(R.drawable.xbox_background));

            iv_4.setImageResource(R.drawable.xbox);
            ll_4.setBackground(getResources().getDrawable(R.drawable.xbox_background));

            iv_5.setImageResource(R.drawable.xbox);
            ll_5.setBackground(getResources().getDrawable(R.drawable.xbox_background));

            iv_6.setImageResource(R.drawable.xbox);
            ll_6.setBackground(getResources().getDrawable(R.drawable.xbox_background));

            iv_7.setImageResource(R.drawable.xbox);
            ll_7.setBackground(getResources().getDrawable(R.drawable.xbox_background));

            iv_8.setImageResource(R.drawable.xbox);
            ll_8.setBackground(getResources().getDrawable(R.drawable.xbox_background));

            iv_9.setImageResource(R.drawable.xbox);
            ll_9.setBackground(getResources().getDrawable(R.drawable.xbox_background));

            iv_10.setImageResource(R.drawable.xbox);
            ll_10.setBackground(getResources().getDrawable(R.drawable.xbox_background));
        } else if (is_from.equalsIgnoreCase("Paypal")) {

            iv_1.setImageResource(R.drawable.paypal);
            ll_1.setBackground(getResources().getDrawable(R.drawable.paypal_background));

            iv_2.setImageResource(R.drawable.paypal);
            ll_2.setBackground(getResources().getDrawable(R.drawable.paypal_background));

            iv_3.setImageResource(R.drawable.paypal);
            ll_3.setBackground(getResources().getDrawable(R.drawable.paypal_background));

            iv_4.setImageResource(R.drawable.paypal);
            ll_4.setBackground(getResources().getDrawable(R.drawable.paypal_background));

            iv_5.setImageResource(R.drawable.paypal);
            ll_5.setBackground(getResources().getDrawable(R.drawable.paypal_background));

            iv_6.setImageResource(R.drawable.paypal);
            ll_6.setBackground(getResources().getDrawable(R.drawable.paypal_background));

            iv_7.setImageResource(R.drawable.paypal);
            ll_7.setBackground(getResources().getDrawable(R.drawable.paypal_background));

            iv_8.setImageResource(R.drawable.paypal);
            ll_8.setBackground(getResources().getDrawable(R.drawable.paypal_background));

            iv_9.setImageResource(R.drawable.paypal);
            ll_9.setBackground(getResources().getDrawable(R.drawable.paypal_background));

            iv_10.setImageResource(R.drawable.paypal);
            ll_10.setBackground(getResources().getDrawable(R.drawable.paypal_background));

        }
    }

    /**
     * Uses the dialog built in onCreate. Its button and title are fetched again on each call, and
     * the click listener is replaced, so only the latest listener is attached.
     */
    private void SorryDialog(String remain_point, String dialog_for) {

        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(RedeemPaypalActivity.this));
        AppTextView atv_sorry_title = dialog.findViewById(R.id.atv_sorry_title);
        // remain_point is already text, so the title shows the shortfall exactly as onClick
        // formatted it.
        atv_sorry_title.setText("You Need " + remain_point + " To Redeem");

        // A fresh StartApp native load starts before the dialog is shown. Its view is added to the
        // dialog whenever the callback fires, which may be after the dialog is on screen.
        LoadStartNativeDialog();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then a StartApp interstitial is shown over the
                // activity.
                dialog.dismiss();
                StartAppAd.showAd(RedeemPaypalActivity.this);
            }
        });
        // Shows the same dialog object each time, with the freshly set title.
        dialog.show();
    }

    /**
     * Stores the reward and passes it as the int extra "money". Stored points are only read, never
     * written, in this class. This activity is not finished, so coming back from
     * RedeemProcessActivity returns here, and onResume refreshes the balance.
     */
    public void RedeemProcessScreen(int money) {
        click = true;
        back = false;
        this.money = money;
        Intent i = new Intent(RedeemPaypalActivity.this, RedeemProcessActivity.class);
        i.putExtra("money", this.money);
        startActivity(i);
        // Called right after startActivity. The StartApp interstitial is requested while the new
        // screen is starting.
        StartAppAd.showAd(RedeemPaypalActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Releases the native ad objects in the reverse order of setup: media view first, then the
        // native ad itself.
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null) {
            // Detaches the views registered in InflateAd before the ad is destroyed.
            nativeAd.unregisterView();
            nativeAd.destroy();
        }

        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
            // Nulled after destroy, so the null checks elsewhere treat it as gone.
            fb_interstitialAd = null;
        }

        if (loading_dialog != null) {
            // The loading dialog is dismissed so its window does not outlive the activity.
            loading_dialog.dismiss();
        }
        // super.onDestroy runs last, after every ad resource has been released.
        super.onDestroy();
    }

    //---------------------------------------------------------------  FB NATIVE AD  -----------------------------------------------------------------

    private void LoadNativeAd() {

        // The FB ad area is made visible before loading. The StartApp area stays as the layout
        // sets it until a callback changes it.
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        // AppClass.fb_native supplies the placement id for this request.
        nativeAd = new NativeAd(this, AppClass.fb_native);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                //Called when native ad failed to load
                rl_startappNative = findViewById(R.id.rl_startappNative);
                // On failure the StartApp container is shown and a StartApp native ad is loaded as
                // the fallback. This is the only caller of LoadStartNative in this class.
                rl_startappNative.setVisibility(View.VISIBLE);
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                //Called when a Native ad is loaded and ready to be displayed
                rl_startappNative = findViewById(R.id.rl_startappNative);
                // On success the StartApp container is hidden so that only the FB ad is visible.
                rl_startappNative.setVisibility(View.GONE);
                // Only show the ad that belongs to the current request
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                InflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                //Called when native ad is clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous. Nothing is inflated until onAdLoaded runs with this same ad
        // object.
        nativeAd.loadAd();
    }

    // To show FB native ad...
    private void InflateAd(NativeAd nativeAd) {

        // Clears any earlier view registration before new views are bound. The parameter shadows
        // the field, but when called from onAdLoaded both refer to the same object.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // The choices container is emptied first, so it holds exactly one AdOptionsView at index
        // 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        // Stored in the field rather than a local so onDestroy can release it.
        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, keeps the button's space in the layout when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are passed as clickable. The media view and
        // icon are handed to registerViewForInteraction separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    //---------------------------------------------------------------  StartApp NATIVE AD  -----------------------------------------------------------------
    private void LoadStartNative() {
        // Instance of StartApp native ad.
        startAppNativeAd = new StartAppNativeAd(RedeemPaypalActivity.this);
        // The listener reads this local copy, not the startAppNativeAd field, so a
        // LoadStartNativeDialog() that replaces the field before this callback fires cannot hand
        // it the dialog's ads.
        StartAppNativeAd screen_native_ad = startAppNativeAd;

        // Runs when the StartApp load finishes. It builds the screen's fallback ad from the first
        // returned item.
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Get native ads list from this load's StartAppNativeAd object.
                ArrayList<NativeAdDetails> ads = screen_native_ad.getNativeAds();
                NativeAdDetails nativeAd = null;
                // An empty list leaves nativeAd null, and the callback returns with the container
                // left empty.
                if (ads.size() > 0) {
                    // Get reference to the first ad in the array.
                    nativeAd = ads.get(0);
                }

                // Check if Ad was loaded successfully
                if (nativeAd == null) {
                    return;
                }

                // Add the Ad view into the ad container.
                LinearLayout nativeAdContainer = findViewById(R.id.nativeAdLayout);
                LayoutInflater inflater = LayoutInflater.from(RedeemPaypalActivity.this);
                // Inflate a layout and add it to the parent ViewGroup.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad_big, nativeAdContainer, false);
                // Added to the screen's nativeAdLayout container. The title, description and
                // rating views are then looked up through the activity.
                nativeAdContainer.addView(adView);

                // Fill in the image, title and description.
                ImageView imageView = adView.findViewById(R.id.native_ad_media);
                // Glide loads the bitmap that the request downloaded (auto bitmap download is on)
                // into the media image view.
                Glide.with(RedeemPaypalActivity.this).asBitmap().load(nativeAd.getImageBitmap()).into(imageView);
                // These lookups go through the activity's view tree, while the dialog variant
                // searches the dialog instead.
                TextView title = findViewById(R.id.iv_title);
                title.setText(nativeAd.getTitle());
                TextView desc = findViewById(R.id.tv_desc);
                desc.setText(nativeAd.getDescription());
                // Add the ratings to the star Rating.
                RatingBar starRating = findViewById(R.id.ad_stars);
                starRating.setRating(nativeAd.getRating());

                // Register ad for interaction
                nativeAd.registerViewForInteraction(nativeAdContainer);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            }
        };
        // Load an ad.

        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);
    }

    // StartApp native in dialog...
    private void LoadStartNativeDialog() {

        // Instance of StartApp native ad.
        startAppNativeAd = new StartAppNativeAd(RedeemPaypalActivity.this);

        // Same flow as the screen loader, except it fills the shortage dialog. Here the listener
        // reads the startAppNativeAd field when the callback runs, so it uses whichever object the
        // field holds at that moment.
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Get native ads list from startAppNativeAd object.
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                NativeAdDetails nativeAd = null;
                // When no ad comes back, nothing is added and the dialog keeps its previous ad
                // view, if any.
                if (ads.size() > 0) {
                    // Get reference to the first ad in the array.
                    nativeAd = ads.get(0);
                }

                // Check if Ad was loaded successfully
                if (nativeAd == null) {
                    return;
                }

                // Add the Ad view into the ad container.
                LinearLayout nativeAdContainer = dialog.findViewById(R.id.nativeAdLayout);
                LayoutInflater inflater = LayoutInflater.from(RedeemPaypalActivity.this);
                // Inflate a layout and add it to the parent ViewGroup.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad_big, nativeAdContainer, false);
                // The dialog is reused across taps, so each successful load replaces the earlier
                // view in the same nativeAdLayout container.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);

                // Fill in the image, title and description.
                ImageView imageView = adView.findViewById(R.id.native_ad_media);
                Glide.with(RedeemPaypalActivity.this).asBitmap().load(nativeAd.getImageBitmap()).into(imageView);
                // Each of these views is searched for in the dialog, so it fills the ad shown in
                // the shortage dialog, not the screen's fallback.
                TextView title = dialog.findViewById(R.id.iv_title);
                title.setText(nativeAd.getTitle());
                TextView desc = dialog.findViewById(R.id.tv_desc);
                desc.setText(nativeAd.getDescription());
                // Add the ratings to the star Rating.
                RatingBar starRating = dialog.findViewById(R.id.ad_stars);
                starRating.setRating(nativeAd.getRating());

                // Register ad for interaction
                nativeAd.registerViewForInteraction(nativeAdContainer);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            }
        };
        // Load an ad.

        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);
    }

    //---------------------------------------------------------------  FB INTERSTITIAL AD  -----------------------------------------------------------------
    public void LoadingDialog(String message) {
        // A new dialog is built on every call, and the field is pointed at it, so later dismiss
        // calls reach only the newest one.
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        // The title feature is requested before setContentView, since Android window features must
        // be set before content is added.
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        // Not cancelable, so it stays up until an interstitial callback or onDestroy dismisses it.
        loading_dialog.setCancelable(false);

        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(RedeemPaypalActivity.this));
        // The message comes from the caller; onBackPressed passes "Ad Loading..." by way of
        // LoadFBInterstitialAdDialog.
        loading_dialog_message.setText(message);
        loading_dialog.show();
    }

    private void LoadFBInterstitialAdDialog() {

        // The loading dialog goes up before the request, so it covers the wait for the ad.
        LoadingDialog("Ad Loading...");
        if (fb_interstitialAd != null) {
            // The previous interstitial is destroyed before a new one is made, so repeated back
            // presses leave only one loaded.
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }

        // AppClass.fb_interstitial supplies the placement id.
        fb_interstitialAd = new InterstitialAd(this, AppClass.fb_interstitial);
        fb_interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // loading_dialog may belong to an earlier call, hence the null check.
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // Finishes the activity once the user closes the interstitial. This is the normal
                // exit after a back press.
                NextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB Interstitial:", "Interstitial Error...");
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // On error a StartApp interstitial is shown instead and the activity still
                // finishes. Either a failure or a dismissal therefore ends the screen.
                StartAppAd.showAd(RedeemPaypalActivity.this);
                NextScreen();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Interstitial:", "Interstitial Loaded...");
                // Checks that the field still holds a loaded ad before showing it. The loading
                // dialog is closed first so it does not sit above the interstitial.
                if (fb_interstitialAd != null && fb_interstitialAd.isAdLoaded()) {
                    if (loading_dialog != null) {
                        loading_dialog.dismiss();
                    }
                    // Showing does not finish the activity; that waits for
                    // onInterstitialDismissed.
                    fb_interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("FB Interstitial:", "Interstitial Click...");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("FB Interstitial:", "Interstitial Logging...");
            }
        });

        // The request is asynchronous, and every later step happens in the listener above.
        fb_interstitialAd.loadAd();
    }

    // To go to next screen...
    public void NextScreen() {
        // Reached only from the interstitial's dismiss and error callbacks. Because onBackPressed
        // does not call super, this is how a back press closes the screen.
        finish();
    }



}
