/*
 * Runs a timed redeem screen. A worker thread raises a shared progress counter by 5 each second
 * and posts each value to the main thread, where an animated progress bar follows it, five check
 * boxes tick at set values and the get-money button appears at 100. Pressing that button or Back
 * sets one of two flags and shows a Facebook interstitial. When that ad is dismissed, or at once
 * if none is loaded, NextScreen reads the flags and either closes the screen or deducts points and
 * opens the payment-done screen. Facebook banner and native banner ads load on create, and a
 * StartApp native ad is the fallback when the Facebook native banner fails.
 */
package com.evsaza.dungar.device.info.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.evsaza.dungar.device.info.R;
import com.evsaza.dungar.device.info.Utils.AppClass;
import com.evsaza.dungar.device.info.Utils.MyPref;

import java.util.ArrayList;
import java.util.List;

public class RedeemProcessActivity extends AppCompatActivity implements View.OnClickListener {
    MyPref myPref;
    Button btn_get_money;
    public CheckBox chk1, chk2, chk3, chk4, chk5;
    ProgressBar progressBar;
    public Handler handler = new Handler();
    /**
     * Written by the worker thread and read by the runnables it posts to the main thread; it takes
     * multiples of 5 from 0 to 100.
     */
    public int progressStatus = 0;
    /**
     * Redeem amount taken from the intent; it selects the point cost in Calculate_Point.
     */
    int money;
    /**
     * Records which action asked for the interstitial; NextScreen tests back first, so onClick and
     * onBackPressed each clear the other flag to keep only one set.
     */
    boolean back = false, click = false;

    //Facebook Interstitial
    private InterstitialAd interstitialAd;

    //Facebook Banner
    private AdView banner_adView;
    private RelativeLayout bannerAdContainer;

    //Facebook Native Banner
    RelativeLayout rel_fb_ad_layout_native_banner,rl_startappNativeBanner;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adView_native_banner;
    private NativeAdLayout nativeAdLayout_native_banner;

    // StartApp Interstitial
    private StartAppAd startAppAd = new StartAppAd(this);

    // StartApp Native Banner
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    AdEventListener nativeAdListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_process);
        AppClass.BottomNavigationColor(RedeemProcessActivity.this);
        myPref = new MyPref(this);
        // A missing extra gives 0, which matches no amount in Calculate_Point, so points would
        // stay unchanged.
        money = getIntent().getIntExtra("money", 0);

        btn_get_money = findViewById(R.id.btn_get_money);
        btn_get_money.setOnClickListener(this);
        btn_get_money.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));

        chk1 = findViewById(R.id.checkBox1);
        chk2 = findViewById(R.id.checkBox2);
        chk3 = findViewById(R.id.checkBox3);
        chk4 = findViewById(R.id.checkBox4);
        chk5 = findViewById(R.id.checkBox5);

        progressBar = findViewById(R.id.progressBar1);

        // Advance the progress in a background thread
        progressStatus = 0;

        // The 1000 ms is spread over the bar's max; with a max of 100 each unit takes 10 ms, so a
        // 5-unit step animates in 50 ms.
        final ProgressBarAnimation progressBarAnimation = new ProgressBarAnimation(progressBar, 1000);

        // Loops 20 times, so the bar takes about 20 seconds to reach 100; all view changes go
        // through handler, which was created on the main thread during activity construction.
        new Thread(new Runnable() {
            public void run() {
                while (progressStatus < 100) {
                    // The increment comes before the sleep, so the first posted value is 5, about
                    // a second after start.
                    progressStatus += 5;

                    // Sleep the thread for one second
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged and the loop keeps going, so the count still
                        // reaches 100.
                        e.printStackTrace();
                    }

                    // Update the progress bar
                    handler.post(new Runnable() {
                        public void run() {
                            progressBarAnimation.setProgress(progressStatus);
                            // Exact matches work because every threshold (20, 40, 60, 75, 90, 100)
                            // is a multiple of the 5-unit step.
                            if (progressStatus == 20) {
                                chk1.setButtonDrawable(R.drawable.check);
                            }
                            if (progressStatus == 40) {
                                chk2.setButtonDrawable(R.drawable.check);
                            }
                            if (progressStatus == 60) {
                                chk3.setButtonDrawable(R.drawable.check);
                            }
                            if (progressStatus == 75) {
                                chk4.setButtonDrawable(R.drawable.check);
                            }
                            if (progressStatus == 90) {
                                chk5.setButtonDrawable(R.drawable.check);
                            }
                            if (progressStatus == 100) {
                                // The only place the button is made visible, so redeeming is
                                // possible only once the count hits 100.
                                btn_get_money.setVisibility(View.VISIBLE);
                            }
                            Log.e("showprog", "" + progressStatus);
                        }
                    });
                }
            }
        }).start();
        LoadFBNativeBannerAd();
        LoadFbBannerView();

    }

    /**
     * Animation that moves the bar from its displayed progress to a target, with a duration that
     * grows with the distance.
     */
    public class ProgressBarAnimation extends Animation {
        private ProgressBar mProgressBar;
        private long mStepDuration;
        private int mFrom;
        private int mTo;

        public ProgressBarAnimation(ProgressBar progressBar, long progressBarAnimationDuration) {
            mProgressBar = progressBar;
            // Integer division: a max above the duration gives a step of 0 ms, so every change
            // would apply in one frame.
            mStepDuration = progressBarAnimationDuration / mProgressBar.getMax();
        }

        /**
         * Clamps the target into 0 to max before animating.
         */
        public void setProgress(int progress) {
            if (progress < 0) {
                progress = 0;
            }
            if (progress > mProgressBar.getMax()) {
                progress = mProgressBar.getMax();
            }
            mTo = progress;
            // Starts from the bar's current value, so a call made mid-animation continues from
            // wherever the bar stands.
            mFrom = mProgressBar.getProgress();
            // Example: from 40 to 45 with a 10 ms step gives a 50 ms animation.
            setDuration(Math.abs(mTo - mFrom) * mStepDuration);
            mProgressBar.startAnimation(this);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // interpolatedTime runs from 0 to 1; the int cast truncates, so the bar lands exactly
            // on mTo only on the last frame.
            mProgressBar.setProgress((int) (mFrom + (mTo - mFrom) * interpolatedTime));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_get_money) {
            // Setting click and clearing back makes NextScreen go to the payment-done screen after
            // the ad.
            click = true;
            back = false;
            ShowInterstitialAd();
        }
    }

    /**
     * Deducts points before leaving; finish removes this screen so Back from payment-done does not
     * return here.
     */
    public void PaymentDoneScreen() {
        Calculate_Point();
        Intent paymentdoneIntent = new Intent(RedeemProcessActivity.this, PaymentDoneActivity.class);
        startActivity(paymentdoneIntent);
        finish();
    }

    /**
     * Each supported amount has a fixed point cost. Points above the cost are reduced by it;
     * anything else drops to 0. Example: money 1350 with 95000 points leaves 15000, and with
     * exactly 80000 leaves 0. An amount not listed leaves points untouched.
     */
    public void Calculate_Point() {
        int points = myPref.getPref("points", 0);
        if (money == 350) {
            if (points > 60000) {
                myPref.setPref("points", points - 60000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 800) {
            if (points > 70000) {
                myPref.setPref("points", points - 70000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 1350) {
            if (points > 80000) {
                myPref.setPref("points", points - 80000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 1600) {
            if (points > 90000) {
                myPref.setPref("points", points - 90000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 2150) {
            if (points > 100000) {
                myPref.setPref("points", points - 100000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 2600) {
            if (points > 110000) {
                myPref.setPref("points", points - 110000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 5000) {
            if (points > 135000) {
                myPref.setPref("points", points - 135000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 7500) {
            if (points > 150000) {
                myPref.setPref("points", points - 150000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 10000) {
            if (points > 175000) {
                myPref.setPref("points", points - 175000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 20000) {
            if (points > 200000) {
                myPref.setPref("points", points - 200000);
            } else {
                myPref.setPref("points", 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; the screen closes only through NextScreen, after the ad or straight
        // away when none is loaded.
        back = true;
        click = false;
        ShowInterstitialAd();
    }

    @Override
    protected void onResume() {
        // Each resume builds and loads a fresh interstitial and replaces the field, so every show
        // uses the ad from the latest resume.
        LoadFBInterstitialAd();
        super.onResume();
        if (startAppAd != null) {
            startAppAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases each ad SDK object; the native banner is detached from its views before being
        // destroyed.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (banner_adView != null) {
            banner_adView.destroy();
            banner_adView = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

    //Start------------Interstitial Ad codes Here----------------------------------------------------

    private void LoadFBInterstitialAd() {
        // Placement id comes from AppClass.fb_interstitial.
        interstitialAd = new InterstitialAd(RedeemProcessActivity.this, AppClass.fb_interstitial);
        // Set listeners for the Interstitial Ad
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
                // Dismissal is the only callback that moves the flow on; a load error here does
                // nothing, and ShowInterstitialAd navigates directly when the ad is not loaded at
                // show time.
                NextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB Interstitial:", "Interstitial Error...");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Interstitial:", "Interstitial Loaded...");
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
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * With a loaded ad, navigation waits for its dismissal; otherwise NextScreen runs first and
     * the StartApp ad is shown right after.
     */
    private void ShowInterstitialAd() {
        if (interstitialAd != null) {
            // Check if interstitialAd has been loaded successfully
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                NextScreen();
                StartAppAd.showAd(this);
            }
        } else {
            NextScreen();
            StartAppAd.showAd(this);
        }
    }

    /**
     * back wins over click; with neither flag set nothing happens.
     */
    public void NextScreen() {
        if (back) {
            finish();
        } else if (click) {
            PaymentDoneScreen();
        }
    }

    //Facebook Banner Ad
    private void LoadFbBannerView() {
        // Any earlier banner is destroyed before a new one is built.
        if (banner_adView != null) {
            banner_adView.destroy();
            banner_adView = null;
        }
        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        // Fixed 50 dp height banner using the AppClass.fb_banner placement.
        banner_adView = new AdView(this, AppClass.fb_banner, AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(banner_adView);
        banner_adView.loadAd();
    }

    //Start------------Facebook Native Banner codes Here----------------------------------------------------
    private void LoadFBNativeBannerAd() {

        rel_fb_ad_layout_native_banner = findViewById(R.id.ad_layout_native_banner);
        // The Facebook container is shown before loading; the StartApp container is toggled by the
        // callbacks below.
        rel_fb_ad_layout_native_banner.setVisibility(View.VISIBLE);

        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, AppClass.fb_native_banner);

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Native ad failed to load
                rl_startappNativeBanner = findViewById(R.id.rl_startappNativeBanner);
                // On failure the StartApp container is revealed and the fallback native ad is
                // requested.
                rl_startappNativeBanner.setVisibility(View.VISIBLE);
                LoadStartNativeBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                rl_startappNativeBanner = findViewById(R.id.rl_startappNativeBanner);
                // A successful Facebook load hides the fallback container.
                rl_startappNativeBanner.setVisibility(View.GONE);

                // Ignore an ad that is not the current one
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                NativeBannerInflateAd(nativeBannerAd);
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

        // load the ad
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }

    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd) {

        // Drops any earlier view binding before the new views are registered.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout_native_banner = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout_native_banner.setVisibility(View.VISIBLE);

        // Inflate the Ad view.
        adView_native_banner = (LinearLayout) LayoutInflater.from(RedeemProcessActivity.this).inflate(R.layout.native_banner_ad, nativeAdLayout_native_banner, false);
        nativeAdLayout_native_banner.addView(adView_native_banner);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView_native_banner.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(RedeemProcessActivity.this, nativeBannerAd, nativeAdLayout_native_banner);
        // The container is cleared so only one AdChoices view is present, placed at index 0.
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
        // Only the call-to-action button is registered as clickable; the icon view is passed
        // separately so the SDK fills it.
        nativeBannerAd.registerViewForInteraction(adView_native_banner, nativeAdIconView, clickableViews);
    }
    //Finish------------Facebook Native Banner codes Here----------------------------------------------------

    //Start------------StartApp Native Banner codes Here----------------------------------------------------
    private void LoadStartNativeBanner() {
        // Each call replaces the field instance, and the listener reads ads from that same field.
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                NativeAdDetails adDetails = null;
                ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds(); // get NativeAds list
                // An empty list leaves adDetails null and nothing is added to the screen.
                if (nativeAds.size() > 0) {
                    // Get one ad
                    adDetails = nativeAds.get(0);
                }
                if (adDetails == null)
                    return;

                // The container is passed only as parent for layout params; attachment happens in
                // addView.
                LinearLayout adLayout = (LinearLayout) LayoutInflater.from(RedeemProcessActivity.this)
                        .inflate(R.layout.startapp_native_ad_small, findViewById(R.id.nativebannerAdLayout), false);

                LinearLayout nativebannerAdLayout = findViewById(R.id.nativebannerAdLayout);

                nativebannerAdLayout.addView(adLayout);

                ImageView imView = adLayout.findViewById(R.id.native_ad_media);
                Glide.with(RedeemProcessActivity.this).asBitmap().load(adDetails.getImageBitmap()).into(imView);

                // Title, description and rating are looked up across the whole activity, after
                // adLayout has been added.
                TextView textView1 = findViewById(R.id.iv_title);
                textView1.setText(adDetails.getTitle());

                TextView textView2 = findViewById(R.id.tv_desc);
                textView2.setText(adDetails.getDescription());


                RatingBar ratingBar = findViewById(R.id.ad_stars);
                ratingBar.setRating((float)adDetails.getRating());

                // The whole container is registered, so a tap anywhere in it counts as an ad
                // click.
                adDetails.registerViewForInteraction(nativebannerAdLayout);

            }

            // Failure is ignored, leaving the fallback container visible but without an ad.
            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }
        };
        // Requests one ad with automatic image download, so getImageBitmap has a bitmap to hand
        // Glide.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)  // setAdsNumber(x) means loads x ads
                .setAutoBitmapDownload(true)  // download ad images automatically
                .setPrimaryImageSize(2), nativeAdListener);
    }
    //Finish------------StartApp Native Banner codes Here----------------------------------------------------
}
