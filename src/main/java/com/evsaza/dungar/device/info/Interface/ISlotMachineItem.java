/*
 * Defines a contract for any object that can hand back an Android View for display.
 */
package com.evsaza.dungar.device.info.Interface;

import android.view.View;

public interface ISlotMachineItem {

    public View getView();

}
