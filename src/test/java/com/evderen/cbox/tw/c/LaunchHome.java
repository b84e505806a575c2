package com.evderen.cbox.tw.c;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Row;

import com.evderen.cbox.tw.Activities.HomeActivity;
import com.evderen.cbox.tw.Models.Channel;
import com.evderen.cbox.tw.Models.Match;
import com.evderen.cbox.tw.R;
import com.evderen.cbox.tw.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as its users would, under Robolectric, against the stand-in streaming server, and
 * prints what the home screen shows. Run: mvn -q test -Dtest=LaunchHome
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHome {

    @Test
    public void launch() throws Exception {
        System.out.println("Streaming API stand-in at " + TestServer.start());
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        MainFragment main = (MainFragment) activity.getFragmentManager().findFragmentById(R.id.main_fragment);
        // Advances the paused main looper 200 ms so that work posted during setup runs before the
        // headers are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        System.out.println("== Home screen headers");
        for (int i = 0; i < main.getAdapter().size(); i++) {
            System.out.println("  " + ((Row) main.getAdapter().get(i)).getHeaderItem().getName());
        }
        // Positions 0 and 1 are expected to be the Channels and Schedule rows; TestServer.openPage
        // waits until the matching child fragment exists.
        print("Channels", openPage(main, 0, ChannelsFragment.class));
        print("Schedule", openPage(main, 1, ScheduleFragment.class));
    }

    private static BaseFragment openPage(MainFragment main, int position, Class<? extends BaseFragment> type)
            throws InterruptedException {
        BaseFragment page = TestServer.openPage(main, position, type);
        // Rows arrive one response at a time: wait for the first, then until a second passes with no new row.
        TestServer.waitFor(() -> page.rowsAdapter.size() > 0);
        // Starting at -1 makes the loop run at least once. Each pass records the size, sleeps one
        // real second so background responses can arrive, and idles the looper to deliver them.
        // Sizes 1, 3, 3 end the loop on the third pass.
        int rows = -1;
        while (rows != page.rowsAdapter.size()) {
            rows = page.rowsAdapter.size();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    private static void print(String title, BaseFragment page) {
        System.out.println("== " + title + " page");
        for (int i = 0; i < page.rowsAdapter.size(); i++) {
            ListRow row = (ListRow) page.rowsAdapter.get(i);
            System.out.println("  " + row.getHeaderItem().getName());
            ObjectAdapter items = row.getAdapter();
            for (int j = 0; j < items.size(); j++) {
                Object item = items.get(j);
                // Any item that is not a Channel is cast to Match, so another card type would
                // throw here.
                System.out.println("    " + (item instanceof Channel ? ((Channel) item).getRealName()
                        : ((Match) item).getProgramTime() + " " + ((Match) item).getProgramName()));
            }
        }
    }
}
