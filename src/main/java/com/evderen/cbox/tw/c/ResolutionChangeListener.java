/*
 * Shared change listener for the resolution preference that only logs the new value. Returning
 * true accepts the change, so the preference framework stores the value; nothing else reacts to it
 * here.
 */
package com.evderen.cbox.tw.c;

import android.util.Log;

import androidx.preference.Preference;

final class ResolutionChangeListener implements Preference.OnPreferenceChangeListener {
    private static final ResolutionChangeListener INSTANCE = new ResolutionChangeListener();

    private ResolutionChangeListener() {
    }

    public static Preference.OnPreferenceChangeListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Log.i(SettingsFragment.TAG, "the new resolution value is " + newValue.toString());
        return true;
    }
}
