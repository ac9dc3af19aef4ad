/*
 * Posts the scratch card reminder through LuckySpinReceiver.Notify with id 2. It therefore
 * replaces an earlier scratch reminder only, and tapping it opens ScratchCardActivity.
 */
package com.evsaza.dungar.device.info.Firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsaza.dungar.device.info.Activity.ScratchCardActivity;
import com.evsaza.dungar.device.info.Utils.AppClass;

/**
 * Fired by the scratch card's daily alarm: reminds the user that the cards are open again.
 */
public class ScratchCardReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LuckySpinReceiver.Notify(context, 2, AppClass.Scratch_Card_Message, ScratchCardActivity.class);
    }
}
