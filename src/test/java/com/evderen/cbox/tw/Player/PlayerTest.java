/*
 * Robolectric tests of ExoPlayerActivity against the local test server, using the three-channel
 * list the server returns for group 1. Each test starts the player with that list and a channel
 * id. It then waits until the StreamPlayer, read from the activity's private player field by
 * reflection, reaches state 4, ready. After that it drives the activity with key presses, guided
 * steps, touch events or broadcasts.
 */
package com.evderen.cbox.tw.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidedAction;

import com.evderen.cbox.tw.Activities.HomeActivity;
import com.evderen.cbox.tw.Models.Channel;
import com.evderen.cbox.tw.Models.Channels;
import com.evderen.cbox.tw.Player.guidedstep.ChannelChooserStep;
import com.evderen.cbox.tw.Player.guidedstep.ResolutionStep;
import com.evderen.cbox.tw.Player.guidedstep.SettingsStep;
import com.evderen.cbox.tw.R;
import com.evderen.cbox.tw.TestServer;
import com.evderen.cbox.tw.api.ApiClient;
import com.evderen.cbox.tw.c.ChannelsFragment;
import com.evderen.cbox.tw.c.MainFragment;
import com.evderen.cbox.tw.cards.ChannelCardView;
import com.evderen.cbox.tw.d.LocaleHelper;
import com.evderen.cbox.tw.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /** Sport One (1080P offered), Sport Two (no 1080P), Sport Three. */
    private Channels sports;
    private ExoPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Every test starts from the same channel list, fetched from the server, that a
        // home-screen click would pass.
        sports = TestServer.await(ApiClient.getInstance(RuntimeEnvironment.getApplication()).getChannels("1"));
    }

    /**
     * setup runs create, start and resume. awaitReady then waits until the asynchronous load has
     * made the player ready.
     */
    private void play(Intent intent) throws InterruptedException {
        activity = Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup().get();
        awaitReady();
    }

    private void play(String channelId) throws InterruptedException {
        play(new Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity.class)
                .putExtra("channels_model", sports).putExtra("channel_id", channelId));
    }

    private void awaitReady() throws InterruptedException {
        // 4 is ExoPlayer's ready state. The null check covers the time before the activity has
        // created its player.
        TestServer.waitFor(() -> player() != null && player().getPlaybackState() == 4);
    }

    private StreamPlayer player() {
        return (StreamPlayer) field("player");
    }

    /**
     * A wrong field name fails the test with an AssertionError instead of a checked exception.
     */
    private Object field(String name) {
        try {
            Field field = ExoPlayerActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.channelName)).getText().toString();
    }

    /**
     * Calls onKeyDown directly, with no key-up, and then runs the posted main-looper work so its
     * effects can be checked at once.
     */
    private void press(int keyCode) {
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<GuidedAction> actions(GuidedStepFragment step) {
        return new ArrayList<>(step.getActions());
    }

    private GuidedStepFragment currentStep() {
        return GuidedStepFragment.getCurrentGuidedStepFragment(activity.getFragmentManager());
    }

    /**
     * Advances the main looper's clock, running delayed work that falls within the given seconds,
     * such as hide timers and retries.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aChannelCardClickPlaysThatChannel() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        MainFragment main = (MainFragment) home.getFragmentManager().findFragmentById(R.id.main_fragment);
        // One second lets the delayed home rows appear before the Channels page is opened.
        idle(1);
        ChannelsFragment page = TestServer.openPage(main, 0, ChannelsFragment.class);
        // Waits until at least three channel cards exist, so the second card can be clicked.
        TestServer.waitFor(() -> TestServer.views(page.getView(), ChannelCardView.class).size() >= 3);

        // The second card is Sport Two, whose id is 12. Robolectric only records the started
        // intent, so the test launches it itself with play.
        TestServer.views(page.getView(), ChannelCardView.class).get(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("channel_id"));
        play(intent);

        // Channel 12 is the second in the list, so its title is numbered (2). With no quality
        // stored, the activity picks link3.
        Channel sportTwo = activity.channels.getData().get(1);
        assertEquals("Sport Two", sportTwo.getRealName());
        assertEquals(sportTwo.getLink3(), activity.channelUrl);
        assertEquals("(2) Sport Two", title());
        // Once playback starts, the loading spinner is hidden and the news panel is shown.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.playerLoadingSmoothCircularProgressBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newAdditions).getVisibility());
        assertTrue(player().getPlayerControl().isPlaying());

        // After ten seconds the channel name bar and the news panel are both hidden, and the
        // seen_player_news_1 flag is stored as true.
        idle(10);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.channelNameLL).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.newAdditions).getVisibility());
        assertTrue(LocaleHelper.getInstance(activity).getBoolean("seen_player_news_1"));
    }

    @Test
    public void theStreamLinkFollowsTheQuality() throws Exception {
        play("12");
        Channel sportTwo = sports.getData().get(1);
        Channel sportOne = sports.getData().get(0);
        // Each quality maps to a link of Sport Two: 360P to link, 720P to link2, and both 1080P
        // and auto to link3, because Sport Two offers no 1080P.
        String[][] cases = {{"360P", sportTwo.getLink()}, {"720P", sportTwo.getLink2()},
                {"1080P", sportTwo.getLink3()}, {"auto", sportTwo.getLink3()}};
        for (String[] c : cases) {
            activity.preferredResolution = c[0];
            assertEquals(c[0], c[1], activity.resolveStreamUrl());
        }
        // Sport One does offer 1080P, and for it 1080P resolves to link4.
        activity.channelIndex = 0;
        activity.preferredResolution = "1080P";
        assertEquals(sportOne.getLink4(), activity.resolveStreamUrl());

        // With an empty preferredResolution the stored preference decides, so 720P gives Sport
        // One's link2.
        AppPreferences.getInstance(activity).setResolution("720P");
        activity.preferredResolution = "";
        assertEquals(sportOne.getLink2(), activity.resolveStreamUrl());
    }

    @Test
    public void upAndDownSwitchChannelsWithWrapAround() throws Exception {
        play("13");
        // Playback starts on channel 13, the third. UP moves to the next channel, so from the last
        // one it wraps to the first.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("(1) Sport One", title());
        // The title changes at once, but the new link is checked only after the new stream is
        // ready.
        awaitReady();
        assertEquals(sports.getData().get(0).getLink3(), activity.channelUrl);

        // DOWN moves to the previous channel: from the first it wraps to the third, then goes to
        // the second.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("(3) Sport Three", title());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("(2) Sport Two", title());
    }

    @Test
    public void theChooserAndResolutionStepsSwitchAndStore() throws Exception {
        play("11");
        // CENTER opens the channel chooser. Its actions list every channel, with the one playing,
        // Sport One, checked.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        ChannelChooserStep chooser = (ChannelChooserStep) currentStep();
        List<GuidedAction> channels = actions(chooser);
        assertEquals("(3) Sport Three", channels.get(2).getTitle().toString());
        assertTrue(channels.get(0).isChecked());
        // While the chooser is open, UP does not switch channels, so the title stays on Sport One.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("(1) Sport One", title());

        // Clicking the third action jumps straight to index 2 and starts loading Sport Three.
        chooser.onGuidedActionClicked(channels.get(2));
        assertEquals(2, activity.channelIndex.intValue());
        assertEquals("(3) Sport Three", title());
        awaitReady();
        // Removing the chooser from the back stack clears dialogShowing.
        activity.getFragmentManager().popBackStackImmediate();
        assertFalse(activity.dialogShowing);

        // MENU opens the settings step. Its first action opens the resolution step, whose third
        // action is chosen here.
        press(KeyEvent.KEYCODE_MENU);
        SettingsStep settings = (SettingsStep) currentStep();
        settings.onGuidedActionClicked(actions(settings).get(0));
        shadowOf(Looper.getMainLooper()).idle();
        ResolutionStep resolutions = (ResolutionStep) currentStep();
        resolutions.onGuidedActionClicked(actions(resolutions).get(2));

        // Choosing 720P stores it in the preferences, makes it the preferred resolution, and
        // switches the current channel to its link2 at once.
        assertEquals("720P", AppPreferences.getInstance(activity).getResolution());
        assertEquals("720P", activity.preferredResolution);
        assertEquals(sports.getData().get(2).getLink2(), activity.channelUrl);
        awaitReady();
    }

    @Test
    public void resolution1080IsOfferedOnlyForAnM3u8Link() throws Exception {
        play("11");
        press(KeyEvent.KEYCODE_MENU);
        SettingsStep settings = (SettingsStep) currentStep();
        settings.onGuidedActionClicked(actions(settings).get(0));
        shadowOf(Looper.getMainLooper()).idle();
        // Sport One offers 1080P, so four resolutions are listed.
        assertEquals(4, actions(currentStep()).size());

        activity.channelIndex = 1;
        // With channelIndex set to 1, clicking again builds the resolution step for Sport Two,
        // which lists three resolutions and none of them 1080.
        settings.onGuidedActionClicked(actions(settings).get(0));
        shadowOf(Looper.getMainLooper()).idle();
        List<GuidedAction> offered = actions(currentStep());
        assertEquals(3, offered.size());
        assertFalse(offered.get(2).getTitle().toString().contains("1080"));
    }

    @Test
    public void aFailedLoadIsRetriedAfterTwoSeconds() throws Exception {
        Channel sportOne = sports.getData().get(0);
        String good = sportOne.getLink3();
        // Changing Sport One's link3 makes its first load fail. The test then waits until
        // errorCount reaches 1.
        sportOne.setLink3(good.replace("auto", "missing"));
        activity = Robolectric.buildActivity(ExoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity.class)
                        .putExtra("channels_model", sports).putExtra("channel_id", "11")).setup().get();
        TestServer.waitFor(() -> (int) field("errorCount") == 1);
        // After the failure the player reports 1, idle. onRenderersError has cleared building, and
        // the engine was never prepared with a renderer.
        assertEquals(1, player().getPlaybackState());

        // The link is restored before the retry runs, so the retry loads the good URL.
        activity.channels.getData().get(0).setLink3(good);
        StreamPlayer failed = player();
        // Two seconds on the main looper trigger the retry, which creates a new StreamPlayer.
        idle(2);
        assertNotSame(failed, player());
        awaitReady();
        assertEquals(good, activity.channelUrl);
    }

    @Test
    public void eachStallReprepareOnceAndTheThirdForces360() throws Exception {
        play("12");
        // In each round a touch on the root stops playback, and ten seconds later the stalled
        // player is replaced and reprepareCount rises by one. Twenty more seconds of normal
        // playback do not raise it again.
        for (int stall = 1; stall <= 3; stall++) {
            activity.findViewById(R.id.root).dispatchTouchEvent(
                    MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
            assertFalse(player().getPlayerControl().isPlaying());
            StreamPlayer stalled = player();
            idle(10);
            assertNotSame(stalled, player());
            assertEquals(stall, (int) field("reprepareCount"));
            awaitReady();
            idle(20);
            awaitReady();
            assertEquals(stall, (int) field("reprepareCount"));
        }
        // After the third stall the quality is forced down to 360P, so Sport Two plays from its
        // first link.
        assertEquals("360P", activity.preferredResolution);
        assertEquals(sports.getData().get(1).getLink(), activity.channelUrl);
    }

    @Test
    public void anAudioCapabilityChangeRestartsThePlayer() throws Exception {
        play("11");
        StreamPlayer before = player();
        // An HDMI audio plug broadcast reporting six channels makes the activity replace its
        // player with a new one.
        activity.sendBroadcast(new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG)
                .putExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 6));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, player());
        awaitReady();
    }

    @Test
    public void theSettingsStepSurvivesARecreatedPlayer() throws Exception {
        ActivityController<ExoPlayerActivity> controller = Robolectric.buildActivity(ExoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity.class)
                        .putExtra("channels_model", sports).putExtra("channel_id", "11")).setup();
        activity = controller.get();
        // MENU opens the settings step before the activity is recreated.
        press(KeyEvent.KEYCODE_MENU);

        // After recreation the settings step is back with dialogShowing set, and its second action
        // opens a step with three actions.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsStep settings = (SettingsStep) currentStep();
        assertTrue(activity.dialogShowing);
        settings.onGuidedActionClicked(actions(settings).get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, actions(currentStep()).size());
    }
}
