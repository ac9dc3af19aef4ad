/*
 * Runs a points-earning spin wheel. A tap spins the wheel to a random segment, and the landed
 * value is shown in a confirmation dialog. Confirming it adds the value to a stored points total
 * and uses up one stored spin. When the spins run out, an unlock time one hour ahead is stored,
 * spinning is disabled and a daily repeating alarm is set for that time of day; onResume compares
 * the stored time with the clock and refills to 10 spins once it has passed. Timer callbacks and
 * broadcasts on the app's action update the time label and the button. Facebook and StartApp ads
 * fill banner, native and interstitial slots, and StartApp is the fallback when a Facebook native
 * or interstitial load reports an error.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.evsaza.dungar.device.info.BroadcastService;
import com.evsaza.dungar.device.info.Firebase.LuckySpinReceiver;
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
import java.util.concurrent.TimeUnit;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

/**
 * Implements BroadcastService.timer_method, so tik_tik and tik_onFinish can be invoked on this
 * screen. onResume stores this instance in the service's static activity field, and onDestroy
 * clears it.
 */
@SuppressWarnings("deprecation")
public class LuckySpinActivity extends AppCompatActivity implements BroadcastService.timer_method {

    LuckyWheelView luckyWheel_number;
    /**
     * Wheel labels in segment order; the selection listener indexes this array, so it must stay
     * aligned with the items built in setItem_number.
     */
    String[] array_numbers_100to800 = {"100", "200", "300", "400", "500", "600", "700", "800"};
    /**
     * Wheel segments in display order, filled once by setItem_number before being handed to the
     * wheel; its size also bounds the random target index.
     */
    List<LuckyItem> data_number = new ArrayList<>();
    /**
     * Stores the "points", "spin_left" and "after_two_hour" values that survive between visits to
     * the screen.
     */
    MyPref myPref;
    Button btn_sin_here;
    RelativeLayout rl_bottom;
    /**
     * The single win dialog, built once in onCreate and reused for every spin; ShowDialog rebinds
     * its texts and button each time.
     */
    private Dialog conform_dialog;
    RelativeLayout rl_startappNativeBanner;
    ImageView iv_spin;
    /**
     * Label of the last segment won, kept as text until the dialog's button parses it into points.
     */
    String result;
    AppTextView atv_time_left_value, atv_spin_left_value, atv_coin_value;
    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_spin);
        AppClass.BottomNavigationColor(this);
        // Click feedback animation played on the spin button each time it is pressed.
        animation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        myPref = new MyPref(this);
        // Non-cancelable, so Back cannot close it; the only way out is the button whose handler
        // awards the points.
        conform_dialog = new Dialog(LuckySpinActivity.this, R.style.TransparentBackground);
        conform_dialog.setContentView(R.layout.spin_win_dialog);
        conform_dialog.setCancelable(false);
        // Set after setContentView so the window already exists; full width, height sized to the
        // dialog's content.
        conform_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both ad loaders look up views in the activity layout, so they must run after
        // setContentView.
        LoadFbBannerView();

        LoadFBNativeBannerAd();

        atv_coin_value = findViewById(R.id.atv_coin_value);
        atv_spin_left_value = findViewById(R.id.atv_spin_left_value);
        atv_time_left_value = findViewById(R.id.atv_time_left_value);
        iv_spin = findViewById(R.id.iv_spin);

        rl_bottom = findViewById(R.id.rl_bottom);
        // Setting a listener makes this area clickable, so taps on it are consumed here and do
        // nothing.
        rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btn_sin_here = findViewById(R.id.btn_sin_here);
        btn_sin_here.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_sin_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(animation);
                // The wheel is started toward a randomly chosen segment; the result is reported
                // later through LuckyRoundItemSelected.
                luckyWheel_number.startLuckyWheelWithTargetIndex(getRandomIndex_number());
            }
        });

        luckyWheel_number = findViewById(R.id.luckyWheel_number);
        luckyWheel_number.setVisibility(View.VISIBLE);
        // Items must be added before setData, and the random index depends on data_number being
        // filled.
        setItem_number();
        luckyWheel_number.setData(data_number);
        luckyWheel_number.setRound(10);
        luckyWheel_number.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Index 0 is raised to 1, so both 0 and 1 read "100"; for example, index 3 reads
                // array_numbers_100to800[2], which is "300".
                if (index == 0)
                    index = 1;
                // The result is the label text that ShowDialog later parses as an int, so every
                // entry of array_numbers_100to800 must be a plain integer.
                result = array_numbers_100to800[index - 1];

                // Only shows the win; points and spin count change when the dialog's button is
                // pressed.
                ShowDialog();


            }
        });

    }


    /**
     * Returns rand.nextInt(size - 1); with the eight segments that is nextInt(7), so the result
     * lies in 0 to 6. An empty or one-item list would make the bound zero or negative, and nextInt
     * throws on that.
     */
    public int getRandomIndex_number() {
        Random rand = new Random();
        return rand.nextInt(data_number.size() - 1);
    }

    /**
     * Builds the eight segments 100 to 800 in the same order as array_numbers_100to800, with a
     * transparent icon and colours cycling one, two, three, four twice.
     */
    private void setItem_number() {
        LuckyItem luckyItem = new LuckyItem();
        luckyItem.text = "100";
        luckyItem.icon = R.drawable.transparent;
        luckyItem.color = getResources().getColor(R.color.one);
        data_number.add(luckyItem);

        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.text = "200";
        luckyItem1.icon = R.drawable.transparent;
        luckyItem1.color = getResources().getColor(R.color.two);
        data_number.add(luckyItem1);


        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = "300";
        luckyItem2.icon = R.drawable.transparent;
        luckyItem2.color = getResources().getColor(R.color.three);
        data_number.add(luckyItem2);


        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = "400";
        luckyItem3.icon = R.drawable.transparent;
        luckyItem3.color = getResources().getColor(R.color.four);
        data_number.add(luckyItem3);


        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.text = "500";
        luckyItem4.icon = R.drawable.transparent;
        luckyItem4.color = getResources().getColor(R.color.one);
        data_number.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = "600";
        luckyItem5.icon = R.drawable.transparent;
        luckyItem5.color = getResources().getColor(R.color.two);
        data_number.add(luckyItem5);


        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.text = "700";
        luckyItem6.icon = R.drawable.transparent;
        luckyItem6.color = getResources().getColor(R.color.three);
        data_number.add(luckyItem6);


        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.text = "800";
        luckyItem7.icon = R.drawable.transparent;
        luckyItem7.color = getResources().getColor(R.color.four);
        data_number.add(luckyItem7);

    }


    /**
     * Fills the shared dialog with the won amount, requests a fresh native ad into it, and
     * attaches the button handler that awards points. The handler also updates the spin allowance
     * and, on the last spin, starts the lockout.
     */
    private void ShowDialog() {
        // Looked up in the dialog's own view tree, not the activity's.
        Button btn_get_points = conform_dialog.findViewById(R.id.btn_get_points);
        btn_get_points.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        AppTextView atv_point_value = conform_dialog.findViewById(R.id.atv_point_value);
        atv_point_value.setText(result + " Points Added Successfully");
        // Called on every win, so each dialog showing gets a new native ad request; the previous
        // one is released inside LoadNativeAdDialog.
        LoadNativeAdDialog();
        // The listener is replaced on each call, so it always reads the current result.
        btn_get_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                conform_dialog.dismiss();
                // AppClass.is_first alternates the two interstitial networks. When it is true, a
                // Facebook interstitial is loaded, and dismissing that ad sets the flag to false.
                // When it is false, a StartApp ad is shown and the flag is set back to true. If
                // the Facebook load fails, the flag stays true, so the next win tries Facebook
                // again.
                if (AppClass.is_first) {
                    LoadFBInterstitialAdDialog();
                } else {
                    StartAppAd.showAd(LuckySpinActivity.this);
                    AppClass.is_first = true;
                }
                // Reads, adds and writes back; for example, a stored 250 plus a result of "300"
                // stores 550, which is then shown.
                int p = myPref.getPref("points", 0);
                p = p + Integer.parseInt(result);
                myPref.setPref("points", p);
                atv_coin_value.setText("" + myPref.getPref("points", 0));

                // With 0 spins left, only the points are added and the button state is left as it
                // is.
                int spin_left = myPref.getPref("spin_left", 0);
                if (spin_left != 0) {
                    btn_sin_here.setEnabled(true);
                    // Example: 3 spins left becomes 2 and the service is started; 1 left becomes 0
                    // and the lockout branch runs.
                    spin_left = spin_left - 1;
                    myPref.setPref("spin_left", spin_left);
                    atv_spin_left_value.setText("" + myPref.getPref("spin_left", 0));
                    if (spin_left != 0) {
                        Intent intent = new Intent(LuckySpinActivity.this, BroadcastService.class);
                        startService(intent);
                    } else {
                        btn_sin_here.setEnabled(false);
                        // The stored unlock time uses a sortable date-and-time pattern so onResume
                        // can parse it back with the same format.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(new Date());
                        // The lockout is one hour from the moment the last win is confirmed; for
                        // example, confirming at 14:20:05 unlocks at 15:20:05.
                        cal.add(Calendar.HOUR, 1);
                        String unlock_time = dateFormat.format(cal.getTime());
                        myPref.setPref("after_two_hour", unlock_time);

                        // Only the time of day is passed on; Notification rebuilds the date,
                        // choosing today or tomorrow.
                        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
                        String notification_time = fmt.format(cal.getTime());

                        // 12-hour label for the screen; for example, 15:20:05 shows as "03:20 PM".
                        SimpleDateFormat clock_format = new SimpleDateFormat("hh:mm aa");
                        String unlock_label = clock_format.format(cal.getTime());
                        atv_time_left_value.setText("" + unlock_label);

                        btn_sin_here.setEnabled(false);

                        // Schedules the reminder alarm for the unlock time of day.
                        Notification(notification_time);
                    }
                }

            }
        });
        conform_dialog.show();

    }

    /**
     * Receives the remaining time in milliseconds and shows whole seconds; toSeconds truncates, so
     * 59999 ms shows "59".
     */
    @Override
    public void tik_tik(long millisUntilFinished) {
        long sec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        atv_time_left_value.setText("" + sec);
    }


    /**
     * On timer completion, spinning is re-enabled and the service started from ShowDialog is
     * stopped. The value argument is not used.
     */
    @Override
    public void tik_onFinish(Boolean value) {
        btn_sin_here.setEnabled(true);
        stopService(new Intent(this, BroadcastService.class));
    }


    /**
     * Handles broadcasts from br. Intents without extras are ignored. When "start" is true, the
     * button is disabled and the raw "countdown" long is shown. When it is false or missing, the
     * button is enabled.
     */
    private void updateGUI(Intent intent) {
        if (intent.getExtras() != null) {
            boolean isRunning = intent.getBooleanExtra("start", false);
            if (isRunning) {
                btn_sin_here.setEnabled(false);
                long val = intent.getLongExtra("countdown", 0);
                atv_time_left_value.setText("" + val);
            } else {
                btn_sin_here.setEnabled(true);
            }
        }
    }

    /**
     * Expects "HH:mm:ss" in 24-hour form, as produced by ShowDialog and onResume; any other shape
     * fails in split indexing or parseInt.
     */
    public void Notification(String notification_time) {
        String[] time = notification_time.split(":"); //split time
        String string_hour = time[0];
        String string_minute = time[1];
        String string_second = time[2];
        // Example: "09:05:30" gives hour 9, minute 5, second 30.
        int hour = Integer.parseInt(string_hour);
        int minute = Integer.parseInt(string_minute);
        int second = Integer.parseInt(string_second);
        // Starts from now and overwrites only the time fields, so the date stays today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        // This will get the current calendar instance date and time
        Calendar dateCal = Calendar.getInstance();
        // Example: an unlock at 00:30:00 computed at 23:30 is already past for today's date, so
        // the alarm moves to tomorrow at 00:30.
        if (dateCal.after(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1); // Time already passed today, so start tomorrow
        }

        // The receiver intent and request code 10000 are the same on every call. With
        // FLAG_UPDATE_CURRENT, AlarmManager replaces the earlier alarm instead of adding another,
        // so repeated calls from onResume reschedule the single alarm.
        Intent myIntent = new Intent(LuckySpinActivity.this, LuckySpinReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Repeats every day at the same wall-clock time, waking the device if needed.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Shows a StartApp ad and closes the screen.
     */
    @Override
    public void onBackPressed() {
        StartAppAd.showAd(LuckySpinActivity.this);
        finish();
    }


    /**
     * Each LoadingDialog call replaces the reference, so only the latest dialog can be dismissed
     * through it.
     */
    private Dialog loading_dialog;
    private TextView loading_dialog_message;

    /**
     * Builds and shows a new non-cancelable loading dialog with the given text; the interstitial
     * listener's callbacks dismiss it.
     */
    public void LoadingDialog(String txt) {
        loading_dialog = new Dialog(LuckySpinActivity.this, R.style.TransparentBackground);
        // Must be requested before setContentView, or the dialog throws.
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        loading_dialog.setCancelable(false);
        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setText(txt);
        loading_dialog.show();
    }


    /**
     * Re-registers the receiver and the service reference, refreshes stored values, then applies
     * the one-hour lockout: it either clears the lockout and refills the spins, or keeps spinning
     * disabled and re-arms the alarm.
     */
    @Override
    protected void onResume() {
        // Paired with unregisterReceiver in onPause, so the receiver is registered only while the
        // screen is in the foreground.
        registerReceiver(br, new IntentFilter("com.evsaza.dungar.device.info"));
        // Lets the service reach the visible instance; onDestroy clears it only if it still points
        // here.
        BroadcastService.activity = this;

        atv_coin_value.setText("" + myPref.getPref("points", 0));
        atv_spin_left_value.setText("" + myPref.getPref("spin_left", 0));
        // Zero spins disables the button; the lockout check below may then override this.
        if (myPref.getPref("spin_left", 0) == 0)
            btn_sin_here.setEnabled(false);
        else
            btn_sin_here.setEnabled(true);
        super.onResume();
        // The StartApp object is created at field initialisation, so this check always passes
        // here; it forwards the lifecycle event.
        if (startAppAd != null) {
            startAppAd.onResume();
        }

        // An empty string means no lockout is pending.
        String after_two_hour = myPref.getPref("after_two_hour", "");
        if (!after_two_hour.equalsIgnoreCase("")) {

            // Must match the pattern used to store the value in ShowDialog.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Date date = null;
            try {
                date = dateFormat.parse(after_two_hour);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Once the stored unlock time has passed, or cannot be read back, the lockout is
            // cleared and the spin count is refilled to 10.
            if (date == null || System.currentTimeMillis() > date.getTime()) {
                myPref.setPref("after_two_hour", "");
                myPref.setPref("spin_left", 10);
                atv_spin_left_value.setText("" + myPref.getPref("spin_left", 0));
                atv_time_left_value.setText("00");
                btn_sin_here.setEnabled(true);
            } else {
                // Still locked: the unlock time is shown as a clock label, and the alarm is
                // scheduled again from the stored time.
                btn_sin_here.setEnabled(false);
                SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
                String notification_time = fmt.format(date.getTime());

                SimpleDateFormat clock_format = new SimpleDateFormat("hh:mm aa");
                String unlock_label = clock_format.format(date.getTime());
                atv_time_left_value.setText("" + unlock_label);

                Notification(notification_time);
            }
        } else if (myPref.getPref("spin_left", 0) != 0) {
            // Without a pending lockout, spinning is enabled only if spins remain.
            btn_sin_here.setEnabled(true);
        }


    }

    @Override
    protected void onPause() {
        // Forwards the pause to StartApp after the superclass call.
        super.onPause();
        // Registered again by the next onResume.
        unregisterReceiver(br);
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    /**
     * Releases each ad object that was created, dismisses any loading dialog, and drops the static
     * service reference before the superclass call.
     */
    @Override
    protected void onDestroy() {
        // The media view is held only after a Facebook native ad was inflated into the dialog.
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
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
        // The identity check keeps this call from clearing a reference that a newer instance has
        // already set.
        if (BroadcastService.activity == this) {
            BroadcastService.activity = null;
        }
        super.onDestroy();
    }

    /**
     * Forwards every broadcast on the app action to updateGUI; registered in onResume and
     * unregistered in onPause.
     */
    public BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };

    /**
     * The current Facebook interstitial; replaced on each load and destroyed in onDestroy.
     */
    private InterstitialAd interstitialAd;

    /**
     * Shows the loading dialog, then loads a new interstitial. It is shown as soon as it loads; if
     * the load fails, StartApp is shown instead. Either way the loading dialog is dismissed.
     */
    private void LoadFBInterstitialAdDialog() {
        LoadingDialog("Ad Loading...");

        // Any earlier interstitial is destroyed first, so only one is alive and its listener
        // cannot show a stale ad.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(LuckySpinActivity.this, AppClass.fb_interstitial);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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
                // Only a dismissed Facebook interstitial flips the flag, so the next win shows
                // StartApp.
                AppClass.is_first = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Interstitial:", "Interstitial Error...");
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // Fallback network, so the win still shows an interstitial when Facebook fails.
                StartAppAd.showAd(LuckySpinActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Loaded...");
                // Skips showing when the field has been cleared or the current ad is not actually
                // loaded.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }

                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Click...");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Logging...");
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Loads the Facebook native banner for the main screen; on error, the StartApp native banner
     * container is shown and filled instead.
     */
    private void LoadFBNativeBannerAd() {
        rel_fb_ad_layout_native_banner = findViewById(R.id.ad_layout_native_banner);
        rel_fb_ad_layout_native_banner.setVisibility(View.VISIBLE);
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, AppClass.fb_native_banner);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The StartApp container is looked up here and stored in the field so the success
                // path can hide it again.
                rl_startappNativeBanner = findViewById(R.id.rl_startappNativeBanner);
                rl_startappNativeBanner.setVisibility(View.VISIBLE);
                LoadStartNativeBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                rl_startappNativeBanner = findViewById(R.id.rl_startappNativeBanner);
                rl_startappNativeBanner.setVisibility(View.GONE);
                // Ignores callbacks for an ad that is no longer the current one.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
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
     * Current Facebook native banner; released in onDestroy.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adView_native_banner;
    private NativeAdLayout nativeAdLayout_native_banner;
    RelativeLayout rel_fb_ad_layout_native_banner;

    /**
     * Binds a loaded native banner into native_banner_ad_container: advertiser name, social
     * context, sponsored label and call to action, with the ad-options view in its own container.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        nativeAdLayout_native_banner = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout_native_banner.setVisibility(View.VISIBLE);

        // Add the AdOptionsView
        LayoutInflater inflater = LayoutInflater.from(LuckySpinActivity.this);
        // Inflated without attaching so it can be added explicitly to the ad layout.
        adView_native_banner = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout_native_banner, false);
        nativeAdLayout_native_banner.addView(adView_native_banner);
        RelativeLayout adChoicesContainer = adView_native_banner.findViewById(R.id.ad_choices_container);
        // Rebuilt for each bind, after clearing the choices container, so only one options view
        // appears.
        AdOptionsView adOptionsView = new AdOptionsView(LuckySpinActivity.this, nativeBannerAd, nativeAdLayout_native_banner);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView_native_banner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView_native_banner.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = adView_native_banner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView_native_banner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView_native_banner.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // Invisible rather than gone, so the layout keeps the button's space.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action is registered as clickable; the icon view is passed separately
        // for rendering.
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView_native_banner, nativeAdIconView, clickableViews);
    }

    /**
     * Shared by both StartApp loaders; each load replaces it with its own listener.
     */
    AdEventListener nativeAdListener;
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * StartApp fallback for the dialog's native slot: requests a single ad with its image bitmap
     * downloaded automatically, then binds the first ad's image, title, description and rating
     * into the win dialog.
     */
    private void LoadStartNativeDialog() {
        // Create a StartAppNativeAd object programmatically.
        startAppNativeAd = new StartAppNativeAd(this);

        // Create event listener.
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Get the native ad.
                ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds(); // get NativeAds list
                // Get one ad's details.
                NativeAdDetails nativeAdDetails = null;
                // An empty result leaves the dialog slot unchanged.
                if (nativeAds.size() > 0) {
                    nativeAdDetails = nativeAds.get(0);
                }
                if (nativeAdDetails == null) {
                    return;
                }
                // Views are looked up inside conform_dialog, so this only works while the dialog's
                // layout is set. Each successful load replaces the earlier ad view.
                LinearLayout nativeAdLayout = conform_dialog.findViewById(R.id.nativeAdLayout);
                // The listener reads the startAppNativeAd field at callback time, not a captured
                // local.
                LayoutInflater inflater = LayoutInflater.from(LuckySpinActivity.this);
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad_big, nativeAdLayout, false);
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adView);
                ImageView nativeAdImage = adView.findViewById(R.id.native_ad_media);
                // Glide loads the already downloaded bitmap into the media image.
                Glide.with(LuckySpinActivity.this)
                        .asBitmap()
                        .load(nativeAdDetails.getImageBitmap())
                        .into(nativeAdImage);


                TextView iv_title = conform_dialog.findViewById(R.id.iv_title);
                iv_title.setText(nativeAdDetails.getTitle());


                TextView tv_desc = conform_dialog.findViewById(R.id.tv_desc);
                tv_desc.setText(nativeAdDetails.getDescription());

                RatingBar ratingBar = conform_dialog.findViewById(R.id.ad_stars);
                ratingBar.setRating(nativeAdDetails.getRating());


                // Registers the whole container, so a tap anywhere in it counts as an ad click.
                nativeAdDetails.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Adapt layout (not needed)
            }
        };

        // Load an ad.
        startAppNativeAd.loadAd(
                new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(2),
                nativeAdListener);
    }

    //native banner
    private void LoadStartNativeBanner() {
        // Create a StartAppNativeAd object programmatically.
        startAppNativeAd = new StartAppNativeAd(this);
        // The listener keeps this instance, so a dialog load that replaces the field cannot
        // hand it the dialog's ads.
        StartAppNativeAd screen_native_ad = startAppNativeAd;

        // Create event listener.
        nativeAdListener = new AdEventListener() {
            // Reads the instance captured for this request; the first ad, if any, is bound into
            // the main screen's banner slot.
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Get the native ad.
                ArrayList<NativeAdDetails> nativeAds = screen_native_ad.getNativeAds(); // get NativeAds list
                // Get one ad's details.
                NativeAdDetails nativeAdDetails = null;
                if (nativeAds.size() > 0) {
                    nativeAdDetails = nativeAds.get(0);
                }
                if (nativeAdDetails == null) {
                    return;
                }
                // Views here come from the activity layout, not the dialog. Unlike the dialog
                // path, the container is not cleared before the new view is added.
                LinearLayout nativeAdLayout = findViewById(R.id.nativebannerAdLayout);
                LayoutInflater inflater = LayoutInflater.from(LuckySpinActivity.this);
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad_small, nativeAdLayout, false);
                nativeAdLayout.addView(adView);
                ImageView nativeAdImage = adView.findViewById(R.id.native_ad_media);
                Glide.with(LuckySpinActivity.this)
                        .asBitmap()
                        .load(nativeAdDetails.getImageBitmap())
                        .into(nativeAdImage);


                TextView iv_title = findViewById(R.id.iv_title);
                iv_title.setText(nativeAdDetails.getTitle());


                TextView tv_desc = findViewById(R.id.tv_desc);
                tv_desc.setText(nativeAdDetails.getDescription());

                RatingBar ratingBar = findViewById(R.id.ad_stars);
                ratingBar.setRating(nativeAdDetails.getRating());


                // Registers the banner container as the ad's click target.
                nativeAdDetails.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Adapt layout (not needed)
            }
        };

        // Load an ad.
        startAppNativeAd.loadAd(
                new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(2),
                nativeAdListener);
    }


    /**
     * Created with the activity at construction; onResume and onPause forward lifecycle events to
     * it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    private LinearLayout adView1;
    private NativeAdLayout nativeAdLayout1;
    RelativeLayout rel_fb_ad_layout;
    /**
     * Held as a field so onDestroy can destroy the media view bound by InflateAdDialog.
     */
    MediaView nativeAdMedia1;
    /**
     * Current Facebook native ad in the dialog; replaced on each win and released in onDestroy.
     */
    private NativeAd nativeAd1;

    /**
     * Loads a Facebook native ad into the win dialog; on error, the dialog's StartApp container is
     * shown and the StartApp native loader runs instead.
     */
    private void LoadNativeAdDialog() {
        // Looked up in the dialog, so it works because the dialog's content view was set in
        // onCreate.
        rel_fb_ad_layout = conform_dialog.findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        // The previous dialog ad is released before it is replaced.
        if (nativeAd1 != null) {
            nativeAd1.unregisterView();
            nativeAd1.destroy();
        }
        // Instantiate a NativeAd object.
        nativeAd1 = new NativeAd(LuckySpinActivity.this, AppClass.fb_native);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                RelativeLayout rl_startappNative = conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.VISIBLE);
                LoadStartNativeDialog();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                RelativeLayout rl_startappNative = conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                // Drops callbacks from an ad replaced by a later win.
                if (nativeAd1 == null || nativeAd1 != ad) {
                    return;
                }
                InflateAdDialog(nativeAd1);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd1.setAdListener(nativeAdListener);
        nativeAd1.loadAd();
    }

    /**
     * Binds a loaded native ad into the dialog's native_ad_container, replacing any earlier ad
     * view, and registers the title and call-to-action as click targets.
     */
    private void InflateAdDialog(NativeAd nativeAd1) {
        // Unregister last ad
        nativeAd1.unregisterView();

        nativeAdLayout1 = conform_dialog.findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(LuckySpinActivity.this);

        adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout1, false);
        // Clearing first means repeated wins show one ad view, not a stack of them.
        nativeAdLayout1.removeAllViews();
        nativeAdLayout1.addView(adView1);

        LinearLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container);

        AdOptionsView adOptionsView = new AdOptionsView(LuckySpinActivity.this, nativeAd1, nativeAdLayout1);

        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        MediaView nativeAdIcon = adView1.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
        // Stored in the field, not a local, so it can be destroyed with the activity.
        nativeAdMedia1 = adView1.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView1.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd1.getAdvertiserName());
        nativeAdBody.setText(nativeAd1.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd1.getAdSocialContext());
        // Invisible keeps the layout stable when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd1.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd1.getAdCallToAction());
        sponsoredLabel.setText(nativeAd1.getSponsoredTranslation());


        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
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
     * The current Facebook banner; released in onDestroy.
     */
    private AdView bannerAdView;
    private RelativeLayout bannerAdContainer;

    /**
     * Creates a 50dp-high Facebook banner, adds it to bannerAdContainer and starts loading; called
     * once from onCreate.
     */
    private void LoadFbBannerView() {
        // Guards against a second call leaving an earlier banner alive.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        bannerAdView = new AdView(this, AppClass.fb_banner, AdSize.BANNER_HEIGHT_50);
        // Added before loading so the view is already in place when the ad arrives.
        bannerAdContainer.addView(bannerAdView);
        bannerAdView.loadAd();
    }

}
