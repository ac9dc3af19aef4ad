/*
 * Shows the payment-done layout with the app's bottom navigation colour. On back it shows a
 * StartApp ad and closes the screen, replacing the default back handling.
 */
package com.evsaza.dungar.device.info.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.evsaza.dungar.device.info.R;
import com.evsaza.dungar.device.info.Utils.AppClass;

/**
 * Shown once RedeemProcessActivity has deducted the points: the payment is done.
 */
public class PaymentDoneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_done);
        AppClass.BottomNavigationColor(this);
    }

    @Override
    public void onBackPressed() {
        StartAppAd.showAd(this);
        // finish is called in place of super.onBackPressed, so the screen closes right after the
        // ad is asked to show.
        finish();
    }
}
