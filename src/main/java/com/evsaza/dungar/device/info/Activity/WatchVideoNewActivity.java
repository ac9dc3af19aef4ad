/*
 * Runs a screen where the user watches a rewarded video to earn points kept in MyPref under
 * "points". A tap on the watch button shows a loading dialog, loads a StartApp rewarded video and
 * plays it once received. When the video completes, a confirmation dialog shows the reward and a
 * StartApp native ad; its button adds result to the stored total and shows a full-screen ad chosen
 * by the shared AppClass.is_first flag. On creation the screen also loads a com.facebook.ads
 * native ad, falling back to a StartApp native ad on error, and a banner. The rewarded and
 * interstitial flows share the single loading_dialog field, and the lifecycle methods forward to
 * startAppAd and release the ads.
 */
package com.evsaza.dungar.device.info.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.evsaza.dungar.device.info.R;
import com.evsaza.dungar.device.info.Utils.AppClass;
import com.evsaza.dungar.device.info.Utils.MyPref;
import com.evsaza.dungar.device.info.Widgets.AppTextView;

import java.util.ArrayList;
import java.util.List;

public class WatchVideoNewActivity extends AppCompatActivity implements View.OnClickListener {
    AppTextView atv_coin_value;
    Button btn_watch_video;
    MyPref myPref;
    private Dialog loading_dialog;
    private TextView loading_dialog_message;
    private Dialog conform_dialog;
    Animation animation;
    /**
     * Used only to forward onResume and onPause; the full-screen ads elsewhere go through the
     * static StartAppAd.showAd instead.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Each native loader replaces this instance before loading, so the one built here is never
     * loaded.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * A fresh instance is made on every tap, so each video listener belongs to one load.
     */
    StartAppAd rewardedVideo;

    private InterstitialAd fb_interstitialAd;

    private RelativeLayout bannerAdContainer;
    private AdView bannerAdView;

    RelativeLayout rl_startappNative;
    MediaView nativeAdMedia;
    RelativeLayout rel_fb_ad_layout;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    /**
     * Overwritten by each native load; the field keeps only the most recent listener.
     */
    AdEventListener nativeAdListener;


    /**
     * The reward as a decimal string: it is shown in the dialog text and parsed with
     * Integer.parseInt when crediting, so it must stay a valid int or the claim button throws
     * NumberFormatException.
     */
    String result = "100";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video_new);
        AppClass.BottomNavigationColor(this);

        myPref = new MyPref(this);
        animation = AnimationUtils.loadAnimation(this, R.anim.viewclick);
        atv_coin_value = findViewById(R.id.atv_coin_value);
        btn_watch_video = findViewById(R.id.btn_watch_video);
        btn_watch_video.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_watch_video.setOnClickListener(this);

        // The dialog is built once and reused on every claim; because it is not cancelable, only
        // btn_get_points closes it, and that path is also what credits the points.
        conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.setContentView(R.layout.spin_win_dialog);
        conform_dialog.setCancelable(false);
        conform_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Both ad requests start here and finish asynchronously through their listeners.
        LoadNativeAd();
        LoadFbBannerView();
    }

    @Override
    public void onClick(View view) {
        // The click animation plays on whichever view was clicked, before the id dispatch.
        view.startAnimation(animation);
        switch (view.getId()) {
            case R.id.btn_watch_video:
                btnShowRewardedClick();
                break;
        }
    }

    /**
     * Each tap starts a new load with its own loading dialog, so repeated taps create several
     * loads.
     */
    public void btnShowRewardedClick() {
        LoadStartAppRewarded();
    }

    /**
     * Reached only from onVideoCompleted, so a skipped or failed video shows nothing and credits
     * nothing; the points are added only when the button is tapped.
     */
    private void ShowDialog() {
        Button btn_get_points = conform_dialog.findViewById(R.id.btn_get_points);
        btn_get_points.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        AppTextView atv_point_value= conform_dialog.findViewById(R.id.atv_point_value);
        // With result "100" the text reads "100 Points Added Successfully".
        atv_point_value.setText(result + " Points Added Successfully");

        // Loads a fresh native ad into the dialog each time it is shown.
        LoadStartNativeDialog();

        btn_get_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();
                // is_first alternates the full-screen ad: when false, a StartApp ad shows and the
                // flag becomes true; when true, the com.facebook.ads interstitial loads, and its
                // dismissal calls NextScreen, which sets the flag back to false. If that
                // interstitial errors instead, the flag stays true, so the next claim tries it
                // again.
                if (AppClass.is_first) {
                    if (!AppClass.isOnline(WatchVideoNewActivity.this)) {
                        AppClass.NoInternetDialog(WatchVideoNewActivity.this);
                    } else {
                        LoadFBInterstitialAdDialog();
                    }
                } else {
                    StartAppAd.showAd(WatchVideoNewActivity.this);
                    AppClass.is_first = true;
                }

                // The stored total is read, added to and written back; for example, a stored 250
                // plus "100" gives 350.
                int points = myPref.getPref("points", 0);
                points = points + Integer.parseInt(result);
                myPref.setPref("points", points);
                // Shows the value read back from preferences rather than the local sum.
                atv_coin_value.setText(myPref.getPref("points", 0) + "");
            }
        });
        conform_dialog.show();
    }

    /**
     * Each call creates a new dialog and overwrites the reference, so the dismiss calls act
     * only on the most recently created dialog.
     */
    public void LoadingDialog(String msg_show){
        // The dialog is not cancelable, so it stays until an ad callback or onDestroy dismisses
        // it.
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        loading_dialog.setCancelable(false);
        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        loading_dialog_message.setText(msg_show);
        loading_dialog.show();
    }

    private void LoadStartAppRewarded(){

        LoadingDialog("Ad Loading...");

        rewardedVideo = new StartAppAd(this);

        // The completion listener is set before loadAd, so it is already in place when showAd
        // plays the video.
        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                ShowDialog();
            }
        });

        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                // The loading dialog is dismissed before showAd so that it does not stay over the
                // video.
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                rewardedVideo.showAd();
            }

            @Override
            public void onFailedToReceiveAd(@Nullable Ad ad) {
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // ad is @Nullable here, so the message is logged as null in that case; a failed
                // load only logs and credits nothing.
                Log.e("WatchVideoNewActivity", "Failed to load rewarded video with reason: " + (ad != null ? ad.getErrorMessage() : null));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Every back press shows a StartApp full-screen ad and then closes the screen with
        // finish().
        StartAppAd.showAd(WatchVideoNewActivity.this);   //Show Start.IO Ad Screen
        finish();
    }

    /**
     * Resets the shared flag so that the next claim takes the StartApp full-screen branch in
     * ShowDialog.
     */
    public void NextScreen() {
        AppClass.is_first = false;
    }

    private void LoadNativeAd() {
        // The container is shown before the request; the callbacks then choose which of the two ad
        // areas stays visible.
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);

        /** Launch Facebook Native Ad **/

        nativeAd = new NativeAd(this, AppClass.fb_native);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {

                /**  Open StartApp Native Ad..   **/
                rl_startappNative = findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.VISIBLE);
                LoadStartNative();
            }
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                rl_startappNative = findViewById(R.id.rl_startappNative);
                // A successful load hides the fallback area, so only one native ad shows.
                rl_startappNative.setVisibility(View.GONE);

                // Ignores callbacks for an ad that is no longer the one held in the field.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                InflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

        });
        // Request an ad
        nativeAd.loadAd();
    }

    private void InflateAd(NativeAd nativeAd) {
        // Unregisters views from any earlier registration before new views are bound to this ad.
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without attaching and then added explicitly to the native ad container.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_big, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The choices container is cleared before the options view goes in at index 0, so it holds
        // exactly one.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, keeps the button's space in the layout when there is no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button take clicks; the media and icon views are
        // passed separately below.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Binds the ad to the inflated view; the media view is kept in a field so that onDestroy
        // can destroy it.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    private void LoadStartNative(){

        startAppNativeAd = new StartAppNativeAd(WatchVideoNewActivity.this);
        // The listener keeps this instance, so a dialog load that replaces the field cannot
        // hand it the dialog's ads.
        StartAppNativeAd screen_native_ad = startAppNativeAd;

        nativeAdListener =  new AdEventListener()
        {
            @Override
            public void onReceiveAd(@NonNull Ad receivedAd)
            {

                // The preferences below request one ad; the size check covers an empty list, in
                // which case nothing is shown.
                ArrayList<NativeAdDetails> ads = screen_native_ad.getNativeAds();
                NativeAdDetails ad = null;
                if (ads.size() > 0) {
                    ad = ads.get(0);
                }
                if (ad == null) {
                    return;
                }

                LinearLayout nativeView = findViewById(R.id.nativeAdLayout);
                LinearLayout blueprintAdNative = (LinearLayout) LayoutInflater.from (WatchVideoNewActivity.this).inflate(R.layout.startapp_native_ad_big, nativeView, false);
                nativeView.addView(blueprintAdNative);

                ImageView mediaContainer = blueprintAdNative.findViewById(R.id.native_ad_media);
                // With auto bitmap download on, the image is already a bitmap, and Glide only
                // places it into the media view.
                Glide.with(WatchVideoNewActivity.this)
                        .asBitmap()
                        .load(ad.getImageBitmap())
                        .into(mediaContainer);

                TextView tv_title = findViewById(R.id.iv_title);
                tv_title.setText(ad.getTitle());

                TextView tv_desc = findViewById(R.id.tv_desc);
                tv_desc.setText(ad.getDescription());

                RatingBar rb_star = findViewById(R.id.ad_stars);
                rb_star.setRating(ad.getRating());

                // The whole native container is registered, so a tap anywhere in it counts as an
                // ad click.
                ad.registerViewForInteraction(nativeView);

            }

            @Override
            public void onFailedToReceiveAd( @Nullable Ad failedAd)
            {
            }
        };

        // A single ad is requested, with its bitmaps downloaded before onReceiveAd runs.
        startAppNativeAd.loadAd( new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);

    }

    private void LoadStartNativeDialog(){

        // Unlike LoadStartNative, its listener reads the startAppNativeAd field when the callback
        // runs, so it uses whichever instance was created most recently.
        startAppNativeAd = new StartAppNativeAd(WatchVideoNewActivity.this);

        nativeAdListener =  new AdEventListener()
        {
            @Override
            public void onReceiveAd(@NonNull Ad receivedAd)
            {

                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                NativeAdDetails ad = null;
                if (ads.size() > 0) {
                    ad = ads.get(0);
                }
                if (ad == null) {
                    return;
                }

                // All lookups go through conform_dialog rather than the activity, because the ad
                // goes inside the dialog's layout.
                LinearLayout nativeView = conform_dialog.findViewById(R.id.nativeAdLayout);
                LinearLayout blueprintAdNative = (LinearLayout) LayoutInflater.from (WatchVideoNewActivity.this).inflate(R.layout.startapp_native_ad_big, nativeView, false);
                // Clearing first means repeated claims show only the newest ad rather than
                // stacking them.
                nativeView.removeAllViews();
                nativeView.addView(blueprintAdNative);

                ImageView mediaContainer = blueprintAdNative.findViewById(R.id.native_ad_media);
                Glide.with(WatchVideoNewActivity.this)
                        .asBitmap()
                        .load(ad.getImageBitmap())
                        .into(mediaContainer);

                TextView tv_title = conform_dialog.findViewById(R.id.iv_title);
                tv_title.setText(ad.getTitle());

                TextView tv_desc = conform_dialog.findViewById(R.id.tv_desc);
                tv_desc.setText(ad.getDescription());

                RatingBar rb_star = conform_dialog.findViewById(R.id.ad_stars);
                rb_star.setRating(ad.getRating());

                ad.registerViewForInteraction(nativeView);

            }

            @Override
            public void onFailedToReceiveAd( @Nullable Ad failedAd)
            {
            }
        };

        startAppNativeAd.loadAd( new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);

    }


    @Override
    protected void onResume() {
        // The coin total is refreshed on every resume, before super.onResume, so points credited
        // elsewhere appear on return.
        atv_coin_value.setText(myPref.getPref("points", 0) + "");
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
        // Releases the native media, the native ad, the interstitial and the banner, then
        // dismisses any loading dialog so that no dialog window outlives the activity.
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }

        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }

        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
        super.onDestroy();
    }

    private void LoadFBInterstitialAdDialog() {

        // Shown during the interstitial load; onAdLoaded, onError and onInterstitialDismissed each
        // dismiss it.
        LoadingDialog("Ad Loading...");

        // Any earlier interstitial is destroyed before the field is replaced, so only one instance
        // is alive.
        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }

        fb_interstitialAd = new InterstitialAd(this, AppClass.fb_interstitial);
        fb_interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Display...");
            }
            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // Dismisses the loading dialog again on dismissal, then resets is_first through
                // NextScreen.
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                NextScreen();
            }
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("FB Interstitial:", "Interstitial Error...");
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // On error a StartApp full-screen ad shows instead, and is_first is left
                // unchanged.
                StartAppAd.showAd(WatchVideoNewActivity.this);
            }
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Loaded...");
                // Shows the ad only if the field still holds an instance that reports itself
                // loaded.
                if (fb_interstitialAd != null) {
                    if (fb_interstitialAd.isAdLoaded()) {
                        if (loading_dialog != null) {
                            loading_dialog.dismiss();
                        }
                        fb_interstitialAd.show();
                    }
                }
            }
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Click...");
            }
            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Logging...");
            }
        });
        fb_interstitialAd.loadAd();
    }

    private void LoadFbBannerView() {

        // Any existing banner is destroyed before a new one is added, so repeated calls leave only
        // one live banner.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        // A fixed 50-height banner is added to the container before loading, so it appears once
        // the ad arrives.
        bannerAdView = new AdView(this, AppClass.fb_banner, AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(bannerAdView);
        bannerAdView.loadAd();
    }

}
