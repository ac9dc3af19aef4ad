/*
 * Posts the flip card reminder through LuckySpinReceiver.Notify with id 3. It therefore replaces
 * an earlier flip reminder but not the spin (1) or scratch (2) ones, and tapping it opens
 * FlipCardActivity.
 */
package com.evsaza.dungar.device.info.Firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsaza.dungar.device.info.Activity.FlipCardActivity;
import com.evsaza.dungar.device.info.Utils.AppClass;

/**
 * Fired by the flip card's daily alarm: reminds the user that the cards are open again.
 */
public class FlipCardReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LuckySpinReceiver.Notify(context, 3, AppClass.Flip_Card_Message, FlipCardActivity.class);
    }
}
