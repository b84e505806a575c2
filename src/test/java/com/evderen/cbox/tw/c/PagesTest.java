package com.evderen.cbox.tw.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.evderen.cbox.tw.Activities.HomeActivity;
import com.evderen.cbox.tw.Models.Channel;
import com.evderen.cbox.tw.Models.Channels;
import com.evderen.cbox.tw.Models.Match;
import com.evderen.cbox.tw.Models.ScheduleModel;
import com.evderen.cbox.tw.R;
import com.evderen.cbox.tw.TestServer;
import com.evderen.cbox.tw.cards.ChannelCardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private HomeActivity activity;
    private MainFragment main;

    @Before
    public void setUp() throws Exception {
        // Running start before each test also clears the held API client, which undoes a
        // pointApiAt made by an earlier test.
        TestServer.start();
    }

    private <T extends Fragment> T openPage(int position, Class<T> type) throws InterruptedException {
        // Within one test, a second call reuses this activity and only selects another row, as
        // anEmptyScheduleOrGroupAddsNoRows does.
        if (activity == null) {
            activity = Robolectric.setupActivity(HomeActivity.class);
            main = (MainFragment) activity.getFragmentManager().findFragmentById(R.id.main_fragment);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return TestServer.openPage(main, position, type);
    }

    /**
     * A channel card reads as its name, and a programme card as its time and name, e.g. "18:00
     * Derby Live".
     */
    private static List<String> cardNames(ListRow row) {
        List<String> names = new ArrayList<>();
        ObjectAdapter items = row.getAdapter();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            names.add(item instanceof Channel ? ((Channel) item).getRealName()
                    : ((Match) item).getProgramTime() + " " + ((Match) item).getProgramName());
        }
        return names;
    }

    @Test
    public void channelsPageShowsARowPerGroupWithItsChannelsReversed() throws Exception {
        ChannelsFragment page = openPage(0, ChannelsFragment.class);
        TestServer.waitFor(() -> page.rowsAdapter.size() == 3);

        String[] headers = {"رياضة", "أخبار", "أفلام"};
        for (int i = 0; i < 3; i++) {
            assertEquals(headers[i], ((ListRow) page.rowsAdapter.get(i)).getHeaderItem().getName());
        }
        // The server lists this group as Sport One, Two, Three (see ApiClientTest), so the row
        // must reverse it.
        assertEquals(List.of("Sport Three", "Sport Two", "Sport One"), cardNames((ListRow) page.rowsAdapter.get(0)));
        assertEquals(List.of("News Two", "News One"), cardNames((ListRow) page.rowsAdapter.get(1)));

        // Idling lets the row lay out its cards. views walks the tree depth first, so the first
        // ChannelCardView found belongs to the first card of the first row.
        shadowOf(Looper.getMainLooper()).idle();
        ChannelCardView firstCard = TestServer.views(page.getView(), ChannelCardView.class).get(0);
        assertEquals("Sport Three", ((TextView) firstCard.findViewById(R.id.channelName)).getText().toString());
    }

    @Test
    public void schedulePageShowsARowPerChannelInNumericIdOrder() throws Exception {
        ScheduleFragment page = openPage(1, ScheduleFragment.class);
        TestServer.waitFor(() -> page.rowsAdapter.size() == 5);

        // Headers follow numeric channel id, not server order. The first programme the server
        // returns is on channel 21, "أخبار ١", yet that channel's row is fourth.
        String[] headers = {"أفلام ١", "رياضة ١", "رياضة ٢", "أخبار ١", "أخبار ٢"};
        for (int i = 0; i < 5; i++) {
            assertEquals(headers[i], ((ListRow) page.rowsAdapter.get(i)).getHeaderItem().getName());
        }
        assertEquals(List.of("18:00 Derby Live", "21:00 Match Review"), cardNames((ListRow) page.rowsAdapter.get(1)));
        assertEquals(List.of("08:00 Morning News", "13:00 Midday Bulletin"), cardNames((ListRow) page.rowsAdapter.get(3)));
    }

    @Test
    public void anEmptyScheduleOrGroupAddsNoRows() throws Exception {
        ScheduleFragment page = openPage(1, ScheduleFragment.class);
        TestServer.waitFor(() -> page.rowsAdapter.size() == 5);
        // The list is empty rather than null, so the action iterates over nothing.
        ScheduleModel empty = new ScheduleModel();
        empty.setData(new ArrayList<>());

        // Feeding the action an empty response directly, as if the server had sent it, must leave
        // the five rows as they were.
        ScheduleAction.create(page).call(empty);

        assertEquals(5, page.rowsAdapter.size());

        ChannelsFragment channelsPage = openPage(0, ChannelsFragment.class);
        TestServer.waitFor(() -> channelsPage.rowsAdapter.size() == 3);
        Channels emptyGroup = new Channels();
        emptyGroup.setData(new ArrayList<>());

        // The same check for a group with no channels: the three rows must stay.
        ChannelsAction.create(channelsPage).call(emptyGroup);

        assertEquals(3, channelsPage.rowsAdapter.size());
    }

    @Test
    public void aFailedRequestLeavesThePagesWithoutRows() throws Exception {
        // This is set before openPage creates the activity, so the first client built reads this
        // port, where nothing is expected to listen.
        TestServer.pointApiAt("http://127.0.0.1:1/api/");
        ScheduleFragment schedule = openPage(1, ScheduleFragment.class);
        ChannelsFragment channels = openPage(0, ChannelsFragment.class);
        // The real sleep gives the failing connection time on its background thread; idleFor then
        // delivers the outcome to the pages.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(0, schedule.rowsAdapter.size());
        assertEquals(0, channels.rowsAdapter.size());
        // The error must not close the activity.
        assertFalse(activity.isFinishing());
    }
}
