/*
 * Shows a full-screen splash for five seconds, then opens the login screen when no email is stored
 * and the start screen otherwise, finishing itself either way. The delayed hand-off is posted in
 * onCreate, removed in onStop and posted again in onRestart.
 */
package com.evsaza.dungar.device.info.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.evsaza.dungar.device.info.R;
import com.evsaza.dungar.device.info.Utils.AppClass;
import com.evsaza.dungar.device.info.Utils.MyPref;

public class SplashActivity extends AppCompatActivity {
    MyPref myPref;
    Handler handler = new Handler();
    Runnable next_screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp's own splash is turned off; requestWindowFeature has to run before
        // setContentView.
        StartAppAd.disableSplash();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_splash);
        AppClass.BottomNavigationColor(SplashActivity.this);

        myPref = new MyPref(this);

        next_screen = new Runnable() {
            @Override
            public void run() {
                // The empty default makes a missing key count as not logged in.
                boolean checkLogin = myPref.getPref("email_id", "").isEmpty();
                if (checkLogin) {
                    LoginScreen();
                } else {
                    StartScreen();
                }
            }
        };
        // Kept as a field so onStop can remove this exact runnable.
        handler.postDelayed(next_screen, 5 * 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the splash (back or home) cancels the pending hand-off, so it cannot reopen the
        // app; coming back waits the 5 seconds again.
        handler.removeCallbacks(next_screen);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(next_screen, 5 * 1000);
    }

    public void StartScreen() {
        // check_in_day wraps back to 0 once it reaches 7; any other value is left as it is.
        if (myPref.getPref("check_in_day", 0) == 7) {
            myPref.setPref("check_in_day", 0);
        }
        Intent StartScreenIntent = new Intent(SplashActivity.this, StartScreenActivity.class);
        // AppClass.from_login is cleared before the start screen opens.
        AppClass.from_login = false;
        startActivity(StartScreenIntent);
        finish();
    }

    public void LoginScreen() {
        Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }
}
