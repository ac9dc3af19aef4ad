/*
 * Sets the font from AppClass.ChangeTypeFaceITCKabelStd in its only constructor, the one layout
 * inflation uses. The XML attributes are read first, and then the typeface is replaced.
 */
package com.evsaza.dungar.device.info.Widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evsaza.dungar.device.info.Utils.AppClass;

/**
 * A TextView in the app's font.
 */
public class AppTextView extends TextView {

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppClass.ChangeTypeFaceITCKabelStd(context));
    }
}
