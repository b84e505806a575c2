/*
 * Change listener for the card size preference. It logs the new value, then opens an editor on the
 * default shared preferences and applies it without putting any values. Returning true lets the
 * preference framework store the new value itself.
 */
package com.evderen.cbox.tw.c;

import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

/**
 * Listener for preference changes that logs the new value and applies the default shared preferences.
 */

final class SharedPrefsApplyListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment.SettingsPrefsFragment fragment;

    private SharedPrefsApplyListener(SettingsFragment.SettingsPrefsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment.SettingsPrefsFragment fragment) {
        return new SharedPrefsApplyListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Log.i(SettingsFragment.TAG, newValue.toString());
        // apply writes in the background and returns at once, so the change callback does not wait
        // on storage.
        PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().apply();
        return true;
    }
}
