package androidx.multidex;

import android.app.Application;

/**
 * Stand-in for AndroidX MultiDex's Application (served only from Google's repository).
 */
public class MultiDexApplication extends Application {
}
