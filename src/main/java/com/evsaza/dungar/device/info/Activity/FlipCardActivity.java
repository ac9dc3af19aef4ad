/*
 * Runs a sixteen-card flip game: each card hides a random point value, and play is locked for an
 * hour once the stored flip allowance runs out, with ads placed around it. onCreate binds the
 * cards, builds one reusable reward dialog, starts the screen's banner ads and deals the hidden
 * values. A tap shrinks the card image to zero width, swaps it for the revealed value and opens
 * the dialog. The dialog's button adds the value to "points" and decrements "flip_left"; at zero
 * it stores an unlock time one hour ahead and schedules a daily alarm to FlipCardReceiver.
 * onResume reads these preferences back, restoring 8 flips once the unlock time has passed. Each
 * ad slot tries a com.facebook.ads type first and falls back to a com.startapp.sdk type on error.
 */
package com.evsaza.dungar.device.info.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.evsaza.dungar.device.info.Firebase.FlipCardReceiver;
import com.evsaza.dungar.device.info.R;
import com.evsaza.dungar.device.info.Utils.AppClass;
import com.evsaza.dungar.device.info.Utils.MyPref;
import com.evsaza.dungar.device.info.Widgets.AppTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Serves as the one click listener for all sixteen card images, so onClick tells the cards apart
 * by view id.
 */
public class FlipCardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by every card: each tap replaces both animators, so oa2 and the end listener always
     * belong to the most recently tapped card.
     */
    ObjectAnimator oa1, oa2;
    /**
     * Card faces: tapping one flips it, and after its flip it is GONE, so a card can be revealed
     * only once per activity instance.
     */
    ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8, iv_9, iv_10, iv_11, iv_12, iv_13, iv_14, iv_15, iv_16;
    /**
     * Revealed-side containers, made visible when the matching card finishes its first half-flip.
     */
    RelativeLayout rl_1, rl_2, rl_3, rl_4, rl_5, rl_6, rl_7, rl_8, rl_9, rl_10, rl_11, rl_12, rl_13, rl_14, rl_15, rl_16;
    /**
     * Persistent store for the keys "points", "flip_left" and "after_two_flip", which tie the
     * click flow to onResume across launches.
     */
    MyPref myPref;
    private RelativeLayout bannerAdContainer;
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    /**
     * atv_1 to atv_16 hold each card's hidden value as text; the last three show the point total,
     * remaining flips and the unlock clock time.
     */
    AppTextView atv_1, atv_2, atv_3, atv_4, atv_5, atv_6, atv_7, atv_8, atv_9, atv_10, atv_11, atv_12, atv_13,
            atv_14, atv_15, atv_16, atv_coin_value, atv_flip_left_value, atv_time_left_value;
    /**
     * Each LoadingDialog call replaces them with the newest dialog; onDestroy dismisses it.
     */
    private Dialog loading_dialog;
    private TextView loading_dialog_message;
    /**
     * Text of the last revealed card's value; ShowDialog displays it and the reward button parses
     * it as an integer, so it must hold only digits.
     */
    String result;
    private NativeAd nativeAd1;
    private NativeAdLayout nativeAdLayout1;
    private LinearLayout adView1;
    /**
     * Reward dialog built once in onCreate and reused for every flip; it is not cancelable, so
     * only its button closes it.
     */
    private Dialog conform_dialog;
    MediaView nativeAdMedia1;
    RelativeLayout rel_fb_ad_layout, rel_fb_ad_layout_native_banner;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout_native_banner;
    private LinearLayout adView_native_banner;
    RelativeLayout rl_bottom, rl_startappNativeBanner;
    /**
     * Created with the activity as context; onResume and onPause forward to it, and the static
     * showAd calls below do not use this instance.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Reassigned by both StartApp native loaders, so it always holds whichever listener was
     * created last.
     */
    AdEventListener nativeAdListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flip_card);
        AppClass.BottomNavigationColor(this);

        // Must run before Set_Random_Number and before any click, because those use the views and
        // the MyPref instance bound here.
        init();

        // The dialog must exist before any card is tapped, since ShowDialog and the ad loaders
        // look up its views.
        conform_dialog = new Dialog(FlipCardActivity.this, R.style.TransparentBackground);
        conform_dialog.setContentView(R.layout.spin_win_dialog);
        conform_dialog.setCancelable(false);
        // Widens the dialog window to the screen while its height follows the content.
        conform_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Banner ads start loading only after init, so their fallback paths can find views in the
        // inflated layout.
        LoadFBNativeBannerAd();
        LoadFbBannerView();

        // Values are dealt once per activity instance; a new activity deals a fresh set.
        Set_Random_Number();

    }

    /**
     * Binds every view, makes each card image visible and registers this activity as its click
     * handler; the sixteen blocks are identical apart from the index.
     */
    public void init() {
        myPref = new MyPref(FlipCardActivity.this);

        atv_coin_value = findViewById(R.id.atv_coin_value);
        atv_flip_left_value = findViewById(R.id.atv_flip_left_value);
        atv_time_left_value = findViewById(R.id.atv_time_left_value);

        rl_bottom = findViewById(R.id.rl_bottom);
        // Registering any listener makes the bar clickable, so taps on it are consumed there
        // instead of reaching views behind it.
        rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        iv_1 = findViewById(R.id.iv_1);
        iv_1.setVisibility(View.VISIBLE);
        iv_1.setOnClickListener(this);
        atv_1 = findViewById(R.id.atv_1);
        rl_1 = findViewById(R.id.rl_1);

        iv_2 = findViewById(R.id.iv_2);
        iv_2.setVisibility(View.VISIBLE);
        iv_2.setOnClickListener(this);
        atv_2 = findViewById(R.id.atv_2);
        rl_2 = findViewById(R.id.rl_2);

        iv_3 = findViewById(R.id.iv_3);
        iv_3.setVisibility(View.VISIBLE);
        iv_3.setOnClickListener(this);
        atv_3 = findViewById(R.id.atv_3);
        rl_3 = findViewById(R.id.rl_3);

        iv_4 = findViewById(R.id.iv_4);
        iv_4.setVisibility(View.VISIBLE);
        iv_4.setOnClickListener(this);
        atv_4 = findViewById(R.id.atv_4);
        rl_4 = findViewById(R.id.rl_4);

        iv_5 = findViewById(R.id.iv_5);
        iv_5.setVisibility(View.VISIBLE);
        iv_5.setOnClickListener(this);
        atv_5 = findViewById(R.id.atv_5);
        rl_5 = findViewById(R.id.rl_5);

        iv_6 = findViewById(R.id.iv_6);
        iv_6.setVisibility(View.VISIBLE);
        iv_6.setOnClickListener(this);
        atv_6 = findViewById(R.id.atv_6);
        rl_6 = findViewById(R.id.rl_6);

        iv_7 = findViewById(R.id.iv_7);
        iv_7.setVisibility(View.VISIBLE);
        iv_7.setOnClickListener(this);
        atv_7 = findViewById(R.id.atv_7);
        rl_7 = findViewById(R.id.rl_7);

        iv_8 = findViewById(R.id.iv_8);
        iv_8.setVisibility(View.VISIBLE);
        iv_8.setOnClickListener(this);
        atv_8 = findViewById(R.id.atv_8);
        rl_8 = findViewById(R.id.rl_8);

        iv_9 = findViewById(R.id.iv_9);
        iv_9.setVisibility(View.VISIBLE);
        iv_9.setOnClickListener(this);
        atv_9 = findViewById(R.id.atv_9);
        rl_9 = findViewById(R.id.rl_9);

        iv_10 = findViewById(R.id.iv_10);
        iv_10.setVisibility(View.VISIBLE);
        iv_10.setOnClickListener(this);
        atv_10 = findViewById(R.id.atv_10);
        rl_10 = findViewById(R.id.rl_10);

        iv_11 = findViewById(R.id.iv_11);
        iv_11.setVisibility(View.VISIBLE);
        iv_11.setOnClickListener(this);
        atv_11 = findViewById(R.id.atv_11);
        rl_11 = findViewById(R.id.rl_11);

        iv_12 = findViewById(R.id.iv_12);
        iv_12.setVisibility(View.VISIBLE);
        iv_12.setOnClickListener(this);
        atv_12 = findViewById(R.id.atv_12);
        rl_12 = findViewById(R.id.rl_12);

        iv_13 = findViewById(R.id.iv_13);
        iv_13.setVisibility(View.VISIBLE);
        iv_13.setOnClickListener(this);
        atv_13 = findViewById(R.id.atv_13);
        rl_13 = findViewById(R.id.rl_13);

        iv_14 = findViewById(R.id.iv_14);
        iv_14.setVisibility(View.VISIBLE);
        iv_14.setOnClickListener(this);
        atv_14 = findViewById(R.id.atv_14);
        rl_14 = findViewById(R.id.rl_14);

        iv_15 = findViewById(R.id.iv_15);
        iv_15.setVisibility(View.VISIBLE);
        iv_15.setOnClickListener(this);
        atv_15 = findViewById(R.id.atv_15);
        rl_15 = findViewById(R.id.rl_15);

        iv_16 = findViewById(R.id.iv_16);
        iv_16.setVisibility(View.VISIBLE);
        iv_16.setOnClickListener(this);
        atv_16 = findViewById(R.id.atv_16);
        rl_16 = findViewById(R.id.rl_16);

    }

    @Override
    public void onClick(View view) {
        // Every case runs the same two-step flip on its own card; only the image, container and
        // label differ.
        switch (view.getId()) {
            case R.id.iv_1:
                // oa1 shrinks the image's horizontal scale from 1 to 0 so it looks edge-on; oa2
                // scales it back from 0 to 1.
                oa1 = ObjectAnimator.ofFloat(iv_1, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_1, "scaleX", 0f, 1f);
                // The shrink decelerates into the edge-on moment; the return eases in and out.
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                // All reveal work waits until the shrink ends, so the swap happens while the image
                // has zero width.
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Hiding the image and showing the container switches the card to its
                        // revealed side.
                        iv_1.setVisibility(View.GONE);
                        rl_1.setVisibility(View.VISIBLE);
                        // The value is read at reveal time, which is why result always matches the
                        // card just flipped.
                        result = atv_1.getText().toString();
                        oa2.start();
                        // Opens the reward dialog right after the second half starts, so the two
                        // run together.
                        ShowDialog();
                    }
                });
                // Starting oa1 triggers the chain; without it neither the reveal nor the dialog
                // would happen.
                oa1.start();
                break;
            case R.id.iv_2:
                // Same flip as the first card, applied to card 2.
                oa1 = ObjectAnimator.ofFloat(iv_2, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_2, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_2.setVisibility(View.GONE);
                        rl_2.setVisibility(View.VISIBLE);
                        result = atv_2.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_3:
                oa1 = ObjectAnimator.ofFloat(iv_3, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_3, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_3.setVisibility(View.GONE);
                        rl_3.setVisibility(View.VISIBLE);
                        result = atv_3.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_4:
                oa1 = ObjectAnimator.ofFloat(iv_4, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_4, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_4.setVisibility(View.GONE);
                        rl_4.setVisibility(View.VISIBLE);
                        result = atv_4.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_5:
                oa1 = ObjectAnimator.ofFloat(iv_5, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_5, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_5.setVisibility(View.GONE);
                        rl_5.setVisibility(View.VISIBLE);
                        result = atv_5.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_6:
                oa1 = ObjectAnimator.ofFloat(iv_6, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_6, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_6.setVisibility(View.GONE);
                        rl_6.setVisibility(View.VISIBLE);
                        result = atv_6.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_7:
                oa1 = ObjectAnimator.ofFloat(iv_7, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_7, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_7.setVisibility(View.GONE);
                        rl_7.setVisibility(View.VISIBLE);
                        result = atv_7.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_8:
                oa1 = ObjectAnimator.ofFloat(iv_8, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_8, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_8.setVisibility(View.GONE);
                        rl_8.setVisibility(View.VISIBLE);
                        result = atv_8.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_9:
                oa1 = ObjectAnimator.ofFloat(iv_9, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_9, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_9.setVisibility(View.GONE);
                        rl_9.setVisibility(View.VISIBLE);
                        result = atv_9.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_10:
                oa1 = ObjectAnimator.ofFloat(iv_10, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_10, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_10.setVisibility(View.GONE);
                        rl_10.setVisibility(View.VISIBLE);
                        result = atv_10.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_11:
                oa1 = ObjectAnimator.ofFloat(iv_11, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_11, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_11.setVisibility(View.GONE);
                        rl_11.setVisibility(View.VISIBLE);
                        result = atv_11.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_12:
                oa1 = ObjectAnimator.ofFloat(iv_12, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_12, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_12.setVisibility(View.GONE);
                        rl_12.setVisibility(View.VISIBLE);
                        result = atv_12.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_13:
                oa1 = ObjectAnimator.ofFloat(iv_13, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_13, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_13.setVisibility(View.GONE);
                        rl_13.setVisibility(View.VISIBLE);
                        result = atv_13.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_14:
                oa1 = ObjectAnimator.ofFloat(iv_14, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_14, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_14.setVisibility(View.GONE);
                        rl_14.setVisibility(View.VISIBLE);
                        result = atv_14.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_15:
                oa1 = ObjectAnimator.ofFloat(iv_15, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_15, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_15.setVisibility(View.GONE);
                        rl_15.setVisibility(View.VISIBLE);
                        result = atv_15.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
            case R.id.iv_16:
                oa1 = ObjectAnimator.ofFloat(iv_16, "scaleX", 1f, 0f);
                oa2 = ObjectAnimator.ofFloat(iv_16, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_16.setVisibility(View.GONE);
                        rl_16.setVisibility(View.VISIBLE);
                        result = atv_16.getText().toString();
                        oa2.start();
                        ShowDialog();
                    }
                });
                oa1.start();
                break;
        }
    }

    /**
     * Returns a value from 100 to 299: nextInt(200) yields 0 to 199, then 100 is added, so a draw
     * of 73 gives 173.
     */
    public int Random() {
        Random random = new Random();
        return random.nextInt(200) + 100;
    }

    /**
     * Writes an independent draw into each of the sixteen labels, so values can repeat between
     * cards.
     */
    public void Set_Random_Number() {
        atv_1.setText("" + Random());
        atv_2.setText("" + Random());
        atv_3.setText("" + Random());
        atv_4.setText("" + Random());
        atv_5.setText("" + Random());
        atv_6.setText("" + Random());
        atv_7.setText("" + Random());
        atv_8.setText("" + Random());
        atv_9.setText("" + Random());
        atv_10.setText("" + Random());
        atv_11.setText("" + Random());
        atv_12.setText("" + Random());
        atv_13.setText("" + Random());
        atv_14.setText("" + Random());
        atv_15.setText("" + Random());
        atv_16.setText("" + Random());
    }

    /**
     * Re-enables taps on all sixteen images; cards already flipped are GONE and stay hidden.
     */
    public void Enable() {
        iv_1.setEnabled(true);
        iv_2.setEnabled(true);
        iv_3.setEnabled(true);
        iv_4.setEnabled(true);
        iv_5.setEnabled(true);
        iv_6.setEnabled(true);
        iv_7.setEnabled(true);
        iv_8.setEnabled(true);
        iv_9.setEnabled(true);
        iv_10.setEnabled(true);
        iv_11.setEnabled(true);
        iv_12.setEnabled(true);
        iv_13.setEnabled(true);
        iv_14.setEnabled(true);
        iv_15.setEnabled(true);
        iv_16.setEnabled(true);
    }

    /**
     * Blocks taps on all cards, used while no flips remain or the hourly lock is active.
     */
    public void Disable() {
        iv_1.setEnabled(false);
        iv_2.setEnabled(false);
        iv_3.setEnabled(false);
        iv_4.setEnabled(false);
        iv_5.setEnabled(false);
        iv_6.setEnabled(false);
        iv_7.setEnabled(false);
        iv_8.setEnabled(false);
        iv_9.setEnabled(false);
        iv_10.setEnabled(false);
        iv_11.setEnabled(false);
        iv_12.setEnabled(false);
        iv_13.setEnabled(false);
        iv_14.setEnabled(false);
        iv_15.setEnabled(false);
        iv_16.setEnabled(false);
    }

    /**
     * Fills the reused dialog with the last revealed value, requests a fresh native ad for it,
     * wires the reward button and shows it.
     */
    private void ShowDialog() {
        // Button and label are looked up again on each call, but since the dialog is the same
        // object they resolve to the same views.
        Button btn_get_points = conform_dialog.findViewById(R.id.btn_get_points);
        btn_get_points.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(FlipCardActivity.this));

        AppTextView atv = conform_dialog.findViewById(R.id.atv_point_value);
        atv.setText(result + " Points Added Successfully");

        // Each opening of the dialog requests a new native ad; the previous one is released inside
        // the loader.
        LoadNativeAdDialog();

        btn_get_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes before any interstitial appears, so the ad is not hidden
                // behind it.
                conform_dialog.dismiss();

                // When is_first is true the Facebook interstitial path runs and its dismissal sets
                // the flag false; otherwise a StartApp interstitial is shown and the flag is set
                // back to true, so the two sources alternate across clicks.
                if (AppClass.is_first) {
                    LoadFBInterstitialAdDialog();
                } else {
                    StartAppAd.showAd(FlipCardActivity.this);
                    AppClass.is_first = true;
                }

                // Points build up in preferences: with 500 stored and result "173", 673 is saved
                // and shown.
                int points = myPref.getPref("points", 0) + Integer.parseInt(result);
                myPref.setPref("points", points);
                atv_coin_value.setText("" + myPref.getPref("points", 0));

                // A stored 0 skips the countdown, so points are still added but no lock starts.
                int flip_left = myPref.getPref("flip_left", 0);
                if (flip_left != 0) {
                    flip_left = flip_left - 1;
                    myPref.setPref("flip_left", flip_left);
                    atv_flip_left_value.setText("" + myPref.getPref("flip_left", 0));
                    // The flip that brings the count from 1 to 0 starts the lock; later rewards
                    // see 0 and skip this block.
                    if (flip_left == 0) {

                        Disable();

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        // Unlock time is now plus one hour; at 23:30 this rolls into 00:30 of the
                        // next day and the calendar carries the date change.
                        calendar.add(Calendar.HOUR, 1);
                        // Stored with the full date so that onResume can compare against the
                        // current moment across midnight.
                        String strNextWorkingDate = formatter.format(calendar.getTime());
                        myPref.setPref("after_two_flip", strNextWorkingDate);

                        // Only the clock time is handed to Notification, which rebuilds the date
                        // itself; for an unlock at 15:20:05 this is "15:20:05".
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                        String time = dateFormat.format(calendar.getTime());

                        // Twelve-hour label for the screen, for example "03:20 PM" for the same
                        // unlock time.
                        SimpleDateFormat clock_format = new SimpleDateFormat("hh:mm aa");
                        String unlock_label = clock_format.format(calendar.getTime());

                        atv_time_left_value.setText(unlock_label);
                        Notification(time);
                    }
                }

            }
        });
        // Shown after the listener is set, so the button is already wired when it appears.
        conform_dialog.show();

    }

    /**
     * Schedules a repeating alarm that delivers a broadcast to FlipCardReceiver at the given clock
     * time, choosing today or tomorrow depending on whether that time has already passed.
     */
    public void Notification(String time) {

        // Expects exactly three colon-separated integer fields in hours, minutes and seconds
        // order, as produced by the "HH:mm:ss" formats in this class.
        String[] timearray = time.split(":");
        int hour = Integer.parseInt(timearray[0]);
        int minute = Integer.parseInt(timearray[1]);
        int seconds = Integer.parseInt(timearray[2]);

        // Starts from today's date and overwrites the time fields, zeroing milliseconds so the
        // trigger lands on the whole second.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, seconds);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar current_cal = Calendar.getInstance();
        // If the rebuilt time is already past, it moves to tomorrow: for "00:30:00" computed at
        // 23:30, today's 00:30 is behind the current time, so the alarm is set for the next day's
        // 00:30.
        if (current_cal.after(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }

        // A fixed request code with the same intent makes every call refer to the same
        // PendingIntent, so a new schedule replaces the earlier alarm rather than adding another.
        int REQUEST_CODE = 10000;
        Intent myIntent = new Intent(FlipCardActivity.this, FlipCardReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(FlipCardActivity.this, REQUEST_CODE, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires against wall-clock time even if the device is asleep, and INTERVAL_DAY
        // makes the broadcast repeat at that time each day after the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Shows a StartApp interstitial and finishes the activity directly instead of calling the
     * superclass.
     */
    @Override
    public void onBackPressed() {
        StartAppAd.showAd(FlipCardActivity.this);
        finish();
    }


    /**
     * Shows a non-cancelable dialog with the given message; only the interstitial callbacks or
     * onDestroy dismiss it.
     */
    public void LoadingDialog(String message) {
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        loading_dialog.setCancelable(false);
        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setText(message);
        loading_dialog.show();
    }

    /**
     * Shows the loading dialog, discards any previous interstitial, then loads a new one; the
     * listener either displays it or falls back to a StartApp interstitial.
     */
    private void LoadFBInterstitialAdDialog() {
        // The loading dialog goes up first so the screen is covered while the request is in
        // flight.
        LoadingDialog("Ad Loading...");

        // Destroying the old instance before replacing it releases its resources and stops its
        // callbacks from reaching this screen.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        // Create the interstitialAd
        interstitialAd = new InterstitialAd(FlipCardActivity.this, AppClass.fb_interstitial);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // The loading dialog is normally dismissed already in onAdLoaded; the null check
                // keeps this call harmless.
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // Clearing the flag makes the next reward click use the StartApp interstitial.
                AppClass.is_first = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB Interstitial:", "Interstitial Error...");
                // On failure the loading dialog must close here, because no display callback will
                // follow.
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // Falls back to a StartApp interstitial; is_first stays true, so the next reward
                // tries the Facebook interstitial again.
                StartAppAd.showAd(FlipCardActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Interstitial:", "Interstitial Loaded...");
                // Shows only if the field still holds a loaded ad, closing the loading dialog
                // first so it does not sit above the interstitial.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (loading_dialog != null) {
                        loading_dialog.dismiss();
                    }
                    interstitialAd.show();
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
        };

        // The listener is attached before loadAd so no callback can be missed.
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();

    }

    /**
     * Loads a native banner into the screen's ad area; a failure hands the slot to the StartApp
     * small native ad.
     */
    private void LoadFBNativeBannerAd() {
        rel_fb_ad_layout_native_banner = findViewById(R.id.ad_layout_native_banner);
        rel_fb_ad_layout_native_banner.setVisibility(View.VISIBLE);

        // Uses the native banner placement id kept in AppClass.
        nativeBannerAd = new NativeBannerAd(FlipCardActivity.this, AppClass.fb_native_banner);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only the error path starts the StartApp banner, so both are not normally loaded
                // at once.
                LoadStartNativeBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A successful load hides the StartApp fallback container so only this ad shows.
                rl_startappNativeBanner = findViewById(R.id.rl_startappNativeBanner);
                rl_startappNativeBanner.setVisibility(View.GONE);
                // Race condition, load() called again before last ad was displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                NativeBannerInflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }

    /**
     * Fills a freshly inflated native banner layout with the ad's fields and registers it so the
     * SDK can track impressions and clicks.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration on this ad before a new one is made.
        nativeBannerAd.unregisterView();

        nativeAdLayout_native_banner = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout_native_banner.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(FlipCardActivity.this);
        // Inflated with attachToRoot false and then added, so the row keeps its layout params from
        // the parent.
        adView_native_banner = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout_native_banner, false);
        nativeAdLayout_native_banner.addView(adView_native_banner);

        RelativeLayout adChoicesContainer = adView_native_banner.findViewById(R.id.ad_choices_container);
        // The ad-options control is placed at index 0 of its container after the container is
        // emptied.
        AdOptionsView adOptionsView = new AdOptionsView(FlipCardActivity.this, nativeBannerAd, nativeAdLayout_native_banner);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView_native_banner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView_native_banner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView_native_banner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView_native_banner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView_native_banner.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // The call-to-action is INVISIBLE rather than GONE when absent, so the row keeps its
        // space.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the call-to-action button is clickable; the icon view is passed separately for the
        // SDK to fill.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView_native_banner, nativeAdIconView, clickableViews);
    }


    /**
     * Loads one StartApp native ad into the reward dialog; it runs only after the Facebook native
     * ad in the dialog reports an error.
     */
    private void LoadStartNativeDialog() {

        // Replaces the shared field, which this listener reads back when the ad arrives.
        startAppNativeAd = new StartAppNativeAd(FlipCardActivity.this);

        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

                // Reads the ads from the field at callback time, not from a captured instance.
                ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();

                NativeAdDetails nativeAdDetails = null;

                // An empty list leaves details null and the method returns, so the dialog area
                // stays as it was.
                if (nativeAds.size() > 0)
                    nativeAdDetails = nativeAds.get(0);

                if (nativeAdDetails == null)
                    return;

                LinearLayout nativeAdLayout = conform_dialog.findViewById(R.id.nativeAdLayout);
                LayoutInflater inflater = LayoutInflater.from(FlipCardActivity.this);
                LinearLayout nativeAdLayoutView = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad_big, nativeAdLayout, false);
                // The container is emptied before adding, so repeated fallbacks across flips do
                // not stack ads.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(nativeAdLayoutView);

                ImageView adMedia = nativeAdLayoutView.findViewById(R.id.native_ad_media);

                // The bitmap is available because auto bitmap download is requested below; Glide
                // loads it into the media view.
                Glide.with(FlipCardActivity.this).asBitmap().load(nativeAdDetails.getImageBitmap()).into(adMedia);

                // Title, description and rating are looked up on the dialog, where the inflated
                // layout now lives.
                TextView nativeAdTitle = conform_dialog.findViewById(R.id.iv_title);
                nativeAdTitle.setText(nativeAdDetails.getTitle());

                TextView nativeAdDesc = conform_dialog.findViewById(R.id.tv_desc);
                nativeAdDesc.setText(nativeAdDetails.getDescription());

                RatingBar ratingBar = conform_dialog.findViewById(R.id.ad_stars);
                ratingBar.setRating(nativeAdDetails.getRating());

                // Registers the whole container so taps anywhere in it go to the ad.
                nativeAdDetails.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }
        };

        // One ad is requested with its image bitmap downloaded automatically.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)                // Number of ads to preload.
                .setAutoBitmapDownload(true)    // Set true to download an Image Bitmap.
                .setPrimaryImageSize(2), nativeAdListener);


    }

    /**
     * Loads one StartApp native ad into the screen's banner area; it runs when the Facebook native
     * banner fails.
     */
    private void LoadStartNativeBanner() {

        startAppNativeAd = new StartAppNativeAd(FlipCardActivity.this);
        // The listener keeps this instance, so a dialog load that replaces the field cannot
        // hand it the dialog's ads.
        StartAppNativeAd screen_native_ad = startAppNativeAd;

        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

                ArrayList<NativeAdDetails> nativeAds = screen_native_ad.getNativeAds();

                NativeAdDetails nativeAdDetails = null;

                if (nativeAds.size() > 0)
                    nativeAdDetails = nativeAds.get(0);

                if (nativeAdDetails == null)
                    return;

                // Looks up the banner container on the activity layout, not the dialog.
                LinearLayout nativeAdLayout = findViewById(R.id.nativebannerAdLayout);
                LayoutInflater inflater = LayoutInflater.from(FlipCardActivity.this);
                LinearLayout nativeAdLayoutView = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad_small, nativeAdLayout, false);
                // Adds the small layout without clearing the container, since this path runs once
                // per failed banner load.
                nativeAdLayout.addView(nativeAdLayoutView);

                ImageView adMedia = nativeAdLayoutView.findViewById(R.id.native_ad_media);

                Glide.with(FlipCardActivity.this).asBitmap().load(nativeAdDetails.getImageBitmap()).into(adMedia);

                // These ids are resolved from the activity, so they must exist in the small layout
                // now attached to it.
                TextView nativeAdTitle = findViewById(R.id.iv_title);
                nativeAdTitle.setText(nativeAdDetails.getTitle());

                TextView nativeAdDesc = findViewById(R.id.tv_desc);
                nativeAdDesc.setText(nativeAdDetails.getDescription());

                RatingBar ratingBar = findViewById(R.id.ad_stars);
                ratingBar.setRating(nativeAdDetails.getRating());

                nativeAdDetails.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }
        };

        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)                // Number of ads to preload.
                .setAutoBitmapDownload(true)    // Set true to download an Image Bitmap.
                .setPrimaryImageSize(2), nativeAdListener);


    }

    /**
     * Refreshes totals from preferences, then decides whether the cards are playable from the
     * remaining flips and any stored unlock time.
     */
    @Override
    protected void onResume() {
        // Preferences may have changed while the screen was away, so both counters are redrawn on
        // every resume.
        atv_coin_value.setText("" + myPref.getPref("points", 0));
        atv_flip_left_value.setText("" + myPref.getPref("flip_left", 0));

        // A stored "after_two_flip" time overrides this below; with none, the cards stay disabled
        // at 0 flips.
        if (myPref.getPref("flip_left", 0) == 0) {
            Disable();
        } else {
            Enable();
        }

        super.onResume();

        // Forwards the lifecycle event to the StartApp ad instance.
        if (startAppAd != null) {
            startAppAd.onResume();
        }

        // An empty string means no lock is pending.
        String after_two_flip = myPref.getPref("after_two_flip", "");

        if (!after_two_flip.equalsIgnoreCase("")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Date next_working_date = null;
            try {
                // A parse failure leaves the date null, which the check below treats the same as
                // an expired lock.
                next_working_date = formatter.parse(after_two_flip);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long current_time = System.currentTimeMillis();

            // Once the stored unlock time has passed, or cannot be read back, the lock is cleared
            // and the flip count is reset to 8. Otherwise the cards stay disabled and the alarm is
            // scheduled again for the same time.
            if (next_working_date == null || current_time > next_working_date.getTime()) {
                myPref.setPref("after_two_flip", "");
                myPref.setPref("flip_left", 8);
                atv_flip_left_value.setText("" + myPref.getPref("flip_left", 0));
                atv_time_left_value.setText("00");

                Enable();
            } else {
                Disable();
                // Extracts the clock time of the stored unlock so the alarm is set again;
                // repeating requests replace the earlier one through the shared PendingIntent.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                String time = dateFormat.format(next_working_date.getTime());

                SimpleDateFormat clock_format = new SimpleDateFormat("hh:mm aa");
                String unlock_label = clock_format.format(next_working_date.getTime());

                atv_time_left_value.setText(unlock_label);

                Notification(time);
            }
        } else if (myPref.getPref("flip_left", 0) != 0) {
            // With no lock and flips remaining, play stays enabled.
            Enable();
        }

    }

    /**
     * Forwards the pause to the StartApp ad after the superclass handles it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    /**
     * Releases every ad object this screen may have created, then dismisses the loading dialog so
     * its window is not left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {

        // The media view is kept in a field by InflateAdDialog only so it can be destroyed here.
        if (nativeAdMedia1 != null) {
            nativeAdMedia1.destroy();
        }
        if (nativeAd1 != null) {
            nativeAd1.unregisterView();
            nativeAd1.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        // The loading dialog may still be showing if the interstitial never called back.
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Loads a Facebook native ad into the reward dialog each time it opens; an error switches the
     * dialog to the StartApp native ad.
     */
    private void LoadNativeAdDialog() {
        // The ad area is made visible before the load so either source has a place to draw.
        rel_fb_ad_layout = conform_dialog.findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);

        // The previous dialog ad is released before it is replaced.
        if (nativeAd1 != null) {
            nativeAd1.unregisterView();
            nativeAd1.destroy();
        }
        // Uses the native placement id kept in AppClass; the field is what the identity check in
        // onAdLoaded compares against.
        nativeAd1 = new NativeAd(this, AppClass.fb_native);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Makes the StartApp area visible before loading into it, since onAdLoaded hides
                // it on a successful Facebook load.
                RelativeLayout rl_startappNative = conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.VISIBLE);

                LoadStartNativeDialog();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Hides the fallback area in case an earlier flip had shown it.
                RelativeLayout rl_startappNative = conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);

                // Race condition, load() called again before last ad was displayed
                if (nativeAd1 == null || nativeAd1 != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                InflateAdDialog(nativeAd1);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Request an ad
        nativeAd1.setAdListener(nativeAdListener);
        nativeAd1.loadAd();
    }

    /**
     * Inflates the full native ad layout into the dialog, binds its text fields and registers
     * media, icon and clickable views with the SDK.
     */
    private void InflateAdDialog(NativeAd nativeAd) {
        // Drops any earlier registration on this ad before binding it to new views.
        nativeAd.unregisterView();

        nativeAdLayout1 = conform_dialog.findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout1, false);
        // Clearing first keeps a single ad in the container across repeated flips.
        nativeAdLayout1.removeAllViews();
        nativeAdLayout1.addView(adView1);

        LinearLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout1);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView1.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
        // Stored in a field rather than a local so onDestroy can destroy it.
        nativeAdMedia1 = adView1.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView1.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The call-to-action stays in the layout when absent but is hidden, keeping the layout
        // height stable.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Title and call-to-action are the only clickable parts; media and icon are passed
        // separately to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adView1,
                nativeAdMedia1,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Creates and loads a standard 50-dp-high banner in the bottom container.
     */
    private void LoadFbBannerView() {
        // Any earlier banner is destroyed first so only one instance remains loaded.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        bannerAdView = new AdView(FlipCardActivity.this, AppClass.fb_banner, AdSize.BANNER_HEIGHT_50);

        // The view is added before loadAd, so it already has its place in the layout when content
        // arrives.
        bannerAdContainer.addView(bannerAdView);

        // No listener is set, so load results are not observed here.
        bannerAdView.loadAd();

    }
}
