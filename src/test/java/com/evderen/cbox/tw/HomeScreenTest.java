/*
 * Robolectric tests of app start-up and the home screen, with the local test server started before
 * each test. The first test checks the crash-reporting and default-font settings the application
 * installs. The second checks that the three home headers appear only after a short delay.
 */
package com.evderen.cbox.tw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Row;

import com.evderen.cbox.tw.Activities.HomeActivity;
import com.evderen.cbox.tw.c.MainFragment;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void appStartsCrashReportingAndDefaultFont() {
        // ACRA has to send its reports silently to the configured form URI, and Calligraphy has to
        // use the given font path as its default.
        assertEquals("http://crashreports.example/leanback-crashreports", ACRA.getConfig().formUri());
        assertEquals(ReportingInteractionMode.SILENT, ACRA.getConfig().mode());
        assertEquals("fonts/TheSans-Plain.otf", CalligraphyConfig.get().getFontPath());
    }

    @Test
    public void homeShowsThreeHeadersAfterTheDelay() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        MainFragment main = (MainFragment) activity.getFragmentManager().findFragmentById(R.id.main_fragment);
        ObjectAdapter rows = main.getAdapter();
        // Right after setup the rows are still empty, because they are added by work posted with a
        // delay.
        assertEquals(0, rows.size());

        // Advancing the main looper's clock by 200 ms runs that delayed work, after which there
        // are three rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(3, rows.size());
        String[] titles = {"Channels", "Schedule", "Settings"};
        for (int i = 0; i < 3; i++) {
            Row row = (Row) rows.get(i);
            // Header ids run from 100 upward in row order: 100 Channels, 101 Schedule, 102
            // Settings.
            assertEquals(100 + i, row.getHeaderItem().getId());
            assertEquals(titles[i], row.getHeaderItem().getName());
        }
    }
}
