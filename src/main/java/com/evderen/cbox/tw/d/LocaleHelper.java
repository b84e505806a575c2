package com.evderen.cbox.tw.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.evderen.cbox.tw.prefs.AppPreferences;

import java.util.Locale;

/**
 * Reads the settings the user stored in the default shared preferences: the app language, the
 * stream quality and simple flags.
 */
public class LocaleHelper {
    /** Key of the language list on the settings screen. */
    public static final String LANGUAGE_KEY = "prefs_app_language";

    private final Context context;
    private final SharedPreferences prefs;

    private LocaleHelper(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static LocaleHelper getInstance(Context context) {
        // Returns a new helper on every call; it holds only the context and the preferences.
        return new LocaleHelper(context);
    }

    /** Applies the stored language to the resources' configuration; without one the device's stays. */
    public void applyLocale() {
        String language = prefs.getString(LANGUAGE_KEY, null);
        if (language == null) {
            return;
        }
        // The stored value is used as a bare language code, with no country.
        Locale locale = new Locale(language);
        // Also sets the JVM default, so later Locale.getDefault() and default-locale formatting
        // follow it.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Affects resources loaded after this call; views built earlier keep their text.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Whether the stored language, else the current locale, is written right to left. */
    public boolean isRtl() {
        String language = prefs.getString(LANGUAGE_KEY, null);
        Locale locale = language == null ? Locale.getDefault() : new Locale(language);
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The stored stream quality: "auto", "360P", "720P" or "1080P". */
    public String getQuality() {
        // Read through AppPreferences so both classes share its key and its "auto" default.
        return AppPreferences.getInstance(context).getResolution();
    }

    public boolean getBoolean(String key) {
        // An absent key reads as false, e.g. "seen_player_news_1" before the player's news has
        // been hidden.
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background; a read right after already returns the new
        // value.
        prefs.edit().putBoolean(key, value).apply();
    }
}
