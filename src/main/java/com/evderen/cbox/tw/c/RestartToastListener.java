/*
 * Change listener attached to the language preference. It logs the new value, shows a short toast
 * asking the user to restart the app, and returns true so the framework stores the value; the
 * running screens are not updated here.
 */
package com.evderen.cbox.tw.c;

import android.util.Log;
import android.widget.Toast;

import androidx.preference.Preference;

import com.evderen.cbox.tw.R;

/**
 * Listener for preference changes that require a restart to apply.
 */

final class RestartToastListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment.SettingsPrefsFragment fragment;

    private RestartToastListener(SettingsFragment.SettingsPrefsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment.SettingsPrefsFragment fragment) {
        return new RestartToastListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Log.i(SettingsFragment.TAG, newValue.toString());
        // Uses the settings fragment's activity as the toast context and that fragment's string
        // resources for the message.
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.msg_restart_app), Toast.LENGTH_SHORT).show();
        return true;
    }
}
