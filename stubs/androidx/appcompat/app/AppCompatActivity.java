package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat, which is served only from Google's repository: the screens
 * run as plain framework Activities.
 */
public class AppCompatActivity extends Activity {
}
