package com.evderen.cbox.tw.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evderen.cbox.tw.Models.Channel;
import com.evderen.cbox.tw.Models.Channels;
import com.evderen.cbox.tw.Models.Groups;
import com.evderen.cbox.tw.Models.Match;
import com.evderen.cbox.tw.Models.ScheduleModel;
import com.evderen.cbox.tw.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private String baseUrl;
    private ApiClient client;

    @Before
    public void setUp() throws Exception {
        // start launches the server only on its first call, but on every call it stores the URL
        // and clears the held client. That is why it has to run before getInstance.
        baseUrl = TestServer.start();
        client = ApiClient.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void groupsThenAGroupsChannelsThenAllProgrammes() throws Exception {
        // await subscribes, idles the main looper until a value or an error is set, and rethrows
        // an error as an AssertionError, so a failed call fails the test here.
        Groups groups = TestServer.await(client.getGroups());
        assertEquals(Integer.valueOf(1), groups.getApiStatus());
        assertEquals(3, groups.getGroups().size());

        Channels channels = TestServer.await(client.getChannels(groups.getGroups().get(0).getId()));
        List<String> names = new ArrayList<>();
        for (Channel channel : channels.getData()) {
            names.add(channel.getRealName());
            assertEquals("رياضة", channel.getGroupsNameAr());
        }
        assertEquals(List.of("Sport One", "Sport Two", "Sport Three"), names);
        Channel sportTwo = channels.getData().get(1);
        String host = baseUrl.replace("/api/", "");
        assertEquals(host + "/live/12/360P.m3u8", sportTwo.getLink());
        assertEquals(host + "/live/12/auto.m3u8", sportTwo.getLink3());
        // An absent fourth link is expected as an empty string, not null.
        assertEquals("", sportTwo.getLink4());

        ScheduleModel schedule = TestServer.await(client.getSchedules());
        assertEquals(7, schedule.getData().size());
        Match first = schedule.getData().get(0);
        assertEquals("21", first.getIdChannels());
        assertEquals("أخبار ١", first.getChannelsNameAr());
        assertEquals(host + "/images/logo.png", first.getChannelsLogo());
    }

    @Test
    public void aRejectedCallReachesOnError() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        client.getChannels("first").subscribe(channels -> { }, error::set);
        TestServer.waitFor(() -> error.get() != null);
        assertTrue(error.get() instanceof HttpException);
        assertEquals(400, ((HttpException) error.get()).code());
    }
}
