package androidx.core.content;

import android.content.Context;

/**
 * Stand-in for AndroidX Core's ContextCompat (served only from Google's repository).
 */
public class ContextCompat {

    /**
     * Unlike ContextCompat, has no fallback below API 23.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
