/*
 * Shows the user's coin balance and a referral code on an invite screen, lets the user copy that
 * code or share an invitation text through the system chooser, and fills the screen with ads. A
 * Facebook native ad and a Facebook native banner both start loading in onCreate, and each one
 * falls back to a StartApp placement when its load errors. Pressing back does not leave at once:
 * it opens a loading dialog, loads a Facebook interstitial and finishes the activity when that ad
 * is dismissed or fails. Ad objects and the dialog are kept in fields so onDestroy can unregister,
 * destroy or dismiss them.
 */
package com.evsaza.dungar.device.info.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.evsaza.dungar.device.info.AppHelper;
import com.evsaza.dungar.device.info.R;
import com.evsaza.dungar.device.info.Utils.AppClass;
import com.evsaza.dungar.device.info.Utils.MyPref;
import com.evsaza.dungar.device.info.Widgets.AppTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One click listener serves both the copy icon and the invite button, dispatching on the clicked
 * view's id.
 */
public class InviteActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Assigned only in the native banner's error callback, where the view found in the layout is
     * replaced by a newly built banner.
     */
    Banner banner;
    AppTextView atv_coin_value,atv_referral_code;
    ImageView iv_copy;
    Button btn_invite_friends;
    /**
     * Source of the "points" value shown as the coin balance on every resume.
     */
    MyPref myPref;
    /**
     * Each Facebook container is made visible before its load starts, while each StartApp
     * container is shown or hidden by the Facebook callbacks and the StartApp listeners.
     */
    RelativeLayout rel_fb_ad_layout,rel_fb_ad_layout_native_banner,rl_startappNative,rl_startappbanner;
    private NativeAd nativeAd;
    private LinearLayout adView,adView_native_banner;
    private NativeAdLayout nativeAdLayout,nativeAdLayout_native_banner;
    private NativeBannerAd nativeBannerAd;
    /**
     * Shared by LoadingDialog, the interstitial callbacks and onDestroy, each of which dismisses
     * it only when it is non-null.
     */
    private Dialog loading_dialog;
    private TextView loading_dialog_message;
    InterstitialAd fb_interstitialAd;
    /**
     * Kept as a field so onDestroy can destroy it; it stays null unless a Facebook native ad was
     * inflated.
     */
    MediaView nativeAdMedia;

    /**
     * Both StartApp objects are built when the activity is constructed, with the activity as
     * context; the native one is replaced again in LoadStartNative.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Holds the StartApp native listener created in LoadStartNative.
     */
    AdEventListener nativeAdListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        AppClass.BottomNavigationColor(this);

        myPref=new MyPref(this);
        atv_coin_value=findViewById(R.id.atv_coin_value);
        iv_copy=findViewById(R.id.iv_copy);
        iv_copy.setOnClickListener(this);
        atv_referral_code=findViewById(R.id.atv_referral_code);

        // Both loads are asynchronous, so their results only reach the layout later through the
        // listeners.
        LoadNativeAd();
        LoadFBNativeBannerAd();

        btn_invite_friends=findViewById(R.id.btn_invite_friends);
        btn_invite_friends.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_invite_friends.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through and does nothing.
        switch (view.getId()){
            case R.id.btn_invite_friends:
                ShareApp();
                break;
            case R.id.iv_copy:
                ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // Copies whatever text the referral view holds at click time; "Copied Text" is
                // only the clip's label.
                ClipData myClip = ClipData.newPlainText("Copied Text",atv_referral_code.getText().toString());
                clipboard.setPrimaryClip(myClip);
                AppClass.ShowSuccessToast(this,"Copied Successfully!!.");
                break;
        }
    }


    public void ShareApp(){
        try
        {
            // The app name is followed by a colon so it reads as a heading before the link in the
            // shared text.
            String app_name=getResources().getString(R.string.app_name)+" :";
            // The package name is appended to AppHelper.rate_url with no separator, so rate_url
            // must already end where the package name belongs.
            String share_url= AppHelper.rate_url+getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Earn Real Gift Card 100% Real" +
                    " With This Awesome Application \nEnter Referral Code : "+"WINGIFTCARD "
                    +"\nAnd Get 500 Coin & Real Cash Money In Your Wallet\n"+app_name+"\n"+share_url);
            sendIntent.setType("text/plain");
            // The chooser is forced on every share; any exception, such as no app able to take the
            // intent, is printed and the screen stays as it was.
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super, so only the finish calls in the interstitial callbacks close this
     * screen.
     */
    @Override
    public void onBackPressed() {
        // Back shows an interstitial first; the activity finishes once it is dismissed or fails
        LoadFBInterstitialAdDialog();
    }//<--------------Native Ad----------------->//

    private void LoadNativeAd() {
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        // The placement id comes from AppClass.fb_native.
        nativeAd = new NativeAd(InviteActivity.this, AppClass.fb_native);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a Facebook error the StartApp native container is made visible and filled by
                // LoadStartNative.
                rl_startappNative = findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.VISIBLE);
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A successful Facebook load hides the StartApp fallback container.
                rl_startappNative = findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                // Ignores callbacks that are not for the ad currently held in the field.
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
    }//<--------------Native Ad Inflate----------------->//

    /**
     * Clears any earlier registration, inflates the native_ad layout without attaching it, adds it
     * to the container, fills it from the ad and registers it; each call adds one more child view
     * to the container.
     */
    private void InflateAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(InviteActivity.this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The ad-options view is placed first in a cleared container, so only one ever shows.
        AdOptionsView adOptionsView = new AdOptionsView(InviteActivity.this, nativeAd, nativeAdLayout);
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
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Passing the media and icon views lets the SDK render the ad's media and icon into them.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    ///<--------------Native Ad START APP----------------->///

    private void LoadStartNative() {
        // Passed unchanged to setPrimaryImageSize below.
        int primaryImageSize = 2;
        // A fresh instance replaces the one from construction, and the listener reads its ads from
        // this field.
        startAppNativeAd = new StartAppNativeAd(this);

        nativeAdListener = new AdEventListener() {

            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                NativeAdDetails ad1 = null;
                // Only one ad is requested, so the first entry is used; an empty list leaves ad1
                // null and the method returns without touching the layout.
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list

                if (ads.size() > 0) {
                    ad1 = ads.get(0);
                }

                if (ad1 == null) {
                    return;
                }

                //Custom Styling
                LinearLayout nativeAdContainer = findViewById(R.id.nativeAdLayout);
                // Inflated without attaching, then added by hand to the container.
                LinearLayout nativeAdLayout = (LinearLayout) LayoutInflater.from(InviteActivity.this).inflate(R.layout.startapp_native_ad_big, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdLayout);

                ImageView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_media);
                // The bitmap is already there because setAutoBitmapDownload(true) is passed in the
                // load preferences.
                Glide.with(InviteActivity.this).asBitmap().load(ad1.getImageBitmap()).into(nativeAdIcon);

                //textView title
                TextView tvTitle = findViewById(R.id.iv_title);
                tvTitle.setText(ad1.getTitle());

                //textView description
                TextView tvDescription = findViewById(R.id.tv_desc);
                tvDescription.setText(ad1.getDescription());

                RatingBar ratingBar = findViewById(R.id.ad_stars);
                ratingBar.setRating(ad1.getRating());

                // The whole container is registered, so a click anywhere in it counts as an ad
                // click.
                ad1.registerViewForInteraction(nativeAdContainer);
            }

            // On failure nothing is added, so the container shown by the Facebook error handler
            // stays empty.
            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

            }
        };

        // Requests a single ad with its bitmap downloaded before onReceiveAd runs.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(primaryImageSize), nativeAdListener);
    }

    @Override
    protected void onResume() {
        // Read on every resume with a default of 0, so a balance changed elsewhere shows on
        // return.
        atv_coin_value.setText(myPref.getPref("points",0)+"");
        super.onResume();
        // Forwards lifecycle events to StartApp, as its SDK expects.
        if (startAppAd != null)
        {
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
        // Releases the media view, both native ads and the interstitial, then dismisses the dialog
        // so it does not outlive its window.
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

        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
            // Cleared so the interstitial's load callback sees null and does not show the ad.
            fb_interstitialAd = null;
        }

        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
        super.onDestroy();
    }

    //<--------------Native Banner Ad----------------->//
    private void LoadFBNativeBannerAd() {
        rel_fb_ad_layout_native_banner = findViewById(R.id.ad_layout_native_banner);
        rel_fb_ad_layout_native_banner.setVisibility(View.VISIBLE);
        // The placement id comes from AppClass.fb_native_banner.
        nativeBannerAd = new NativeBannerAd(InviteActivity.this, AppClass.fb_native_banner);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a Facebook error a StartApp banner is built here and placed into its
                // container.
                rl_startappbanner = findViewById(R.id.rl_startappbanner);
                banner = findViewById(R.id.startAppBanner);
                // The banner's listener shows the container when an ad arrives and hides it again
                // on failure.
                banner = new Banner(InviteActivity.this, new BannerListener() {
                    @Override
                    public void onReceiveAd(View view) {
                        rl_startappbanner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailedToReceiveAd(View view) {
                        rl_startappbanner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onClick(View view) {

                    }

                    @Override
                    public void onImpression(View view) {

                    }
                });
                // The new banner takes the place of the layout's one, so its listener sees the ad.
                rl_startappbanner.removeAllViews();
                rl_startappbanner.addView(banner);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A successful Facebook load hides the StartApp banner container.
                rl_startappbanner = findViewById(R.id.rl_startappbanner);
                rl_startappbanner.setVisibility(View.GONE);
                // Ignores callbacks that are not for the banner ad currently held in the field.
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
        });
        nativeBannerAd.loadAd();
    }


    //<--------------Native Banner Ad Inflate----------------->//

    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        nativeAdLayout_native_banner = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout_native_banner.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(InviteActivity.this);
        adView_native_banner = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout_native_banner, false);
        nativeAdLayout_native_banner.addView(adView_native_banner);
        RelativeLayout adChoicesContainer = adView_native_banner.findViewById(R.id.ad_choices_container);
        // The ad-options view is placed first in a cleared container, so only one ever shows.
        AdOptionsView adOptionsView = new AdOptionsView(InviteActivity.this, nativeBannerAd, nativeAdLayout_native_banner);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView_native_banner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView_native_banner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView_native_banner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView_native_banner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView_native_banner.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Without a media view, the icon view is where the SDK draws the ad's image.
        nativeBannerAd.registerViewForInteraction(adView_native_banner, nativeAdIconView, clickableViews);
    }

    /**
     * Shows a full-screen loading dialog with the given message and keeps it in a field for the
     * interstitial callbacks.
     */
    public void LoadingDialog(String message) {
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        // Not cancelable, so the user cannot dismiss it; it stays until an interstitial callback
        // or onDestroy dismisses it.
        loading_dialog.setCancelable(false);

        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setText(message);

        loading_dialog.show();
    }

    //<--------------FB Interstitial with Dialog----------------->//

    private void LoadFBInterstitialAdDialog() {
        // The dialog covers the screen while the interstitial loads.
        LoadingDialog("Ad Loading...");

        // Releases an interstitial left from an earlier call before a new one replaces the field.
        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }

        // The placement id comes from AppClass.fb_interstitial.
        fb_interstitialAd = new InterstitialAd(InviteActivity.this, AppClass.fb_interstitial);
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
                // Closing the ad is what ends the activity after a back press.
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Interstitial:", "Interstitial Error...");

                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }

                // On error a StartApp ad is requested in its place, and the activity finishes at
                // once without waiting for it.
                StartAppAd.showAd(InviteActivity.this);
                finish();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Loaded...");

                // Skips showing if the field was cleared, for example by onDestroy, or if the ad
                // reports it is not loaded.
                if (fb_interstitialAd == null || !fb_interstitialAd.isAdLoaded()) {
                    return;
                }

                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }

                // Show the ad
                fb_interstitialAd.show();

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
        // Load results arrive through the listener above; nothing else waits on this call.
        fb_interstitialAd.loadAd();

    }
}
