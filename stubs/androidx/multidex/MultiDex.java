package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for AndroidX MultiDex (served only from Google's repository). The platforms this
 * app runs on load every dex file themselves, so there is nothing to install.
 */
public class MultiDex {

    public static void install(Context context) {
    }
}
