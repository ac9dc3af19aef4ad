/*
 * Collects an email address, saves it with a fresh set of starting counters in preferences, and
 * moves on to the start screen, while filling the screen with ads. onCreate starts three Facebook
 * ad loads at once. Each native load falls back to a StartApp ad in its error callback, and a
 * successful load hides the StartApp container and builds the ad view. The login press seeds
 * preferences and then calls ShowInterstitialAd. That method either shows the loaded interstitial,
 * whose dismissal callback calls NextScreen, or calls NextScreen at once and shows a StartApp ad.
 */
package com.evsaza.dungar.device.info.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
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
 * One onClick serves both the login button and the email row, choosing the action by view id.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    Button btn_login;
    /**
     * Shows the address accepted by the dialog's OK button, and the login branch reads its text
     * back.
     */
    AppTextView atv_email;
    LinearLayout ll_email;
    /**
     * Replaced on every ShowDialog call; the inner listeners dismiss whichever dialog this field
     * holds at click time.
     */
    private Dialog dialog;
    /**
     * Loaded once in onCreate and played on every view that reaches onClick.
     */
    Animation animation;
    MyPref myPref;

    // Native For Native Banner Ad
    private NativeAdLayout nativeAdLayout_native_banner;
    private LinearLayout adView_native_banner;
    private NativeBannerAd nativeBannerAd;
    RelativeLayout rel_fb_ad_layout_native_banner;

    // Native Ad
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private NativeAd nativeAd;
    MediaView nativeAdMedia;
    RelativeLayout rel_fb_ad_layout;

    // Interstitial Ad
    private InterstitialAd interstitialAd;

    // Start App View
    private StartAppAd startAppAd = new StartAppAd(LoginActivity.this);
    Banner banner;
    RelativeLayout rl_startappbanner;

    /**
     * LoadStartNative replaces this first instance, and its listener reads the field when the ad
     * arrives, so it sees the instance that loadAd ran on.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(LoginActivity.this);
    AdEventListener nativeAdListener;
    RelativeLayout rl_startappNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and passes the saved state through to the StartApp SDK.
        StartAppAd.showSplash(this, savedInstanceState);
        setContentView(R.layout.activity_login);
        AppClass.BottomNavigationColor(LoginActivity.this);
        // Loaded once here so every click reuses the same Animation object.
        animation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.viewclick);
        myPref = new MyPref(this);

        btn_login = findViewById(R.id.btn_login);
        btn_login.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(LoginActivity.this));
        btn_login.setOnClickListener(this);

        atv_email = findViewById(R.id.atv_email);
        ll_email = findViewById(R.id.ll_email);
        ll_email.setOnClickListener(this);

        // Facebook Bottom Banner Ad
        LoadFBNativeBannerAd();

        // Facebook Native Ad
        LoadNativeAd();

        // Facebook Interstitial Ad
        LoadFBInterstitialAd();
    }

    @Override
    public void onClick(View v) {
        // Every clicked view plays the click animation before the switch picks the action.
        v.startAnimation(animation);
        switch (v.getId()) {
            case R.id.btn_login:
                // Only emptiness is checked here; the format check runs in the dialog before text
                // can reach atv_email.
                if (atv_email.getText().toString().isEmpty()) {
                    AppClass.ShowWarningToast(LoginActivity.this, "Please Enter Email Address.");
                } else {
                    // Each successful press overwrites these keys: 10 spins, 10 scratches, 8
                    // flips, 8 slots, check-in day 0, an empty previous check-in date, a fixed
                    // referral code and the flag false, so logging in again resets all of them.
                    myPref.setPref("email_id", atv_email.getText().toString());
                    myPref.setPref("spin_left", 10);
                    myPref.setPref("scratch_left", 10);
                    myPref.setPref("flip_left", 8);
                    myPref.setPref("slot_left", 8);
                    myPref.setPref("check_in_day", 0);
                    myPref.setPref("previous_check_in_date", "");
                    myPref.setPref("referral_code", "WINGIFTCARD");
                    myPref.setPref("referral_already_code", false);
                    // The preferences are already written when this runs, so an offline result
                    // still keeps the new values even though the user stays on this screen.
                    ShowInterstitialAd();
                }
                break;
            case R.id.ll_email:
                ShowDialog();
                break;
        }
    }

    /**
     * from_login is set on the shared AppClass before the next activity starts, so that screen can
     * read it; finish() removes this screen from the back stack.
     */
    public void StartScreen() {
        Intent intent = new Intent(LoginActivity.this, StartScreenActivity.class);
        AppClass.from_login = true;
        startActivity(intent);
        finish();
    }

    private void ShowDialog() {

        // A new Dialog and layout are inflated on every call, so the field always points at the
        // one most recently shown.
        dialog = new Dialog(LoginActivity.this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.enter_email_dialog);

        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(LoginActivity.this));

        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(LoginActivity.this));

        EditText et_enter_email = dialog.findViewById(R.id.et_enter_email);
        et_enter_email.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(LoginActivity.this));
        if (!et_enter_email.getText().toString().isEmpty()) {
            et_enter_email.setText(et_enter_email.getText().toString());
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input gives an error toast, and text that fails Check_Email gives a
                // warning; only a valid address is copied to atv_email and closes the dialog, and
                // Cancel closes it without changes.
                if (et_enter_email.getText().toString().isEmpty()) {
                    AppClass.ShowErrorToast(LoginActivity.this, "Please Enter Email.");
                } else {
                    if (!Check_Email(et_enter_email.getText().toString())) {
                        AppClass.ShowWarningToast(LoginActivity.this, "Enter Valid Email Id.");
                    } else {
                        atv_email.setText(et_enter_email.getText().toString());
                        dialog.dismiss();
                    }
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * matches() needs the whole string to fit the platform email pattern, so a leading space or a
     * domain with no dot after the @ returns false.
     */
    public boolean Check_Email(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    //Facebook Native Banner Ad
    private void LoadFBNativeBannerAd() {
        // The Facebook container is shown before the load result is known, and the listener below
        // decides which container stays visible.
        rel_fb_ad_layout_native_banner = findViewById(R.id.ad_layout_native_banner);
        rel_fb_ad_layout_native_banner.setVisibility(View.VISIBLE);

        nativeBannerAd = new NativeBannerAd(LoginActivity.this, AppClass.fb_native_banner);
        NativeAdListener nativeAdListener1 = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure a StartApp banner is built in code; its own callbacks show the
                // wrapper when an ad arrives and hide it when none does.
                rl_startappbanner = findViewById(R.id.rl_startappbanner);
                banner = findViewById(R.id.startAppBanner);
                    banner = new Banner(LoginActivity.this,
                            new BannerListener() {
                        @Override
                        public void onReceiveAd(View view) {
                            rl_startappbanner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailedToReceiveAd(View view) {
                            rl_startappbanner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onImpression(View view) {
                        }

                        @Override
                        public void onClick(View view) {
                        }
                    });
                // The new banner takes the place of the layout's one, so its listener sees the ad.
                rl_startappbanner.removeAllViews();
                rl_startappbanner.addView(banner);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A Facebook success hides the StartApp wrapper so only one banner shows, and the
                // identity check ignores callbacks for any ad other than the one in the field.
                rl_startappbanner = findViewById(R.id.rl_startappbanner);
                rl_startappbanner.setVisibility(View.GONE);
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
        nativeBannerAd.setAdListener(nativeAdListener1);
        nativeBannerAd.loadAd();
    }

    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier registration before the views are bound again.
        nativeBannerAd.unregisterView();

        nativeAdLayout_native_banner = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout_native_banner.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(LoginActivity.this);
        // The ad view is inflated against the container for its layout params but not attached,
        // then added to the container explicitly on the next line.
        adView_native_banner = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout_native_banner, false);
        nativeAdLayout_native_banner.addView(adView_native_banner);

        RelativeLayout adChoicesContainer = adView_native_banner.findViewById(R.id.ad_choices_container);
        // The options view goes at index 0 of the emptied choices container, so only one copy is
        // inside it.
        AdOptionsView adOptionsView = new AdOptionsView(LoginActivity.this, nativeBannerAd, nativeAdLayout_native_banner);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView_native_banner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView_native_banner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView_native_banner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView_native_banner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView_native_banner.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when there is no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the call-to-action button is registered as clickable; the icon view is passed to
        // the SDK as its own argument.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(adView_native_banner, nativeAdIconView, clickableViews);
    }

    //Facebook Native Ad
    private void LoadNativeAd() {
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);

        nativeAd = new NativeAd(LoginActivity.this, AppClass.fb_native);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                 // On a Facebook failure the StartApp native container is made visible before the
                 // StartApp load starts, so it stays visible even if that load also fails.
                 rl_startappNative = findViewById(R.id.rl_startappNative);
                    rl_startappNative.setVisibility(View.VISIBLE);
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A Facebook success hides the StartApp container and then builds the Facebook
                // view only if the callback's ad is the one held in the field.
                rl_startappNative = findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                InflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    private void InflateAd(NativeAd nativeAd) {
        // Same step as in the banner path: any earlier view registration is removed before the ad
        // is bound again.
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(LoginActivity.this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(LoginActivity.this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's layout space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Both the title and the button start the ad's click action; the media and icon views go
        // to the SDK as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registration comes last, after every text field has been filled from the ad.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    private void LoadStartNative() {
        // A fresh instance replaces the field on each call, and the listener reads the field, so
        // it sees the ads of this load.
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Takes the first ad in the list; with one ad requested at most one is expected,
                // and an empty list returns without adding any view.
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                NativeAdDetails nativeAd = null;
                if (ads.size() > 0) {
                    nativeAd = ads.get(0);
                }
                if (nativeAd == null) {
                    return;
                }

                // The inflated layout is added to nativeAdLayout before the lookups, and the
                // title, description and rating are found from the activity root, so they resolve
                // against the whole screen including the newly added views.
                LinearLayout adLayout = findViewById(R.id.nativeAdLayout);
                LinearLayout myAdLayout = (LinearLayout) LayoutInflater.from(LoginActivity.this).inflate(R.layout.startapp_native_ad_big, adLayout, false);
                adLayout.addView(myAdLayout);
                ImageView imgAdIcon = myAdLayout.findViewById(R.id.native_ad_media);
                Glide.with(LoginActivity.this)
                        .asBitmap()
                        .load(nativeAd.getImageBitmap())
                        .into(imgAdIcon);
                TextView adTitle = findViewById(R.id.iv_title);
                adTitle.setText(nativeAd.getTitle());
                TextView adDesc = findViewById(R.id.tv_desc);
                adDesc.setText(nativeAd.getDescription());
                RatingBar ratingBar = findViewById(R.id.ad_stars);
                ratingBar.setRating(nativeAd.getRating());

                // Notify the SDK that the ad will be displayed
                nativeAd.registerViewForInteraction(adLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            }
        };
        // Requests one ad with image downloading on, so getImageBitmap can be handed to Glide
        // inside onReceiveAd; the primary image size is passed as 2.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(1)                // Load one ad
                        .setAutoBitmapDownload(true)    // Auto-download images
                        .setPrimaryImageSize(2),
                nativeAdListener);
    }

    // Facebook Interstitial Ad
    private void LoadFBInterstitialAd() {
        // Destroys any earlier interstitial before creating a new one; in this class the method
        // runs only from onCreate, so the first call finds null.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        interstitialAd = new InterstitialAd(LoginActivity.this, AppClass.fb_interstitial);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // Only dismissal moves the user on, while the error callback just logs; after a
                // failed load isAdLoaded stays false and ShowInterstitialAd takes the direct path.
                NextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Interstitial:", "Interstitial Error...");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Loaded...");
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

    private void ShowInterstitialAd() {
        // When offline, only the no-internet dialog appears and no navigation happens.
        if (!AppClass.isOnline(LoginActivity.this)) {
            AppClass.NoInternetDialog(LoginActivity.this);
        } else {
            if (interstitialAd != null) {
                // A loaded ad is shown and navigation waits for onInterstitialDismissed; otherwise
                // NextScreen runs first and a StartApp interstitial is shown next with this
                // activity as context.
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
    }

    /**
     * Both the interstitial dismissal callback and the direct path in ShowInterstitialAd come
     * through here to StartScreen.
     */
    public void NextScreen() {
        StartScreen();
    }

    @Override
    protected void onResume() {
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
        // nativeAdMedia is set only in InflateAd, so it stays null when the Facebook native ad
        // never loaded; each ad is unregistered before destroy, and super.onDestroy runs last.
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

}
