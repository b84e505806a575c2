/*
 * Stand-in for leanback-preference's LeanbackSettingsFragment, which is not served here. Its view
 * is a LeanbackSettingsRootView holding one frame; preference fragments are shown in that frame,
 * and Back brings the earlier ones back.
 */
package androidx.leanback.preference;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.PreferenceFragment;

public abstract class LeanbackSettingsFragment extends Fragment
        implements PreferenceFragment.OnPreferenceStartFragmentCallback,
        PreferenceFragment.OnPreferenceStartScreenCallback {

    private static final int FRAME_ID = View.generateViewId();

    /** Shows the first preference fragment, through startPreferenceFragment. */
    public abstract void onPreferenceStartInitialScreen();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            onPreferenceStartInitialScreen();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Here there is one frame only. The leanback fragment also has a separate container for
        // preference dialogs.
        LeanbackSettingsRootView root = new LeanbackSettingsRootView(inflater.getContext());
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(FRAME_ID);
        root.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnBackKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_UP
                        || getChildFragmentManager().getBackStackEntryCount() == 0) {
                    return false;
                }
                getChildFragmentManager().popBackStack();
                return true;
            }
        });
        return root;
    }

    /** Shows the fragment in the frame; the one it replaces comes back on Back. */
    public void startPreferenceFragment(Fragment fragment) {
        android.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (getChildFragmentManager().findFragmentById(FRAME_ID) != null) {
            transaction.addToBackStack(null);
        }
        transaction.replace(FRAME_ID, fragment).commit();
    }
}
