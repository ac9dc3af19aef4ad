/*
 * Shows the user's stored point balance and eight redeem-option cards, and surrounds them with
 * ads. Tapping a card shows a blocking loading dialog and loads a Facebook interstitial. When that
 * ad is dismissed or fails, RedeemPaypalActivity opens with an "is_from" extra naming the option.
 * A native banner slot uses the Facebook native banner, with a StartApp native ad as the fallback
 * when the Facebook ad errors; two fixed banners sit elsewhere on the screen. onResume rebuilds
 * the second banner and preloads a separate interstitial that back presses use, and onDestroy
 * releases every ad object.
 */
package com.evsaza.dungar.device.info.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import androidx.cardview.widget.CardView;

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

/**
 * Acts as the single click listener for all eight cards, and onClick routes each tap by view id.
 */
public class RedeemFirstActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Loaded once in onCreate and shared by every card; onClick starts it on the tapped view
     * before routing.
     */
    Animation animation;

    /**
     * Read in onResume under the "points" key to fill atv_coin_value.
     */
    MyPref myPref;
    TextView atv_coin_value;

    CardView cv_amazon,cv_google_play,cv_itunes,cv_spotify,cv_steam_wallet,cv_play_station,cv_xbox,cv_paypal;

    /**
     * Both native-banner view fields are assigned in NativeBannerInflateAd, not in onCreate.
     */
    private LinearLayout adView_native_banner;
    private NativeAdLayout nativeAdLayout_native_banner;
    /**
     * Interstitial tied to a card tap. Each tap destroys and replaces it, and its listener opens
     * the redeem screen.
     */
    private InterstitialAd fb_interstitialAd;
    private TextView loading_dialog_message;
    /**
     * Holds the latest dialog from LoadingDialog; interstitial callbacks and onDestroy dismiss it.
     */
    private Dialog loading_dialog;
    /**
     * Interstitial preloaded in onResume and shown on back press; dismissing it finishes the
     * activity.
     */
    private InterstitialAd interstitialAd;
    private RelativeLayout bannerAdContainer,bannerAdContainer1;
    /**
     * bannerAdView is built once from onCreate, while bannerAdView1 is rebuilt on every onResume.
     */
    private AdView bannerAdView,bannerAdView1;
    private NativeBannerAd nativeBannerAd;
    RelativeLayout rel_fb_ad_layout_native_banner,rl_startappNativeBanner;
    /**
     * Field initializers run during construction and pass this activity to the SDK; onResume and
     * onPause forward lifecycle events to this instance.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * LoadStartNativeBanner replaces this with a fresh instance before each load.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * Kept as a field because LoadStartNativeBanner assigns the listener here before passing it to
     * loadAd.
     */
    AdEventListener nativeAdListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or the lookups return null.
        setContentView(R.layout.activity_redeem_first);

        AppClass.BottomNavigationColor(this);

        animation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        myPref = new MyPref(this);

//        init all ids and listener
        atv_coin_value = findViewById(R.id.atv_coin_value);
        cv_amazon = findViewById(R.id.cv_amazon);
        cv_amazon.setOnClickListener(this);
        cv_google_play = findViewById(R.id.cv_google_play);
        cv_google_play.setOnClickListener(this);
        cv_itunes = findViewById(R.id.cv_itunes);
        cv_itunes.setOnClickListener(this);
        cv_spotify = findViewById(R.id.cv_spotify);
        cv_spotify.setOnClickListener(this);
        cv_steam_wallet = findViewById(R.id.cv_steam_wallet);
        cv_steam_wallet.setOnClickListener(this);
        cv_play_station = findViewById(R.id.cv_play_station);
        cv_play_station.setOnClickListener(this);
        cv_xbox = findViewById(R.id.cv_xbox);
        cv_xbox.setOnClickListener(this);
        cv_paypal = findViewById(R.id.cv_paypal);
        cv_paypal.setOnClickListener(this);

        // These two ads load once per creation; the second banner and the back-press interstitial
        // load in onResume instead.
        LoadFBNativeBannerAd();
        LoadFbBannerView();
    }

    @Override
    public void onClick(View view) {
        // The animation starts before routing, so every card shows the click effect even though
        // the next screen appears only after the ad flow.
        view.startAnimation(animation);
        // Each case passes a fixed label that travels through RedeemPaypalScreen into the
        // interstitial listener's "is_from" extra; for example, tapping cv_xbox ends with "Xbox"
        // in the started intent.
        switch (view.getId()) {
            case R.id.cv_amazon:
                RedeemPaypalScreen("Amazon");
                break;
            case R.id.cv_google_play:
                RedeemPaypalScreen("Google_Play");
                break;
            case R.id.cv_itunes:
                RedeemPaypalScreen("Itunes");
                break;
            case R.id.cv_spotify:
                RedeemPaypalScreen("Spotify");
                break;
            case R.id.cv_steam_wallet:
                RedeemPaypalScreen("Steam_Wallet");
                break;
            case R.id.cv_play_station:
                RedeemPaypalScreen("Play_Station");
                break;
            case R.id.cv_xbox:
                RedeemPaypalScreen("Xbox");
                break;
            case R.id.cv_paypal:
                RedeemPaypalScreen("Paypal");
                break;
        }
    }

    /**
     * Does not open a screen itself: it hands the label to LoadFBInterstitialAdDialog, which
     * starts RedeemPaypalActivity only from the ad's dismiss or error callback.
     */
    public void RedeemPaypalScreen(String redeemFrom){
        LoadFBInterstitialAdDialog(redeemFrom);
    }

    @Override
    public void onBackPressed() {
      // super is not called, so leaving depends on ShowInterstitialAd; when offline, only the
      // no-internet dialog appears and the activity stays open.
      ShowInterstitialAd();
    }

      /**
       * Destroying the previous ad first means each onResume leaves exactly one pending back-press
       * interstitial in the field.
       */
      private void LoadFBInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(RedeemFirstActivity.this, AppClass.fb_interstitial);
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // Finishing here completes the back navigation that onBackPressed deferred while
                // the ad was on screen.
                NextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Nothing happens on error; a later back press sees isAdLoaded false and finishes
                // through the fallback branch.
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
        if (AppClass.isOnline(RedeemFirstActivity.this)){
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    // The activity is not finished here; onInterstitialDismissed calls NextScreen
                    // once the user closes the ad.
                    interstitialAd.show();
                } else {
                    // The ad is not ready yet, so the activity finishes at once and a StartApp
                    // interstitial is shown in its place.
                    NextScreen();
                    StartAppAd.showAd(this);
                }
            } else {
                NextScreen();
                StartAppAd.showAd(this);
            }
        }else {
            AppClass.NoInternetDialog(this);
        }
    }

    /**
     * Both back-press paths end here: the dismiss callback and the not-loaded fallbacks.
     */
    public void NextScreen(){
      finish();
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again on each return from another screen, so the
        // banner, the back interstitial and the balance text are all refreshed every time.
        LoadFbBannerView1();
        LoadFBInterstitialAd();
        // String concatenation turns the stored value into text; for example, 250 is displayed as
        // "250".
        atv_coin_value.setText(""+myPref.getPref("points",0));
        super.onResume();
        // Forwards the resume event so the StartApp SDK tracks this activity's lifecycle.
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

    //    destroy all ads
    @Override
    protected void onDestroy() {
        // unregisterView detaches the views registered in NativeBannerInflateAd before the ad is
        // destroyed.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (fb_interstitialAd != null){
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }
        if (interstitialAd != null){
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (bannerAdView1 != null) {
            bannerAdView1.destroy();
            bannerAdView1 = null;
        }
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed first.
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * On success it hides the StartApp fallback container and inflates the Facebook ad; on error
     * it shows that container and loads the StartApp native ad.
     */
    private void LoadFBNativeBannerAd() {
        rel_fb_ad_layout_native_banner = findViewById(R.id.ad_layout_native_banner);
        rel_fb_ad_layout_native_banner.setVisibility(View.VISIBLE);
        nativeBannerAd = new NativeBannerAd(RedeemFirstActivity.this, AppClass.fb_native_banner);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the StartApp native banner
                rl_startappNativeBanner = findViewById(R.id.rl_startappNativeBanner);
                // The fallback container is looked up inside the callback, so
                // rl_startappNativeBanner stays null until the first ad result arrives.
                rl_startappNativeBanner.setVisibility(View.VISIBLE);
                LoadStartNativeBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                rl_startappNativeBanner = findViewById(R.id.rl_startappNativeBanner);
                rl_startappNativeBanner.setVisibility(View.GONE);
                // Callbacks for any ad other than the current nativeBannerAd are ignored, so only
                // the latest request fills the container.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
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

        // Request an ad
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }

    /**
     * Inflates a fresh ad row into native_banner_ad_container and binds its text, icon and
     * AdChoices view to the given ad.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout_native_banner = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout_native_banner.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView_native_banner = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout_native_banner, false);
        nativeAdLayout_native_banner.addView(adView_native_banner);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView_native_banner.findViewById(R.id.ad_choices_container);
        // AdOptionsView needs the NativeAdLayout as well as the ad to render the AdChoices icon.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout_native_banner);
        // Clearing the container first ensures it holds exactly one options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView_native_banner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView_native_banner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView_native_banner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView_native_banner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView_native_banner.findViewById(R.id.native_ad_call_to_action);


        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is registered as clickable; the icon view is passed
        // separately for the SDK to fill.
        nativeBannerAd.registerViewForInteraction(
                adView_native_banner, nativeAdIconView, clickableViews);
    }

    /**
     * Destroys any previous banner before creating a new one. It is called only from onCreate, so
     * bannerAdContainer gets a single child.
     */
    private void LoadFbBannerView() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        // Find the Ad Container
        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        // Add the ad view to your activity layout
        bannerAdView = new AdView(this, AppClass.fb_banner, AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(bannerAdView);
        // Request an ad
        bannerAdView.loadAd();
    }

    /**
     * Works like LoadFbBannerView but targets the second container, and is called from every
     * onResume.
     */
    private void LoadFbBannerView1() {
        if (bannerAdView1 != null) {
            bannerAdView1.destroy();
            bannerAdView1 = null;
        }
        // Find the Ad Container
        bannerAdContainer1 = findViewById(R.id.bannerAdContainer1);
        // Add the ad view to your activity layout
        bannerAdView1 = new AdView(this, AppClass.fb_banner, AdSize.BANNER_HEIGHT_50);
        bannerAdContainer1.addView(bannerAdView1);
        // Request an ad
        bannerAdView1.loadAd();

    }

    /**
     * The StartApp fallback for the native banner slot, started only from the Facebook native ad's
     * onError.
     */
    private void LoadStartNativeBanner() {
        // A new instance is created so that getNativeAds in the callback reads the instance that
        // actually performed this load.
        startAppNativeAd = new StartAppNativeAd(this);

        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                NativeAdDetails nativeAdDetails = null;

                // An empty result list leaves nativeAdDetails null, and the early return leaves
                // the layout empty.
                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);
                }

                if (nativeAdDetails == null) {
                    return;
                }

                // Get native ad layout
                LinearLayout adLayout = findViewById(R.id.nativebannerAdLayout);

                // Inflate the ad
                LinearLayout adView = (LinearLayout) LayoutInflater.from(RedeemFirstActivity.this).inflate(R.layout.startapp_native_ad_small, adLayout, false);
                // The inflated row is added to nativebannerAdLayout before its child views are
                // filled in.
                adLayout.addView(adView);

                ImageView nativead_image_media = adView.findViewById(R.id.native_ad_media);

                // The bitmap is available here because the preferences below turn on automatic
                // bitmap download.
                nativead_image_media.setImageBitmap(nativeAdDetails.getImageBitmap());

                TextView titletext = findViewById(R.id.iv_title);
                titletext.setText(nativeAdDetails.getTitle());

                TextView desctext = findViewById(R.id.tv_desc);
                desctext.setText(nativeAdDetails.getDescription());

                RatingBar ad_stars = findViewById(R.id.ad_stars);
                ad_stars.setRating(nativeAdDetails.getRating());

                // The whole adLayout is registered, so a tap anywhere in it counts as an ad click.
                nativeAdDetails.registerViewForInteraction(adLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }
        };

        // Requests a single ad, which matches the callback reading only index 0.
        NativeAdPreferences prefs = new NativeAdPreferences()
                .setAdsNumber(1)                        //number of ads
                .setAutoBitmapDownload(true)            //retrieve images
                .setPrimaryImageSize(2);                //image constraints

        // The result arrives in nativeAdListener, where onFailedToReceiveAd takes no action.
        startAppNativeAd.loadAd(prefs, nativeAdListener);
    }

    /**
     * Each call creates a new dialog and replaces the reference, so only the latest one can
     * be dismissed through it.
     */
    public void LoadingDialog(String dialog_message) {
        // The TransparentBackground style and the no-title feature must be applied before
        // setContentView.
        loading_dialog = new Dialog(RedeemFirstActivity.this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        // Not cancelable, so back presses and outside taps cannot close it; only the interstitial
        // callbacks and onDestroy do.
        loading_dialog.setCancelable(false);

        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);

        loading_dialog_message.setText(dialog_message);

        loading_dialog.show();

    }

    /**
     * Shows the loading dialog, replaces any previous card interstitial, and loads a new one.
     * onAdLoaded shows the ad as soon as it is ready, and both dismissal and error dismiss the
     * dialog and open RedeemPaypalActivity with is_from.
     */
    private void LoadFBInterstitialAdDialog(String is_from) {
        LoadingDialog("Ad Loading...");
        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }
        fb_interstitialAd = new InterstitialAd(RedeemFirstActivity.this, AppClass.fb_interstitial);
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // The dialog is closed before the next screen starts, so it is not left over when
                // the user returns.
                if (loading_dialog != null){
                    loading_dialog.dismiss();
                }
                Intent redeempaypal = new Intent(RedeemFirstActivity.this,RedeemPaypalActivity.class);
                // is_from is the label captured from the tapped card; the anonymous listener can
                // read it because the parameter is never reassigned.
                redeempaypal.putExtra("is_from",is_from);
                startActivity(redeempaypal);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Interstitial:", "Interstitial Error...");
                if (loading_dialog != null){
                    loading_dialog.dismiss();
                }
                Intent redeempaypal = new Intent(RedeemFirstActivity.this,RedeemPaypalActivity.class);
                redeempaypal.putExtra("is_from",is_from);
                startActivity(redeempaypal);
                // On error, a StartApp interstitial is also shown after the redeem screen has been
                // started.
                StartAppAd.showAd(RedeemFirstActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Loaded...");
                // The field and its loaded state are both checked, because the field may have been
                // replaced or destroyed by a later tap or onDestroy.
                if (fb_interstitialAd != null) {
                    if (fb_interstitialAd.isAdLoaded()) {
                        if (loading_dialog != null){
                            loading_dialog.dismiss();
                        }
                        fb_interstitialAd.show();
                    }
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
        };

        fb_interstitialAd.setAdListener(interstitialAdListener);
        fb_interstitialAd.loadAd();
    }

}
