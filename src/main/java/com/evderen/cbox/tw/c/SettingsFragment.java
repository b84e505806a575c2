/*
 * Hosts the settings as a page of the main browse screen and builds its preference screens from
 * R.xml.settings. The initial screen and each sub-screen are SettingsPrefsFragment instances that
 * differ only in the root key stored in their arguments. Once its view exists, each of those
 * fragments attaches logging, toast and shared-preference listeners to the preferences it finds by
 * key. The static cardSizesKey is shared by both classes and is set from a string resource when
 * the initial screen is built.
 */
package com.evderen.cbox.tw.c;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.app.BrowseFragment;
import androidx.leanback.preference.LeanbackPreferenceFragment;
import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.leanback.preference.LeanbackSettingsRootView;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import com.evderen.cbox.tw.R;
import com.evderen.cbox.tw.d.DeviceInfo;
import com.evderen.cbox.tw.d.LocaleHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Settings screen shown from the main menu. Displays the preferences from the settings XML file.
 */

public class SettingsFragment extends LeanbackSettingsFragment
        implements DialogPreference.TargetFragment, BrowseFragment.MainFragmentAdapterProvider {
    public static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Static and mutable: it starts as this literal and is replaced in
     * onPreferenceStartInitialScreen, so click handling and listener setup use the resource value
     * from then on.
     */
    public static String cardSizesKey = "prefs_card_sizes_key";

    private PreferenceFragment prefScreen;

    /**
     * Returned through MainFragmentAdapterProvider, so the browse host can treat this fragment as
     * a page's content.
     */
    private BrowseFragment.MainFragmentAdapter mainFragmentAdapter = new BrowseFragment.MainFragmentAdapter<>(this);

    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BrowseFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mainFragmentAdapter;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment pf, Preference preference) {
        // Returning false tells the framework this fragment did not handle the preference.
        return false;
    }


    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment pfs, PreferenceScreen ps) {
        // A sub-screen reuses the same XML, rooted at the clicked screen's key, and is shown as a
        // new preferences fragment.
        PreferenceFragment pf = createPreferenceScreen(R.xml.settings, ps.getKey());
        startPreferenceFragment(pf);

        return true;
    }

    @Override
    public void onPreferenceStartInitialScreen() {
        prefScreen = createPreferenceScreen(R.xml.settings, null);
        // Set before the fragment starts, so its listener setup and click handling look up the
        // resource key.
        cardSizesKey = getString(R.string.key_card_dimens);
        startPreferenceFragment(prefScreen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the root view is a LeanbackSettingsRootView whose first child is a
        // FrameLayout; any other layout throws ClassCastException.
        LeanbackSettingsRootView rootView = (LeanbackSettingsRootView) view;
        FrameLayout content = (FrameLayout) rootView.getChildAt(0);

        // These are pixel values. The 500 px padding always goes on the start side (left in
        // left-to-right layouts, right in right-to-left ones), and 50 px goes on the end side.
        int leftMargin = 50;
        int rightMargin = 500;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        if (LocaleHelper.getInstance(getActivity()).isRtl()) {
            content.setPadding(leftMargin, 0, rightMargin, 0);
        } else {
            content.setPadding(rightMargin, 0, leftMargin, 0);
        }
        content.setClipToPadding(true);
        lp.setMarginStart(0);
        content.setLayoutParams(lp);
    }

    @Override
    public Preference findPreference(CharSequence key) {
        // Looks only in the root screen; this throws before onPreferenceStartInitialScreen() has
        // built prefScreen.
        return prefScreen.findPreference(key);
    }

    // Creates a preference fragment for the given XML resource and root key
    private PreferenceFragment createPreferenceScreen(int preferenceRes, String rootKey) {
        // The two argument keys written here are read back under the same names in
        // onCreatePreferences.
        SettingsPrefsFragment pf = new SettingsPrefsFragment();
        Bundle args = new Bundle();
        args.putInt("preferenceResource", preferenceRes);
        args.putString("root", rootKey);
        pf.setArguments(args);
        return pf;
    }

    /**
     * The fragment that displays the preferences and attaches their listeners.
     */

    public static class SettingsPrefsFragment extends LeanbackPreferenceFragment {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            Bundle arguments = getArguments();
            String root = arguments.getString("root", null);
            int prefResId = arguments.getInt("preferenceResource");
            // A null root inflates the whole XML. Otherwise setPreferencesFromResource shows only
            // the screen with that key and throws IllegalArgumentException if no such
            // PreferenceScreen exists.
            if (root == null) {
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
            }
        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            // Clicks on these preferences are only logged
            List<String> logged = Arrays.asList(cardSizesKey, "prefs_app_language", "prefs_screen_clear_recents");

            // Returning true consumes the click, so the default handling in super is skipped for
            // these three keys.
            if (logged.contains(preference.getKey())) {
                Log.i(TAG, "preference.getKey(): " + preference.getKey());
                return true;
            } else {
                return super.onPreferenceTreeClick(preference);
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);


            // The key must belong to a PreferenceScreen or this cast throws. Its
            // prefs_clear_recents child is then used without a null check, so the screen must
            // contain that key.
            PreferenceScreen screen = (PreferenceScreen) findPreference("prefs_screen_clear_recents");
            if (null != screen) {
                Preference clearRecentsPref = screen.findPreference("prefs_clear_recents");
                clearRecentsPref.setOnPreferenceClickListener(PreferenceClickLogger.getInstance());
            }

            // Each lookup is null-checked because a sub-screen fragment holds only the preferences
            // under its root key, so keys outside that subtree are absent.
            Preference resolutionPref = findPreference("ResolutionKey");
            if (null != resolutionPref) {
                resolutionPref.setOnPreferenceChangeListener(ResolutionChangeListener.getInstance());
            }

            Preference cardAspectRatioPref = findPreference(cardSizesKey);
            if (null != cardAspectRatioPref) {
                cardAspectRatioPref.setOnPreferenceChangeListener(SharedPrefsApplyListener.create(this));
            }

            Preference languagePref = findPreference("prefs_app_language");
            if (null != languagePref) {
                languagePref.setOnPreferenceChangeListener(RestartToastListener.create(this));
            }

            Preference aboutPref = findPreference("prefs_about");
            if (null != aboutPref) {
                // For example, version name 1.2 and version code 5 give the app name followed by "
                // v1.2:b5", then a new line with the serial number and MAC address.
                String summary = getString(R.string.app_name) + " v" + DeviceInfo.getVersionName(getActivity()) +
                        ":b" + DeviceInfo.getVersionCode(getActivity()) +
                        "\nSN: " + DeviceInfo.getSerialNumber() +
                        ", MAC: " + DeviceInfo.getMacAddress(getActivity());
                aboutPref.setSummary(summary);
            }
        }
    }
}
