package com.evderen.cbox.tw.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The stream resolution, stored under the settings screen's key so that the player's choice and
 * the settings screen's agree.
 */
public class AppPreferences {
    private static final String RESOLUTION_KEY = "ResolutionKey";

    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns a new object on every call; all of them share the default preferences.
     */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public void setResolution(String resolution) {
        // The value is stored exactly as given, e.g. "720P". Because of apply, getResolution sees
        // it at once.
        prefs.edit().putString(RESOLUTION_KEY, resolution).apply();
    }

    public String getResolution() {
        // Returns "auto" until a resolution has been stored.
        return prefs.getString(RESOLUTION_KEY, "auto");
    }
}
