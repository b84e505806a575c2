/*
 * Stand-in for leanback-preference's LeanbackPreferenceFragment, which is not served here: a
 * preference fragment whose callbacks go to the settings fragment it is shown in.
 */
package androidx.leanback.preference;

import android.app.Fragment;

import androidx.preference.PreferenceFragment;

public abstract class LeanbackPreferenceFragment extends PreferenceFragment {

    @Override
    public Fragment getCallbackFragment() {
        return getParentFragment();
    }
}
