/*
 * A thin typed wrapper over one private SharedPreferences file named "MyPref". Each getter returns
 * the stored value, or the given default when the key is absent. Each setter writes one key with
 * apply, so the in-memory value changes at once and the disk write runs in the background. Every
 * MyPref instance reads the same file, so a value set through one is seen by all.
 */
package com.evsaza.dungar.device.info.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (email, points, allowances, lock times), kept in one
 * SharedPreferences file.
 */
public class MyPref {
    private final SharedPreferences sharedPreferences;

    public MyPref(Context context) {
        sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public String getPref(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * A key stored with another type throws ClassCastException instead of returning the default.
     */
    public int getPref(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public boolean getPref(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void setPref(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void setPref(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void setPref(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
