/*
 * Shared click listener for the clear-recents preference. It logs the clicked key under the
 * settings tag and returns true, which tells the preference framework the click has already been
 * handled.
 */
package com.evderen.cbox.tw.c;

import android.util.Log;

import androidx.preference.Preference;

final class PreferenceClickLogger implements Preference.OnPreferenceClickListener {
    private static final PreferenceClickLogger INSTANCE = new PreferenceClickLogger();

    private PreferenceClickLogger() {
    }

    public static Preference.OnPreferenceClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Log.i(SettingsFragment.TAG, "preference.getKey(): " + preference.getKey());
        return true;
    }
}
