package com.evsaza.dungar.device.info.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
 * Referral screen. A code entered in the dialog is accepted only if it equals the stored
 * "referral_code" preference, and redeeming grants `result` points at most once, guarded by the
 * "referral_already_code" flag.
 */
public class ReferralCodeActivity extends AppCompatActivity implements View.OnClickListener {
    AppTextView atv_referral_code, atv_coin_value;
    private Dialog email_dialog, conform_dialog;
    Button btn_reedem_now;
    MyPref myPref;
    /**
     * Parsed with Integer.parseInt when points are granted, so it must stay a plain decimal
     * integer string or the grant throws NumberFormatException. For example, 1200 stored points
     * plus "500" gives 1700.
     */
    String result = "500";

    //FB Native Ads
    private NativeAd nativeAd, nativeAd1;
    private NativeBannerAd nativeBannerAd;
    MediaView nativeAdMedia, nativeAdMedia1;
    RelativeLayout rel_fb_ad_layout, rel_fb_ad_layout_native_banner;
    private NativeAdLayout nativeAdLayout, nativeAdLayout1, nativeAdLayout_native_banner;
    private LinearLayout adView, adView1, adView_native_banner;

    //FB Interstitial
    InterstitialAd fb_interstitialAd;
    /**
     * Every call to LoadingDialog replaces the reference. The interstitial callbacks dismiss
     * whichever loading dialog was created last.
     */
    private Dialog loading_dialog;
    private TextView loading_dialog_message;

    //Start App Ads
    Banner banner;
    /**
     * Built at field initialisation with the activity as context, so it exists before onCreate and
     * the onResume and onPause null checks always pass.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    AdEventListener nativeAdListener;
    RelativeLayout rl_startappNative, rl_startappbanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal_code);

        AppClass.BottomNavigationColor(ReferralCodeActivity.this);

        // Must be created before any click can arrive, because both click paths read preferences
        // through it.
        myPref = new MyPref(ReferralCodeActivity.this);
        atv_referral_code = findViewById(R.id.atv_referral_code);
        atv_referral_code.setOnClickListener(this);
        btn_reedem_now = findViewById(R.id.btn_reedem_now);
        btn_reedem_now.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(ReferralCodeActivity.this));
        btn_reedem_now.setOnClickListener(this);
        atv_coin_value = findViewById(R.id.atv_coin_value);

        //FB Native Ads
        LoadNativeAd();
        //FB Native Banner Ads
        LoadFBNativeBannerAd();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.atv_referral_code:
                ShowDialog();
                break;
            case R.id.btn_reedem_now:
                // The code view is filled only after the dialog has matched the stored code, so
                // non-empty text here means a code was accepted.
                if (atv_referral_code.getText().toString().isEmpty()){
                    AppClass.ShowErrorToast(ReferralCodeActivity.this,"Please Enter Referral Code.");
                }else{
                    // The same flag also decides, in onResume and when the points are taken, which
                    // layout conform_dialog holds, so the dialog chosen here matches the one built.
                    if (!myPref.getPref("referral_already_code",false)){
                        Win_ShowDialog();
                    }else{
                        Sorry_ShowDialog();
                    }
                }
                break;
        }
    }

    private void ShowDialog() {
        email_dialog = new Dialog(ReferralCodeActivity.this,R.style.TransparentBackground);
        email_dialog.setContentView(R.layout.enter_email_dialog);
        Button btn_ok = email_dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(ReferralCodeActivity.this));
        Button btn_cancel = email_dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(ReferralCodeActivity.this));
        AppTextView atv_note = email_dialog.findViewById(R.id.atv_note);
        atv_note.setText("Note : Enter Uppercase & Number");
        EditText et_enter_email = email_dialog.findViewById(R.id.et_enter_email);
        et_enter_email.setHint("Enter Referral Code");
        et_enter_email.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(ReferralCodeActivity.this));
        // The dialog is inflated fresh on every call, so the field starts with whatever the layout
        // supplies.
        if (!et_enter_email.getText().toString().isEmpty()) {
            et_enter_email.setText(et_enter_email.getText().toString());
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact, case-sensitive String.equals against the stored code. Any other input
                // keeps the dialog open and shows an error toast.
                if (et_enter_email.getText().toString().equals(myPref.getPref("referral_code",""))){
                    atv_referral_code.setText(et_enter_email.getText().toString());
                    email_dialog.dismiss();
                }else{
                    AppClass.ShowErrorToast(ReferralCodeActivity.this,"Please Enter Correct Referral Code.");
                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email_dialog.dismiss();
            }
        });
        email_dialog.show();
    }

    /**
     * Relies on onResume having built conform_dialog from spin_win_dialog, which it does only
     * while the flag is false. onResume runs before the first click can reach this method.
     */
    private void Win_ShowDialog() {
        Button btn_get_points = conform_dialog.findViewById(R.id.btn_get_points);
        btn_get_points.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(ReferralCodeActivity.this));
        AppTextView atv_point_value = conform_dialog.findViewById(R.id.atv_point_value);
        atv_point_value.setText(result+" Points Added Successfully");
        // Asks for a new dialog native ad each time the dialog is shown, and replaces nativeAd1.
        LoadNativeAdDialog();
        btn_get_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points are added after the ad step is started and whether or not the device is
                // online. The ad loads asynchronously, so the balance is already updated by the
                // time it appears.
                conform_dialog.dismiss();
                if (!AppClass.isOnline(ReferralCodeActivity.this)) {
                    AppClass.NoInternetDialog(ReferralCodeActivity.this);
                } else {
                    LoadFBInterstitialAdDialog();
                }
                // Reads the current balance and adds the parsed `result`. For example, 0 stored
                // points become 500 on the first redeem.
                int points = myPref.getPref("points", 0)+Integer.parseInt(result);
                myPref.setPref("points",points);
                atv_coin_value.setText(""+myPref.getPref("points",0));
                // Set last, so the grant and this flag are written in the same click. From now on,
                // redeem routes to Sorry_ShowDialog, so the sorry layout replaces the win layout
                // here, whether or not a resume comes before the next redeem.
                myPref.setPref("referral_already_code",true);
                conform_dialog.setContentView(R.layout.sorry_dialog);
            }
        });
        conform_dialog.show();
    }

    /**
     * Shown when the referral reward was already taken. Closing it shows a StartApp interstitial
     * instead of granting points.
     */
    private void Sorry_ShowDialog() {
        Button btn_get_points = conform_dialog.findViewById(R.id.btn_ok);
        btn_get_points.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(ReferralCodeActivity.this));
        LoadNativeAdDialog();

        btn_get_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
                StartAppAd.showAd(ReferralCodeActivity.this);
            }
        });
        conform_dialog.show();
    }

    /**
     * Creates a non-cancelable loading dialog without a title. Only the interstitial callbacks
     * dismiss it, so the user cannot close it while an ad loads.
     */
    public void LoadingDialog(String message) {
        loading_dialog = new Dialog(ReferralCodeActivity.this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        loading_dialog.setCancelable(false);
        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(ReferralCodeActivity.this));
        loading_dialog_message.setText(message);
        loading_dialog.show();
    }

    /**
     * Shows the loading dialog, then requests a Facebook interstitial. Any previous instance is
     * destroyed first, so only one interstitial is ever alive.
     */
    private void LoadFBInterstitialAdDialog() {
        //FB Interstitial Ad Calling...
        LoadingDialog("Ad Loading...");
        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }
        // Create the interstitial unit with a placement ID.
        fb_interstitialAd = new InterstitialAd(ReferralCodeActivity.this, AppClass.fb_interstitial);
        // Set a listener to get notified on changes or when the user interact with the ad.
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
                // The loading dialog may already have been replaced, so it is checked before
                // dismissing.
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // Runs only after the user closes the interstitial. It is the single hand-off
                // point after the ad.
                NextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB Interstitial:", "Interstitial Error...");
                if (loading_dialog != null){
                    loading_dialog.dismiss();
                }
                // On a Facebook load error, a StartApp interstitial is shown instead, so the user
                // still sees one ad.
                StartAppAd.showAd(ReferralCodeActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Interstitial:", "Interstitial Loaded...");
                // Show the ad
                if (fb_interstitialAd != null) {
                    // fb_interstitialAd may have been nulled by onDestroy or a newer request
                    // before this callback arrives. The ad is shown only if this instance is still
                    // set and actually loaded.
                    if (fb_interstitialAd.isAdLoaded()) {
                        if (loading_dialog != null) {
                            loading_dialog.dismiss();
                        }
                        fb_interstitialAd.show();
                    }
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
        fb_interstitialAd.loadAd();
    }

    /**
     * Called after the interstitial is dismissed; it does nothing.
     */
    public void NextScreen(){

    }

    @Override
    protected void onResume() {
        super.onResume();
        //----- Start App On Resume ------
        if (startAppAd != null) {
            startAppAd.onResume();
        }
        // The balance is re-read from preferences on every resume, so changes made elsewhere show
        // up when returning.
        atv_coin_value.setText(""+myPref.getPref("points",0));
        // conform_dialog is rebuilt on every resume according to the redeem flag, unless it is
        // showing: its button dismisses and grants through this field. It is non-cancelable, so
        // it closes only through its own button.
        if (conform_dialog != null && conform_dialog.isShowing()) {
            return;
        }
        if (!myPref.getPref("referral_already_code",false)){
            conform_dialog = new Dialog(ReferralCodeActivity.this,R.style.TransparentBackground);
            conform_dialog.setContentView(R.layout.spin_win_dialog);
            conform_dialog.setCancelable(false);
            conform_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }else{
            conform_dialog = new Dialog(ReferralCodeActivity.this,R.style.TransparentBackground);
            conform_dialog.setContentView(R.layout.sorry_dialog);
            conform_dialog.setCancelable(false);
            conform_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onDestroy() {
        // Media views are destroyed and each native ad is unregistered from its views before being
        // destroyed. super.onDestroy runs last, after all ad objects are released.
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }

        if (nativeAdMedia1 != null) {
            nativeAdMedia1.destroy();
        }
        if (nativeAd1 != null) {
            nativeAd1.unregisterView();
            nativeAd1.destroy();
        }

        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }

        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }

        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
        super.onDestroy();
    }

    //------ Start App Life Cycle ------
    @Override
    protected void onPause() {
        super.onPause();
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // Shows a StartApp interstitial and then finishes directly. super.onBackPressed is not
        // called.
        StartAppAd.showAd(this);
        finish();
    }

    /**
     * Loads the page native ad. On error, it reveals the StartApp native container and loads the
     * StartApp fallback.
     */
    private void LoadNativeAd(){
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(ReferralCodeActivity.this, AppClass.fb_native);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load, fall back to StartApp native
                rl_startappNative = findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.VISIBLE);
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A Facebook ad arrived, so the StartApp fallback container is hidden.
                rl_startappNative = findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                // Native ad is loaded and ready to be displayed
                // Only inflate the ad that is still current
                if (nativeAd == null || nativeAd != ad) {
                    // Ignores callbacks for an ad object that is no longer the current nativeAd,
                    // for example after it was replaced or cleared.
                    return;
                }
                // Inflate Native Ad into Container
                InflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Builds the native ad view inside native_ad_container and registers it for clicks and
     * impressions.
     */
    private void InflateAd(NativeAd nativeAd) {

        // Clears any earlier registration so this ad is bound to the new views only.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(ReferralCodeActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ReferralCodeActivity.this, nativeAd, nativeAdLayout);
        // Cleared first so the container holds a single AdOptionsView even if it is inflated
        // again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * StartApp fallback for the page native ad. It requests one ad and shows the first one
     * returned.
     */
    private void LoadStartNative(){
        //Native Ad
        startAppNativeAd = new StartAppNativeAd(ReferralCodeActivity.this);
        // The listener keeps this instance, so a dialog load that replaces the field cannot
        // hand it the dialog's ads.
        StartAppNativeAd screen_native_ad = startAppNativeAd;
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Get all loaded Native Ads
                ArrayList<NativeAdDetails> nativeAds = screen_native_ad.getNativeAds();

                // If there are Ads available - display the first one
                NativeAdDetails displayableAd = null;
                // An empty list leaves the container as it is and returns without showing
                // anything.
                if (nativeAds.size() > 0) {
                    displayableAd = nativeAds.get(0);
                }

                // make sure that displayable Ad is not null
                if (displayableAd == null) {
                    return;
                }

                // Inflate the View and add it to the Container
                LinearLayout nativeAdContainer = findViewById(R.id.nativeAdLayout);
                LayoutInflater inflater = LayoutInflater.from(ReferralCodeActivity.this);
                LinearLayout nativeAdView = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad_big, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);

                ImageView imageView = nativeAdView.findViewById(R.id.native_ad_media);
                // Load the imageView using the NativeAdDetails object
                Glide.with(ReferralCodeActivity.this).asBitmap()
                        .load(displayableAd.getImageBitmap())
                        .into(imageView);
                // Title, description and rating are looked up on the activity, not inside the
                // inflated ad view.
                final TextView iv_title = findViewById(R.id.iv_title);
                iv_title.setText(displayableAd.getTitle());
                final TextView tv_desc = findViewById(R.id.tv_desc);
                tv_desc.setText(displayableAd.getDescription());
                RatingBar ad_stars = findViewById(R.id.ad_stars);
                ad_stars.setRating(displayableAd.getRating());
                // Register the Ad view
                displayableAd.registerViewForInteraction(nativeAdContainer);
            }

            // On failure, the StartApp container stays visible but empty.
            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            }
        };
        // Only one ad is requested, which is why just index 0 is used. Bitmaps are downloaded
        // automatically, so getImageBitmap can feed Glide directly.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1) // Load 1 ad
                .setAutoBitmapDownload(true) // Auto-download images
                .setPrimaryImageSize(2),
                nativeAdListener);
    }

    /**
     * Same as LoadStartNative, but all views are looked up inside conform_dialog instead of the
     * activity.
     */
    private void LoadStartNativeDialog(){
        //Native Ad
        startAppNativeAd = new StartAppNativeAd(ReferralCodeActivity.this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Get all loaded Native Ads
                ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();

                // If there are Ads available - display the first one
                NativeAdDetails displayableAd = null;
                if (nativeAds.size() > 0) {
                    displayableAd = nativeAds.get(0);
                }

                // make sure that displayable Ad is not null
                if (displayableAd == null) {
                    return;
                }

                // Inflate the View and add it to the Container
                LinearLayout nativeAdContainer = conform_dialog.findViewById(R.id.nativeAdLayout);
                LayoutInflater inflater = LayoutInflater.from(ReferralCodeActivity.this);
                LinearLayout nativeAdView = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad_big, nativeAdContainer, false);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);

                ImageView imageView = nativeAdView.findViewById(R.id.native_ad_media);
                // Load the imageView using the NativeAdDetails object
                Glide.with(ReferralCodeActivity.this).asBitmap()
                        .load(displayableAd.getImageBitmap())
                        .into(imageView);
                final TextView iv_title = conform_dialog.findViewById(R.id.iv_title);
                iv_title.setText(displayableAd.getTitle());
                final TextView tv_desc = conform_dialog.findViewById(R.id.tv_desc);
                tv_desc.setText(displayableAd.getDescription());
                RatingBar ad_stars = conform_dialog.findViewById(R.id.ad_stars);
                ad_stars.setRating(displayableAd.getRating());
                // Register the Ad view
                displayableAd.registerViewForInteraction(nativeAdContainer);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            }
        };
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1) // Load 1 ad
                .setAutoBitmapDownload(true) // Auto-download images
                .setPrimaryImageSize(2),
                nativeAdListener);
    }

    /**
     * Loads a Facebook native ad into conform_dialog. On error, it falls back to StartApp inside
     * the same dialog.
     */
    private void LoadNativeAdDialog(){
        rel_fb_ad_layout = conform_dialog.findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        // The previous dialog ad is released before it is replaced.
        if (nativeAd1 != null) {
            nativeAd1.unregisterView();
            nativeAd1.destroy();
        }
        // Instantiate a NativeAd object.
        nativeAd1 = new NativeAd(ReferralCodeActivity.this, AppClass.fb_native);
        nativeAd1.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load, fall back to StartApp native
                RelativeLayout rl_startappNative = conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.VISIBLE);
                LoadStartNativeDialog();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                RelativeLayout rl_startappNative = conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                // Only inflate the ad that is still current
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
        });

        // Request an ad
        nativeAd1.loadAd();
    }

    /**
     * Dialog counterpart of InflateAd. It fills native_ad_container inside conform_dialog and
     * stores the media view in nativeAdMedia1 so onDestroy can release it.
     */
    private void InflateAdDialog(NativeAd nativeAd1) {

        nativeAd1.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout1 = conform_dialog.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(ReferralCodeActivity.this);
        // Inflate the Ad view.
        adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout1, false);
        nativeAdLayout1.removeAllViews();
        nativeAdLayout1.addView(adView1);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ReferralCodeActivity.this, nativeAd1, nativeAdLayout1);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView1.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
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
     * Loads the page native banner. On error, it creates a StartApp Banner whose listener shows or
     * hides rl_startappbanner.
     */
    private void LoadFBNativeBannerAd(){
        rel_fb_ad_layout_native_banner = findViewById(R.id.ad_layout_native_banner);
        rel_fb_ad_layout_native_banner.setVisibility(View.VISIBLE);

        nativeBannerAd = new NativeBannerAd(ReferralCodeActivity.this, AppClass.fb_native_banner);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load, fall back to StartApp banner
                rl_startappbanner = findViewById(R.id.rl_startappbanner);
                banner = findViewById(R.id.startAppBanner);
                banner = new Banner(ReferralCodeActivity.this, new BannerListener() {
                    @Override
                    public void onReceiveAd(View view) {
                        // The StartApp container becomes visible only once a banner is actually
                        // received.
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
                // Native ad is loaded and ready to be displayed
                rl_startappbanner = findViewById(R.id.rl_startappbanner);
                // A Facebook banner arrived, so the StartApp container is hidden.
                rl_startappbanner.setVisibility(View.GONE);
                // Only inflate the ad that is still current
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Ignores callbacks for a banner object that is no longer the current
                    // nativeBannerAd.
                    return;
                }
                // Inflate Native Banner Ad into Container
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

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Builds the native banner view inside native_banner_ad_container. The container is made
     * visible here because it may start hidden.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd) {

        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout_native_banner = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout_native_banner.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(ReferralCodeActivity.this);
        // Inflate the Ad view.
        adView_native_banner = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout_native_banner, false);
        nativeAdLayout_native_banner.addView(adView_native_banner);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView_native_banner.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ReferralCodeActivity.this, nativeBannerAd, nativeAdLayout_native_banner);
        adChoicesContainer.removeAllViews();
        // Cleared first so only one AdOptionsView is present.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView_native_banner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView_native_banner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView_native_banner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView_native_banner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView_native_banner.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button takes clicks. The icon view is passed separately to
        // registerViewForInteraction.
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView_native_banner,
                nativeAdIconView,
                clickableViews);
    }
}
