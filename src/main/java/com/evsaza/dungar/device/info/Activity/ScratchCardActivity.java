/*
 * Runs a scratch-card reward screen. Scratching reveals a random point award, and the confirmation
 * dialog adds it to a total stored in MyPref and uses up one stored scratch. While the count stays
 * above zero, ScratchBroadcastService runs a countdown between scratches; its progress reaches the
 * screen through the timer_method callbacks and through a broadcast receiver that is registered in
 * onResume and unregistered in onPause. Using the last scratch stores an unlock time one hour
 * ahead and schedules an alarm for it. onResume refills the count to 10 once that time has passed.
 * Facebook native, banner and interstitial ads fill the screen and the dialog, and StartApp ads
 * stand in when a Facebook load fails.
 */
package com.evsaza.dungar.device.info.Activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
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
import com.evsaza.dungar.device.info.Firebase.ScratchCardReceiver;
import com.evsaza.dungar.device.info.R;
import com.evsaza.dungar.device.info.ScratchBroadcastService;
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
import java.util.concurrent.TimeUnit;

/**
 * The two timer_method callbacks drive the countdown display. onResume publishes this instance
 * through the static ScratchBroadcastService.activity, and onDestroy clears that reference only if
 * it still points here.
 */
public class ScratchCardActivity extends AppCompatActivity implements ScratchBroadcastService.timer_method {

    ScratchView scratch_view;
    TextView tv_value, tv_value1;
    ImageView iv_coin;
    /**
     * Visibility of these four views encodes three states. The card alone means scratching is
     * open. rl_time with ll_seconds means the between-scratch countdown is running. rl_time with
     * ll_hours means waiting for the unlock time.
     */
    RelativeLayout rl_saratch, rl_time, rl_bottom;
    LinearLayout ll_seconds, ll_hours;
    /**
     * atv_time_left_value holds either a seconds count or an "hh:mm aa" unlock label, depending on
     * which wait is active.
     */
    AppTextView atv_seconds_value, atv_hours_value, atv_coin_value, atv_scratch_left_value, atv_time_left_value;

    private Dialog loading_dialog;
    private TextView loading_dialog_message;
    private InterstitialAd interstitialAd;
    private Dialog conform_dialog;
    private NativeAd nativeAd1;
    private NativeAdLayout nativeAdLayout1;
    private LinearLayout adView1;
    MediaView nativeAdMedia1;
    private RelativeLayout bannerAdContainer;
    private com.facebook.ads.AdView bannerAdView;
    MyPref myPref;
    RelativeLayout rel_fb_ad_layout;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adView_native_banner;
    private NativeAdLayout nativeAdLayout_native_banner;
    RelativeLayout rel_fb_ad_layout_native_banner;
    /**
     * Forwarded onResume and onPause from the activity's own lifecycle methods. The static showAd
     * calls used elsewhere do not go through this instance.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Replaced by a fresh instance at the start of each StartApp native load, so it holds
     * whichever load started last.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Overwritten by each StartApp native load; it holds only the most recent listener.
     */
    AdEventListener nativeAdListener;

    /**
     * Forwards every matching broadcast to updateGUI while registered, which is between onResume
     * and onPause.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };
    RelativeLayout rl_startappNativeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);
        AppClass.BottomNavigationColor(ScratchCardActivity.this);
        myPref = new MyPref(ScratchCardActivity.this);
        rl_bottom = findViewById(R.id.rl_bottom);
        // Giving rl_bottom a click listener makes it clickable, so taps on it are consumed there
        // rather than reaching views behind it.
        rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_value = findViewById(R.id.tv_value);
        tv_value1 = findViewById(R.id.tv_value1);
        iv_coin = findViewById(R.id.iv_coin);
        rl_saratch = findViewById(R.id.rl_saratch);
        rl_time = findViewById(R.id.rl_time);
        ll_seconds = findViewById(R.id.ll_seconds);
        ll_hours = findViewById(R.id.ll_hours);
        atv_seconds_value = findViewById(R.id.atv_seconds_value);
        atv_hours_value = findViewById(R.id.atv_hours_value);
        atv_coin_value = findViewById(R.id.atv_coin_value);
        atv_scratch_left_value = findViewById(R.id.atv_scratch_left_value);
        atv_time_left_value = findViewById(R.id.atv_time_left_value);
        // One dialog is built here and reused for every reveal. Being non-cancelable, it can only
        // be closed through btn_get_points in ShowDialog.
        conform_dialog = new Dialog(ScratchCardActivity.this, R.style.TransparentBackground);
        conform_dialog.setContentView(R.layout.spin_win_dialog);
        conform_dialog.setCancelable(false);
        conform_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both screen ads start loading before the scratch view is wired up. Their results arrive
        // later through listeners.
        LoadFBNativeBannerAd();
        LoadFbBannerView();

        scratch_view = findViewById(R.id.scratch_view);
        // onRevealed writes the award into tv_value1 before ShowDialog runs, because the dialog
        // reads the award back from that text.
        scratch_view.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
                tv_value.setText("You've Won");
                iv_coin.setImageResource(R.drawable.coin);
                // The empty-string prefix turns the int into text. ShowDialog later parses this
                // text with Integer.parseInt, so it must stay digits only.
                tv_value1.setText("" + getRandomPoints());
                ShowDialog();
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float v) {
                // The percentage is only logged at or above 0.5; the reveal itself is reported
                // through onRevealed.
                if (v >= 0.5) {
                    Log.d("Reveal Percentage", "onRevealPercentChangedListener: " + v);
                }
            }
        });
    }

    /**
     * nextInt(200) yields 0 to 199, and adding 100 gives 100 to 299 inclusive. For example, a draw
     * of 57 awards 157 points.
     */
    public int getRandomPoints() {
        Random rand = new Random();
        return rand.nextInt(200) + 100;
    }

    /**
     * Fills the dialog text, starts a dialog native ad and installs the button handler.
     * setOnClickListener replaces the previous handler, so repeated reveals do not stack handlers.
     */
    private void ShowDialog() {
        Button btn_get_points = conform_dialog.findViewById(R.id.btn_get_points);
        btn_get_points.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(ScratchCardActivity.this));
        AppTextView atv_point_value = conform_dialog.findViewById(R.id.atv_point_value);

        // With an award of 157 the message reads "157 Points Added Successfully".
        atv_point_value.setText(tv_value1.getText().toString() + " Points Added Successfully");
        LoadNativeAdDialog();
        btn_get_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();

                // AppClass.is_first alternates the ad type. When it is false, a StartApp ad shows
                // and the flag becomes true. When it is true, a Facebook interstitial loads, and
                // only its dismissal sets the flag back to false. After a load error the flag
                // stays true, so the next press tries Facebook again.
                if (AppClass.is_first) {
                    LoadFBInterstitialAdDialog();
                } else {
                    StartAppAd.showAd(ScratchCardActivity.this);
                    AppClass.is_first = true;
                }

                // The award is added to the stored total. For example, a stored 400 plus an award
                // of 157 saves 557.
                int point = myPref.getPref("points", 0);
                point = point + Integer.parseInt(tv_value1.getText().toString());
                myPref.setPref("points", point);
                atv_coin_value.setText("" + myPref.getPref("points", 0));
                // At zero, only the points are added, and the scratch count and layout are left as
                // they are. Otherwise one scratch is used. For example, 3 becomes 2 and starts the
                // countdown, while 1 becomes 0 and starts the one-hour wait.
                int scratch_left = myPref.getPref("scratch_left", 0);
                if (scratch_left != 0) {
                    rl_saratch.setVisibility(View.GONE);
                    rl_time.setVisibility(View.VISIBLE);
                    ll_seconds.setVisibility(View.VISIBLE);
                    ll_hours.setVisibility(View.GONE);
                    scratch_left = scratch_left - 1;
                    myPref.setPref("scratch_left", scratch_left);
                    atv_scratch_left_value.setText("" + myPref.getPref("scratch_left", 0));
                    if (scratch_left != 0) {
                        // The service's countdown reaches this screen through tik_tok and
                        // tik_onFinish, or through the broadcast handled by updateGUI.
                        startService(new Intent(ScratchCardActivity.this, ScratchBroadcastService.class));
                    } else {


                        // The unlock time is now plus one hour, saved as "yyyyMMdd_HHmmss" so
                        // onResume can parse it back with the same pattern. A reveal at 14:20:05
                        // stores a value whose time part is 152005.
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        c.add(Calendar.HOUR, 1);
                        String after_two_hour = df.format(c.getTime());
                        myPref.setPref("after_two_hour_scratch", after_two_hour);

                        // Notification expects 24-hour "HH:mm:ss" text, for example "15:20:05".
                        SimpleDateFormat sdf_start_time = new SimpleDateFormat("HH:mm:ss");
                        String time = sdf_start_time.format(c.getTime());
                        Notification(time);

                        // The label uses a 12-hour clock with a marker. In an English locale,
                        // 15:20:05 shows as "03:20 PM".
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                        String unlock_label = sdf.format(c.getTime());
                        atv_time_left_value.setText(unlock_label);
                        atv_hours_value.setText(unlock_label);
                        rl_saratch.setVisibility(View.GONE);
                        rl_time.setVisibility(View.VISIBLE);
                        ll_seconds.setVisibility(View.GONE);
                        ll_hours.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
        conform_dialog.show();
    }

    /**
     * toSeconds truncates, so 4,999 ms shows as 4. The bare number and the "Please Wait" message
     * are set together.
     */
    @Override
    public void tik_tok(long millisUntilFinished) {

        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        atv_time_left_value.setText("" + seconds);
        atv_seconds_value.setText("Please Wait " + seconds + " Seconds");
    }

    /**
     * Restores the card layout and stops the countdown service, so the next scratch can start it
     * again.
     */
    @Override
    public void tik_onFinish(Boolean isFinished) {
        rl_saratch.setVisibility(View.VISIBLE);
        rl_time.setVisibility(View.GONE);
        ll_seconds.setVisibility(View.GONE);
        ll_hours.setVisibility(View.GONE);
        stopService(new Intent(ScratchCardActivity.this, ScratchBroadcastService.class));
    }

    /**
     * Intents without extras are ignored. A "start" extra of true selects the countdown layout,
     * and false or absent selects the card layout.
     */
    private void updateGUI(Intent intent) {
        if (intent.getExtras() != null) {
            boolean isRunning = intent.getBooleanExtra("start", false);
            if (isRunning) {
                rl_saratch.setVisibility(View.GONE);
                rl_time.setVisibility(View.VISIBLE);
                ll_seconds.setVisibility(View.VISIBLE);
                ll_hours.setVisibility(View.GONE);

                // Unlike tik_tok, no unit conversion is applied here, so the "countdown" value is
                // shown exactly as sent, or as 0 when it is absent.
                long millisUntilFinished = intent.getLongExtra("countdown", 0);
                atv_time_left_value.setText("" + millisUntilFinished);
                atv_seconds_value.setText("Please Wait " + millisUntilFinished + " Seconds");
            } else {
                rl_saratch.setVisibility(View.VISIBLE);
                rl_time.setVisibility(View.GONE);
                ll_seconds.setVisibility(View.GONE);
                ll_hours.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes "HH:mm:ss" text and sets those fields on today's date, with milliseconds zeroed. Text
     * without three numeric colon-separated parts throws from the array index or from parseInt.
     */
    public void Notification(String time) {
        String[] arr = time.split(":");
        int hours = Integer.parseInt(arr[0]);
        int minutes = Integer.parseInt(arr[1]);
        int seconds = Integer.parseInt(arr[2]);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, seconds);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar calendar1 = Calendar.getInstance();
        // after is strict: a time already passed moves to tomorrow, and an equal time stays today.
        // For example, at 15:30, a time of 15:20:05 is scheduled for tomorrow at 15:20:05.
        if (calendar1.after(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }
        // The alarm fires a broadcast to ScratchCardReceiver when it is due.
        Intent intent = new Intent(this, ScratchCardReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock time and wakes the device. Request code 10000 with
        // FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so each call replaces
        // the earlier alarm instead of adding a second one. The alarm then repeats every 24 hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Shows a StartApp ad and finishes, rather than taking the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        StartAppAd.showAd(ScratchCardActivity.this);
        finish();
    }

    /**
     * Each call builds a new dialog and overwrites the reference, so only the latest dialog
     * is reachable for dismissal.
     */
    public void LoadingDialog(String message) {
        loading_dialog = new Dialog(ScratchCardActivity.this, R.style.TransparentBackground);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is added.
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        loading_dialog.setCancelable(false);
        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setText(message);
        loading_dialog.show();
    }

    /**
     * Shows the loading dialog, then replaces any earlier interstitial before loading a new one.
     * The dialog is dismissed on dismissal, error or load, whichever callback comes first.
     */
    private void LoadFBInterstitialAdDialog() {
        LoadingDialog("Ad Loading...");
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(ScratchCardActivity.this, AppClass.fb_interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // Setting the flag false makes the next button press show a StartApp ad instead.
                AppClass.is_first = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Interstitial:", "Interstitial Error...");
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }

                // When the Facebook interstitial fails, a StartApp ad takes its place, so the
                // press still shows an ad.
                StartAppAd.showAd(ScratchCardActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Loaded...");
                // The dialog is dismissed and the ad shown only when the current field holds a
                // loaded ad.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (loading_dialog != null) {
                        loading_dialog.dismiss();
                    }
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Click...");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Logging...");
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows the native-banner slot and loads a Facebook native banner. A load error reveals the
     * StartApp container and loads the fallback, and a successful load hides that container.
     */
    private void LoadFBNativeBannerAd() {
        rel_fb_ad_layout_native_banner = findViewById(R.id.ad_layout_native_banner);
        rel_fb_ad_layout_native_banner.setVisibility(View.VISIBLE);
        nativeBannerAd = new NativeBannerAd(this, AppClass.fb_native_banner);
        // Set the listener
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                rl_startappNativeBanner = findViewById(R.id.rl_startappNativeBanner);
                rl_startappNativeBanner.setVisibility(View.VISIBLE);
                LoadStartNativeBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                rl_startappNativeBanner = findViewById(R.id.rl_startappNativeBanner);
                rl_startappNativeBanner.setVisibility(View.GONE);
                // Callbacks for any ad other than the current field are ignored, so a replaced ad
                // never gets inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate NativeBannerAdView into the containerView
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

        // load the ad
        nativeBannerAd.loadAd();
    }

    /**
     * unregisterView clears any earlier registration before the views are registered again below.
     * The inflated view is added without clearing the container first.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        nativeAdLayout_native_banner = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout_native_banner.setVisibility(View.VISIBLE);
        // Inflating with attachToRoot false gives layout params from the container without adding
        // the view; addView then attaches it.
        adView_native_banner = (LinearLayout) LayoutInflater.from(ScratchCardActivity.this).inflate(R.layout.native_banner_ad, nativeAdLayout_native_banner, false);
        nativeAdLayout_native_banner.addView(adView_native_banner);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView_native_banner.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is built from this ad and its layout, then placed first in the choices
        // container after that container is emptied.
        AdOptionsView adOptionsView = new AdOptionsView(ScratchCardActivity.this, nativeBannerAd, nativeAdLayout_native_banner);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView_native_banner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView_native_banner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView_native_banner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView_native_banner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView_native_banner.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button takes clicks; the icon view is passed so the SDK can fill
        // it.
        nativeBannerAd.registerViewForInteraction(adView_native_banner, nativeAdIconView, clickableViews);
    }

    /**
     * Loads one StartApp native ad into the confirmation dialog when the Facebook dialog ad fails.
     * onReceiveAd reads startAppNativeAd when it runs, so it gets whatever instance the field
     * holds at that moment.
     */
    private void LoadStartNativeDialog() {
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Retreive the native ads - returns an arrayList of NativeAdDetails
                ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();
                NativeAdDetails nativeAd = null;
                // Only the first ad is used. An empty list returns without touching the dialog.
                if (nativeAds.size() > 0) {
                    nativeAd = nativeAds.get(0);
                }
                if (nativeAd == null) {
                    return;
                }
                // Creates the layout and adds it to the predefined Layout
                LinearLayout nativeAdLayout = conform_dialog.findViewById(R.id.nativeAdLayout);
                // The container is emptied before adding, so repeated reveals keep a single ad
                // view in the dialog.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(ScratchCardActivity.this).inflate(R.layout.startapp_native_ad_big, nativeAdLayout, false);
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adView);
                ImageView nativeAdImage = adView.findViewById(R.id.native_ad_media);
                // The bitmap comes with the ad because automatic bitmap download is requested in
                // the load preferences.
                Glide.with(ScratchCardActivity.this).asBitmap().load(nativeAd.getImageBitmap()).into(nativeAdImage);
                // Title, description and rating views are looked up across the whole dialog, not
                // inside the inflated adView.
                TextView iv_title = conform_dialog.findViewById(R.id.iv_title);
                iv_title.setText(nativeAd.getTitle());
                TextView tv_desc = conform_dialog.findViewById(R.id.tv_desc);
                tv_desc.setText(nativeAd.getDescription());
                RatingBar ad_stars = conform_dialog.findViewById(R.id.ad_stars);
                ad_stars.setRating(nativeAd.getRating());
                nativeAd.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Unable to receive an ad
            }
        };

        // Defines the native ad, as well as the amount to return, with listener
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);
    }

    /**
     * Loads one StartApp native ad into the screen's banner slot when the Facebook native banner
     * fails.
     */
    private void LoadStartNativeBanner() {
        startAppNativeAd = new StartAppNativeAd(this);
        // The listener keeps this instance, so a dialog load that replaces the field cannot
        // hand it the dialog's ads.
        StartAppNativeAd screen_native_ad = startAppNativeAd;
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Retreive the native ads - returns an arrayList of NativeAdDetails
                ArrayList<NativeAdDetails> nativeAds = screen_native_ad.getNativeAds();
                NativeAdDetails nativeAd = null;
                if (nativeAds.size() > 0) {
                    nativeAd = nativeAds.get(0);
                }
                if (nativeAd == null) {
                    return;
                }
                // Creates the layout and adds it to the predefined Layout
                LinearLayout nativeAdLayout = findViewById(R.id.nativebannerAdLayout);
                LinearLayout adView = (LinearLayout) LayoutInflater.from(ScratchCardActivity.this).inflate(R.layout.startapp_native_ad_small, nativeAdLayout, false);
                nativeAdLayout.addView(adView);
                ImageView nativeAdImage = adView.findViewById(R.id.native_ad_media);
                Glide.with(ScratchCardActivity.this).asBitmap().load(nativeAd.getImageBitmap()).into(nativeAdImage);
                // findViewById on the activity returns the first view with each id in the
                // hierarchy.
                TextView iv_title = findViewById(R.id.iv_title);
                iv_title.setText(nativeAd.getTitle());
                TextView tv_desc = findViewById(R.id.tv_desc);
                tv_desc.setText(nativeAd.getDescription());
                RatingBar ad_stars = findViewById(R.id.ad_stars);
                ad_stars.setRating(nativeAd.getRating());
                nativeAd.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Unable to receive an ad
            }
        };

        // Defines the native ad, as well as the amount to return, with listener
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);
    }

    /**
     * Re-registers the receiver, reloads the totals from MyPref and chooses the layout. The stored
     * unlock time is checked last, so it has the final say over the layout.
     */
    @Override
    protected void onResume() {
        // Registration here is balanced by unregisterReceiver in onPause, so broadcasts are
        // received only while the screen is in the foreground.
        registerReceiver(br, new IntentFilter("com.evsaza.dungar.device.info.scratch"));
        // Published for the service's use; onDestroy clears it only if it still refers to this
        // instance.
        ScratchBroadcastService.activity = ScratchCardActivity.this;
        atv_coin_value.setText("" + myPref.getPref("points", 0));
        atv_scratch_left_value.setText("" + myPref.getPref("scratch_left", 0));
        // First pass at the layout from the stored count alone. The after_two_hour_scratch check
        // below can override it; when no time is stored the card stays hidden at 0.
        if (myPref.getPref("scratch_left", 0) == 0) {
            rl_saratch.setVisibility(View.GONE);
            rl_time.setVisibility(View.VISIBLE);
            ll_seconds.setVisibility(View.GONE);
            ll_hours.setVisibility(View.VISIBLE);
        } else {
            rl_saratch.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.GONE);
            ll_seconds.setVisibility(View.GONE);
            ll_hours.setVisibility(View.GONE);
        }
        super.onResume();
        // StartApp's interstitial object follows the activity's resume and pause.
        if (startAppAd != null) {
            startAppAd.onResume();
        }
        // An empty value means no wait is pending, and the scratch card is shown if any are left.
        // A stored time replaces the layout chosen from scratch_left above: once it has passed, the
        // card is refilled to 10 scratches and the stored time is cleared. Until then the reopen
        // time is shown and the alarm is re-armed.
        String value_after_two_hour = myPref.getPref("after_two_hour_scratch", "");
        if (!value_after_two_hour.equalsIgnoreCase("")) {
            // The pattern matches the one ShowDialog writes with. Text that does not parse throws
            // ParseException, which is caught here.
            SimpleDateFormat date_format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Date unlock_date = null;
            try {
                unlock_date = date_format.parse(value_after_two_hour);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A stored time that cannot be read back counts as passed.
            long unlock_time = unlock_date != null ? unlock_date.getTime() : 0;
            long this_time = System.currentTimeMillis();
            // The comparison is strict: at exactly the unlock millisecond the wait still shows.
            if (this_time > unlock_time) {
                myPref.setPref("after_two_hour_scratch", "");
                // A refill always sets 10, whatever count was stored before.
                myPref.setPref("scratch_left", 10);
                atv_scratch_left_value.setText("" + myPref.getPref("scratch_left", 0));
                atv_time_left_value.setText("00");
                atv_hours_value.setText("00");
                rl_saratch.setVisibility(View.VISIBLE);
                rl_time.setVisibility(View.GONE);
                ll_seconds.setVisibility(View.GONE);
                ll_hours.setVisibility(View.GONE);
            } else {
                rl_saratch.setVisibility(View.GONE);
                rl_time.setVisibility(View.VISIBLE);
                ll_seconds.setVisibility(View.GONE);
                ll_hours.setVisibility(View.VISIBLE);
                SimpleDateFormat sdf_start_time = new SimpleDateFormat("HH:mm:ss");
                // format accepts the epoch milliseconds as a Number. The result goes back through
                // Notification, which re-arms the same alarm on every resume during the wait.
                String time = sdf_start_time.format(unlock_time);
                Notification(time);

                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                String unlock_label = sdf.format(unlock_time);
                atv_time_left_value.setText(unlock_label);
                atv_hours_value.setText(unlock_label);
            }
        } else if (myPref.getPref("scratch_left", 0) != 0) {
            rl_saratch.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.GONE);
            ll_seconds.setVisibility(View.GONE);
            ll_hours.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registered again by the next onResume.
        unregisterReceiver(br);
        // Paired with the startAppAd.onResume call made in onResume.
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    /**
     * Releases each ad object that was created, dismisses the loading dialog and drops the static
     * service reference.
     */
    @Override
    protected void onDestroy() {
        // The media view is destroyed before its native ad is unregistered and destroyed.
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
        // Dismissing a still-showing dialog here avoids Android's leaked-window error when the
        // activity goes away.
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
        // The reference is cleared only when it still points here, so a newer instance that has
        // already resumed keeps its own.
        if (ScratchBroadcastService.activity == this) {
            ScratchBroadcastService.activity = null;
        }
        super.onDestroy();
    }

    /**
     * Loads a Facebook native ad into the confirmation dialog each time it opens. A failure
     * reveals the dialog's StartApp slot and loads the fallback there.
     */
    private void LoadNativeAdDialog() {
        rel_fb_ad_layout = conform_dialog.findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        // The previous dialog ad is released before it is replaced.
        if (nativeAd1 != null) {
            nativeAd1.unregisterView();
            nativeAd1.destroy();
        }
        // The new ad is stored in the field before loading, so onAdLoaded can check that it is
        // still the current one.
        nativeAd1 = new NativeAd(ScratchCardActivity.this, AppClass.fb_native);
        // Set the Listener.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {
                // The StartApp slot is shown before the fallback load, so the received ad has a
                // visible place to go.
                RelativeLayout rl_startappNative = conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.VISIBLE);
                LoadStartNativeDialog();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                RelativeLayout rl_startappNative = conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                // Callbacks for any ad other than the current nativeAd1 are ignored.
                if (nativeAd1 == null || nativeAd1 != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                InflateAdDialog(nativeAd1);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        nativeAd1.setAdListener(nativeAdListener);

        // Initiate a request to load an ad.
        nativeAd1.loadAd();
    }

    /**
     * The parameter shadows the field of the same name; its one caller passes that field.
     */
    private void InflateAdDialog(NativeAd nativeAd1) {
        // Any earlier view registration is cleared before the ad is registered with the new views.
        nativeAd1.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout1 = conform_dialog.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(ScratchCardActivity.this);
        // Inflate the Ad view.
        adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout1, false);
        // The container is emptied before adding, so reopening the dialog keeps a single native ad
        // view.
        nativeAdLayout1.removeAllViews();
        nativeAdLayout1.addView(adView1);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ScratchCardActivity.this, nativeAd1, nativeAdLayout1);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView1.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
        // Stored in a field so onDestroy can destroy the media view.
        nativeAdMedia1 = adView1.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView1.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd1.getAdvertiserName());
        nativeAdBody.setText(nativeAd1.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd1.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd1.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd1.getAdCallToAction());
        sponsoredLabel.setText(nativeAd1.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // The title and the call-to-action button are the clickable views; the media and icon
        // views are passed separately for the SDK to fill.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd1.registerViewForInteraction(
                adView1,
                nativeAdMedia1,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Destroys any earlier banner, then adds a standard 50-dp-high Facebook banner to the
     * container and loads it.
     */
    private void LoadFbBannerView() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        bannerAdView = new com.facebook.ads.AdView(ScratchCardActivity.this, AppClass.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The view is added before loadAd, so the container holds the banner while the ad loads.
        bannerAdContainer.addView(bannerAdView);
        bannerAdView.loadAd();
    }
}
