/*
 * Holds static helpers that screens call directly: a network check that also records its result in
 * is_online, toast shortcuts in four styles, status and navigation bar colouring, and three
 * confirm dialogs for rating, sharing and opening more apps. RateApp, ShareApp and MoreApp each
 * store the application context first and then build their dialog with the caller's context,
 * because a dialog window needs a screen context to show. Every dialog button gets the font from
 * ChangeTypeFaceITCKabelStd, and every button click ends by dismissing its dialog. The public
 * static strings serve as process-wide settings that any code can overwrite.
 */
package com.evsaza.dungar.device.info.Utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.evsaza.dungar.device.info.AppHelper;
import com.evsaza.dungar.device.info.R;
import com.valdesekamdem.library.mdtoast.MDToast;

public class AppClass extends Application {
    /**
     * Only RateApp, ShareApp and MoreApp assign this in this class, so getContext returns null
     * until one of them has run. It holds the application context, not the calling screen, so a
     * closed screen is not kept alive; each call replaces the previous value.
     */
    private static Context context;
    public static String fb_banner;
    public static String fb_interstitial;
    public static String fb_native;
    public static String fb_native_banner;
    public static String fb_rectangle;
    public static String fb_rewarded;
    /**
     * These message texts are public and non-final, so any assignment replaces them for the rest
     * of the process.
     */
    public static String Scratch_Card_Message= "Your Scratch Card Is Available Try It And Get More Coins For Earn Real USD Dollar Gift Card.";
    public static String Flip_Card_Message= "Your Lucky Flip Card Is Available Try It And Get More Coins For Earn Real USD Dollar Gift Card.";
    public static String Lucky_Spin_Message= "Your Lucky Spin Is Available Try It And Get More Coins For Earn Real USD Dollar Gift Card.";
    public static String Extra_Coin_Message= "Your Lucky Slot Machine Is Available Try It And Get More Coins For Earn Real USD Dollar Gift Card.";

    public static String fire_base_morning_message = "Win Real USD Dollar $100 To $5000 By Watching Videos.";
    public static String fire_base_evening_message = "Win Real USD Dollar $500 To $1000 By Playing Some Games.";
    public static boolean from_login;
    public static boolean is_first;
    public static boolean isReserved;

    /**
     * isOnline writes this on every call, so it reflects only the latest check and stays false
     * until the first check runs.
     */
    public static boolean is_online;



    /**
     * These strings have no initial value, so they read null until something assigns them.
     */
    public static String firebase_key;
    public static String startapp;
    public static String video_cat_1;
    public static String video_cat_2;
    public static String video_cat_3;
    public static String video_cat_4;
    public static String video_cat_5;
    public static String video_cat_6;


    public static String video_cat_7;


    public static String video_cat_8;


    /**
     * Returns true only when an active network exists and it reports connected-or-connecting,
     * available and connected. With no active network, netInfo is null and the method returns
     * false without further calls. The && chain short-circuits left to right, so the two later
     * getActiveNetworkInfo queries run only after the first two checks pass.
     */
    public static boolean isOnline(Context c) {

        ConnectivityManager cm =
                (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            is_online = true;
            return true;
        }
        is_online = false;
        return false;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Loads the font from the assets folder on every call and creates a new Typeface each time,
     * and each dialog calls it once per button. Typeface.createFromAsset throws a RuntimeException
     * if the asset file is absent.
     */
    public static Typeface ChangeTypeFaceITCKabelStd(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "BRLNSDB.TTF");
    }


    /**
     * Sets the status bar to colorPrimaryDark and the navigation bar to colorPrimary. Before
     * Lollipop it does nothing, because these Window setters only exist from API 21.
     */
    public static void BottomNavigationColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * The four toast helpers differ only in the MDToast type constant, and each shows the given
     * text for the short duration.
     */
    public static void ShowSuccessToast(Context context, String msgText) {
        MDToast mdToast = MDToast.makeText(context, msgText, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
        mdToast.show();
    }

    public static void ShowInfoToast(Context context, String msgText) {
        MDToast mdToast = MDToast.makeText(context, msgText, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
        mdToast.show();
    }

    public static void ShowWarningToast(Context context, String msgText) {
        MDToast mdToast = MDToast.makeText(context, msgText, MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
        mdToast.show();
    }

    public static void ShowErrorToast(Context context, String msgText) {
        MDToast mdToast = MDToast.makeText(context, msgText, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
        mdToast.show();
    }


    /**
     * The rate link is AppHelper.rate_url with the package name appended directly and no
     * separator. Any exception while building or showing the dialog is printed and swallowed, so
     * the caller gets no failure signal.
     */
    public static void RateApp(Context mContext) {
        try {
            // This is stored before the dialog is built, so getContext returns it even if building
            // the dialog then throws.
            context = mContext.getApplicationContext();
            ConformRateDialog(mContext, AppHelper.rate_url + context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ConformRateDialog(final Context mContext, final String appUrl) {
        final Dialog conform_dialog = new Dialog(mContext, R.style.TransparentBackground);
        // FEATURE_NO_TITLE must be requested before setContentView, or the framework throws.
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.rate_dialog);
        // These lookups search only inside rate_dialog, so they must follow setContentView. An id
        // absent from that layout yields null, and the setTypeface call below would then throw.
        Button Btn_Rate = conform_dialog.findViewById(R.id.btn_rate_now);
        Button btn_cancel = conform_dialog.findViewById(R.id.btn_cancel);
        Btn_Rate.setTypeface(ChangeTypeFaceITCKabelStd(mContext));
        btn_cancel.setTypeface(ChangeTypeFaceITCKabelStd(mContext));
        Btn_Rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If no app can open the URL, the ActivityNotFoundException is only printed. The
                // dialog still closes, because dismiss sits outside the try.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        // show returns at once, and the click listeners run later; each listener captures
        // conform_dialog so it can close it.
        conform_dialog.show();
    }

    /**
     * The shared text is the app_name string, then " :", a newline, and the same link RateApp
     * uses. For example, an app_name of X gives "X :\n" + rate_url + package name.
     */
    public static void ShareApp(Context mContext) {
        try {
            context = mContext.getApplicationContext();
            ConformShareDialog(mContext, context.getResources().getString(R.string.app_name) + " :", AppHelper.rate_url + context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ConformShareDialog(final Context mContext, final String appname, final String shareurl) {
        final Dialog conform_dialog = new Dialog(mContext, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.share_dialog);
        Button Btn_Share = conform_dialog.findViewById(R.id.btn_share_now);
        Button btn_cancel = conform_dialog.findViewById(R.id.btn_cancel);
        Btn_Share.setTypeface(ChangeTypeFaceITCKabelStd(mContext));
        btn_cancel.setTypeface(ChangeTypeFaceITCKabelStd(mContext));
        Btn_Share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // ACTION_SEND with text/plain and EXTRA_TEXT is the standard plain-text share.
                    // Wrapping it in createChooser shows the app picker every time instead of
                    // going to a default app.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, appname + "\n" + shareurl);
                    mContext.startActivity(Intent.createChooser(sendIntent, "Share via"));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * Follows the same pattern as RateApp: store the application context, build the dialog, then
     * print and swallow any exception.
     */
    public static void MoreApp(Context mContext) {
        try {
            context = mContext.getApplicationContext();
            ConformMoreDialog(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the rate and share dialogs, this one takes no URL parameter. It reads
     * AppHelper.more_url only when the button is tapped, so it uses the value current at click
     * time.
     */
    public static void ConformMoreDialog(final Context mContext) {
        final Dialog conform_dialog = new Dialog(mContext, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.more_dialog);
        Button Btn_More = conform_dialog.findViewById(R.id.btn_download_now);
        Button btn_cancel = conform_dialog.findViewById(R.id.btn_cancel);
        Btn_More.setTypeface(ChangeTypeFaceITCKabelStd(mContext));
        btn_cancel.setTypeface(ChangeTypeFaceITCKabelStd(mContext));
        Btn_More.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppHelper.more_url));
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * Leaves the static context untouched. setCancelable(false) blocks both the back key and
     * outside taps, so the OK button is the only way to close the dialog.
     */
    public static void NoInternetDialog(Context context) {
        final Dialog conform_dialog = new Dialog(context, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.nointernet_dialog);
        conform_dialog.setCancelable(false);
        ((Button) conform_dialog.findViewById(R.id.btn_ok)).setTypeface(ChangeTypeFaceITCKabelStd(context));
        conform_dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }
}
