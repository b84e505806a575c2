/*
 * Opens the Settings row, position 2, of a launched HomeActivity and drives its preference screen
 * as a user would. It checks the listed preferences and the about text, and picks list values
 * through their dialogs, reading them back through LocaleHelper. It switches the language to
 * Arabic and checks the mirrored padding, then walks into the clear-recents screen and back out
 * with the Back key. The shown preference screen is the settings fragment's child fragment, which
 * screen() waits for.
 */
package com.evderen.cbox.tw.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.evderen.cbox.tw.Activities.HomeActivity;
import com.evderen.cbox.tw.R;
import com.evderen.cbox.tw.TestServer;
import com.evderen.cbox.tw.d.LocaleHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivityController<HomeActivity> home;
    private SettingsFragment settings;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The controller is kept so the language test can pause and resume the same activity.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        MainFragment main = (MainFragment) home.get().getFragmentManager().findFragmentById(R.id.main_fragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settings = TestServer.openPage(main, 2, SettingsFragment.class);
    }

    private SettingsFragment.SettingsPrefsFragment screen() throws InterruptedException {
        // The preference fragment is added by a transaction committed later, so this waits until a
        // child exists before casting the current one.
        TestServer.waitFor(() -> !settings.getChildFragmentManager().getFragments().isEmpty());
        return (SettingsFragment.SettingsPrefsFragment) settings.getChildFragmentManager().getFragments().get(0);
    }

    /** Picks a value in a list preference's dialog, as the user does. */
    private void pick(String key, String value) throws InterruptedException {
        ListPreference preference = (ListPreference) screen().findPreference(key);
        // performClick opens the list dialog; idling shows it, so getLatestDialog returns it.
        preference.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The item is clicked by the index of the value in the preference's entries; idling
        // afterwards delivers the change to its listeners.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(preference.findIndexOfValue(value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View frame() {
        // The first child of the settings view is the frame that the fragment pads.
        return ((android.view.ViewGroup) settings.getView()).getChildAt(0);
    }

    @Test
    public void theSettingsRowShowsThePreferenceScreen() throws Exception {
        SettingsFragment.SettingsPrefsFragment screen = screen();
        for (String key : new String[]{"ResolutionKey", "prefs_card_sizes_key", "prefs_app_language",
                "prefs_screen_clear_recents"}) {
            assertNotNull(key, screen.findPreference(key));
        }
        String about = screen.findPreference("prefs_about").getSummary().toString();
        // The summary must be exactly a version line, then an SN line and a MAC, both non-empty. A
        // "null" anywhere also fails it.
        assertTrue(about, about.matches("CBox TV v1\\.0:b1\nSN: .+, MAC: .+") && !about.contains("null"));
        // In left-to-right layout the left padding is the large one; after the switch to Arabic
        // the two swap.
        assertEquals(500, frame().getPaddingLeft());
        assertEquals(50, frame().getPaddingRight());
    }

    @Test
    public void aResolutionPickedHereIsTheOneThePlayerReads() throws Exception {
        pick("ResolutionKey", "720P");
        // Reading the value through LocaleHelper shows that the preference and the player's source
        // of quality agree.
        assertEquals("720P", LocaleHelper.getInstance(home.get()).getQuality());
    }

    @Test
    public void aLanguageChangeIsStoredToastedAndMirrorsThePadding() throws Exception {
        // The finally block sets the default locale back to US, so later tests in the same JVM do
        // not start with whatever the language change left.
        try {
            pick("prefs_app_language", "ar");
            assertEquals(home.get().getString(R.string.msg_restart_app), ShadowToast.getTextOfLatestToast());
            assertTrue(LocaleHelper.getInstance(home.get()).isRtl());

            // Pausing and resuming lets the activity apply the stored language, which the next
            // line checks in its configuration.
            home.pause().resume();
            assertEquals("ar", home.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
            // The fragment is not recreated, so onViewCreated is rerun by hand to recompute the
            // padding for the new direction.
            settings.onViewCreated(settings.getView(), null);
            assertEquals(50, frame().getPaddingLeft());
            assertEquals(500, frame().getPaddingRight());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void loggedKeysAreConsumedAndTheClearRecentsScreenOpensNested() throws Exception {
        SettingsFragment.SettingsPrefsFragment screen = screen();
        // The language and card-size keys must be consumed, and ResolutionKey must not be, so its
        // default dialog still opens.
        assertTrue(screen.onPreferenceTreeClick(screen.findPreference("prefs_app_language")));
        assertTrue(screen.onPreferenceTreeClick(screen.findPreference(SettingsFragment.cardSizesKey)));
        assertFalse(screen.onPreferenceTreeClick(screen.findPreference("ResolutionKey")));

        // Clicking the screen preference replaces the shown screen with the nested one and keeps
        // the first on the back stack.
        screen.findPreference("prefs_screen_clear_recents").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment.SettingsPrefsFragment nested = screen();
        Preference clear = nested.findPreference("prefs_clear_recents");
        // The nested screen lacks prefs_about, which proves it is not the top screen.
        assertEquals(null, nested.findPreference("prefs_about"));
        assertTrue(clear.getOnPreferenceClickListener().onPreferenceClick(clear));

        // Back on key-up reaches the settings root view, which pops the back stack so the top
        // screen, with prefs_about, returns.
        settings.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen().findPreference("prefs_about"));
    }
}
