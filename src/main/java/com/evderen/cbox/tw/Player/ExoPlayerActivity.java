/*
 * Plays one channel of a serialized channel list full-screen through StreamPlayer and lets the
 * remote switch channels or open chooser and settings steps. onResume reads the list and a channel
 * id from the launching intent, finds the channel's index, picks a stream link by resolution and
 * prepares the player. Each channel change releases the player and builds a new one, and that
 * teardown also cancels the pending stall-check and error-retry callbacks that initializePlayer
 * created. Channel selection is shared through channelIndex and preferredResolution, which
 * resolveStreamUrl reads, so both must be set before changeChannel or preparePlayer runs.
 */
package com.evderen.cbox.tw.Player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepFragment;

import com.google.android.exoplayer.CodecCounters;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.metadata.id3.ApicFrame;
import com.google.android.exoplayer.metadata.id3.GeobFrame;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.metadata.id3.PrivFrame;
import com.google.android.exoplayer.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer.metadata.id3.TxxxFrame;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.Util;
import com.evderen.cbox.tw.Models.Channel;
import com.evderen.cbox.tw.Models.Channels;
import com.evderen.cbox.tw.Player.guidedstep.ChannelChooserStep;
import com.evderen.cbox.tw.Player.guidedstep.SettingsStep;
import com.evderen.cbox.tw.R;
import com.evderen.cbox.tw.d.LocaleHelper;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ExoPlayerActivity extends FragmentActivity
        implements SurfaceHolder.Callback,
        View.OnClickListener, StreamPlayer.PlayerListener, StreamPlayer.MetadataListener,
        StreamPlayer.VideoListener, AudioCapabilitiesReceiver.Listener {

    private static final String LOG_TAG = ExoPlayerActivity.class.getSimpleName();
    protected EventLogger eventLogger;
    protected TextView channelNameView;
    protected TextView newAdditionsView;
    protected Handler hideChannelNameHandler;
    protected Runnable hideChannelNameRunnable;
    protected LinearLayout channelNameLayout;
    protected Context context;
    Handler statsHandler;
    Runnable statsRunnable;
    CodecCounters codecCounters;
    protected Channel channel;
    public Channels channels;
    protected String channelId;
    public Integer channelIndex;
    protected String channelUrl;
    /**
     * Counts onError calls; it is only logged and is zeroed by the retry button, so it never
     * limits the retries.
     */
    private int errorCount = 0;
    /**
     * Stalls found by the stats check; it is never cleared in this class, so the drop to 360P
     * happens only on the third stall over the activity's life.
     */
    private int reprepareCount = 0;
    /**
     * Empty means the quality is still to be loaded from LocaleHelper by resolveStreamUrl; once
     * set it is kept and the stored setting is not read again.
     */
    public String preferredResolution = "";
    /**
     * While true, onKeyDown ignores every key so a chooser or settings step is not opened twice;
     * onResume clears it.
     */
    public Boolean dialogShowing = false;

    /**
     * Only read in onPause; while false a pause releases the player instead of backgrounding it.
     */
    private boolean keepPlayerOnPause = false;
    private Uri contentUri;
    private int playerType;
    private String contentId;

    // UI elements
    private SurfaceView surfaceView;
    private Button retryButton;
    private AVLoadingIndicatorView loadingIndicator;
    private StreamPlayer player;
    private boolean newPlayer;

    private AudioCapabilities audioCapabilities;
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    /**
     * renderedOutputBufferCount at the latest stats tick, kept as a string so it can be compared
     * with previousRenderedCount, whose empty start value never equals a real count.
     */
    String lastRenderedCount = "";

    String previousRenderedCount = "";

    /**
     * playerType is always set to 2 by preparePlayer, so only the StreamRendererBuilder branch is
     * reached; any other value throws.
     */
    private StreamPlayer.RendererBuilder createRendererBuilder() {
        String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
        switch (playerType) {
            case 2:
                return new StreamRendererBuilder(this, userAgent, contentUri.toString());
            default:
                throw new IllegalStateException("Unsupported type: " + playerType);
        }
    }

    /**
     * Uses channelUrl as set by resolveStreamUrl; an existing player is only brought back to the
     * foreground, not rebuilt, so callers that need a new stream call releasePlayer first.
     */
    private void preparePlayer() {
        contentUri = Uri.parse(channelUrl);
        playerType = 2;
        // Whitespace is stripped only for the log line below; contentId is not used otherwise.
        contentId = contentUri.toString().replaceAll("\\s", "");
        Log.i(LOG_TAG, "contentId: " + contentId);

        if (player == null) {
            initializePlayer(true);
        } else {
            player.setBackgrounded(false);
        }
    }

    private void restartAfterAudioChange() {
        preparePlayer();
    }

    /**
     * Cancels the stats and retry callbacks before releasing, so no pending job touches the
     * released player; both handlers are nulled and initializePlayer creates new ones.
     */
    private void releasePlayer() {
        if (player != null) {
            this.statsHandler.removeCallbacksAndMessages(null);
            this.errorHandler.removeCallbacksAndMessages(null);
            this.errorHandler = null;
            this.statsHandler = null;
            player.removeListener(eventLogger);
            player.release();
            player = null;
            eventLogger.endSession();
            eventLogger = null;
        }
    }

    /**
     * newPlayer is cleared right after prepare in initializePlayer, so the button shows only while
     * a created player still awaits prepare.
     */
    private void updateRetryButton() {
        retryButton.setVisibility(newPlayer ? View.VISIBLE : View.GONE);
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Picks a link from the entry at the channelIndex field, not from any argument. For example,
     * "720P" gives getLink2, "1080P" gives getLink4 or getLink3 when getLink4 is empty, and any
     * other value such as "auto" gives getLink3.
     */
    public String resolveStreamUrl() {
        if (this.preferredResolution.equals(""))
            this.preferredResolution = LocaleHelper.getInstance(getApplicationContext()).getQuality();

        switch (this.preferredResolution) {
            case "360P":
                return channels.getData().get(this.channelIndex).getLink();
            case "720P":
                return channels.getData().get(this.channelIndex).getLink2();
            case "1080P":
                String link = channels.getData().get(this.channelIndex).getLink4();
                if(link.equals(""))
                    return channels.getData().get(this.channelIndex).getLink3();
                else
                    return channels.getData().get(this.channelIndex).getLink4();
            default:
                return channels.getData().get(this.channelIndex).getLink3();
        }

    }

    public void initViews() {

        // Pressing anywhere toggles play and pause; the event is consumed, and performClick on
        // release keeps the view's click handling firing.
        findViewById(R.id.root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Log.i(LOG_TAG, "onTouch: player clicked!");
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.i(LOG_TAG, "onTouch: will toggleControlsVisibility()");
                    if (player.getPlayerControl().isPlaying())
                        player.getPlayerControl().pause();
                    else
                        player.getPlayerControl().start();
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return true;
            }
        });
        hideChannelNameHandler = new Handler();
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        channelNameView = findViewById(R.id.channelName);
        retryButton = findViewById(R.id.retryButton);
        newAdditionsView = findViewById(R.id.newAdditions);
        surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        channelNameLayout = findViewById(R.id.channelNameLL);


        // Audio output changes arrive in onAudioCapabilitiesChanged, which may rebuild the player;
        // onDestroy unregisters the receiver.
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(ExoPlayerActivity.this, ExoPlayerActivity.this);
        audioCapabilitiesReceiver.register();


        loadingIndicator = findViewById(R.id.playerLoadingSmoothCircularProgressBar);


        // Resets the error counter before reloading the current channel; onClick does the same
        // reload without the reset.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorCount = 0;
                changeChannel(channelIndex);
            }
        });

        // A one-time hint: shown for 10 seconds, after which the flag is stored so later launches
        // skip it.
        if (!LocaleHelper.getInstance(this.context).getBoolean("seen_player_news_1")) {
            newAdditionsView.setVisibility(View.VISIBLE);
            newAdditionsView.setText(R.string.msg_click_menu_button);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    newAdditionsView.setVisibility(View.INVISIBLE);
                    LocaleHelper.getInstance(context).putBoolean("seen_player_news_1", true);
                }
            }, 10000);
        }

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE);
    }


    /**
     * Each call cancels the earlier pending hide, so repeated calls extend the display: calls at 0
     * s and 3 s hide the name at 7 s.
     */
    void showChannelName() {
        channelNameLayout.setVisibility(View.VISIBLE);
        hideChannelNameHandler.removeCallbacks(hideChannelNameRunnable);
        hideChannelNameRunnable = new Runnable() {
            @Override
            public void run() {
                channelNameLayout.setVisibility(View.INVISIBLE);
            }
        };
        hideChannelNameHandler.postDelayed(hideChannelNameRunnable, 4000);
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // The field starts null, so the first report always counts as a change and rebuilds the
        // player with the current channelUrl.
        boolean audioCapabilitiesChanged = !audioCapabilities.equals(this.audioCapabilities);
        if (player == null || audioCapabilitiesChanged) {
            this.audioCapabilities = audioCapabilities;
            releasePlayer();
            restartAfterAudioChange();
        } else if (player != null) {
                player.setBackgrounded(false);
        }
    }


    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onCues(List<Cue> cues) {

    }


    @Override
    public void onClick(View view) {
        if (view == retryButton) {
            changeChannel(channelIndex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer);
        Log.i(LOG_TAG, "this has been created");
        this.context = this;
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioCapabilitiesReceiver.unregister();
        releasePlayer();
    }

    /**
     * super still receives every key, including BACK after the back stack is popped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!dialogShowing) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                getFragmentManager().popBackStack();
            } else if ((keyCode == KeyEvent.KEYCODE_DPAD_UP)) {

                // Wraps forward: with 5 channels, index 4 becomes 0.
                this.channelIndex = (this.channelIndex + 1) % channels.getData().size();
                changeChannel(channelIndex);

            } else if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {

                // In Java the remainder keeps the sign, so index 0 gives -1 and is wrapped to size
                // - 1 (4 of 5); with one channel -1 % 1 is 0 and the index stays 0.
                this.channelIndex = (this.channelIndex - 1) % channels.getData().size();
                if (channelIndex == -1)
                    this.channelIndex = channels.getData().size() - 1;
                changeChannel(channelIndex);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

                dialogShowing = true;
                ChannelChooserStep channelChooserStep = new ChannelChooserStep(this, true);
                GuidedStepFragment.add(getFragmentManager(), channelChooserStep);
            }
            //MENU Button
            else if (keyCode == KeyEvent.KEYCODE_MENU) {

                dialogShowing = true;
                SettingsStep settingsStep = new SettingsStep(this);
                GuidedStepFragment.add(getFragmentManager(), settingsStep);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only stores the intent and drops the player; the following onResume reads the new extras and
     * builds a fresh player.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!keepPlayerOnPause)
            releasePlayer();
        else
            player.setBackgrounded(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Extras are read again on every resume, so the intent set by onNewIntent takes effect
        // here.
        this.channels = (Channels) getIntent().getSerializableExtra("channels_model");
        this.channelId = getIntent().getStringExtra("channel_id");
        Log.i(LOG_TAG, "channelId is: " + this.channelId);

        // If several ids match, the last one wins; if none matches, channelIndex keeps its
        // previous value.
        for (int i = 0; i < this.channels.getData().size(); i++) {
            if (this.channels.getData().get(i).getId().equals(this.channelId))
                this.channelIndex = i;
        }
        // Title numbers are 1-based, so index 0 is shown as "(1) ...".
        this.channel = this.channels.getData().get(this.channelIndex);
        channelNameView.setText(formatChannelTitle(this.channel, this.channelIndex + 1));
        this.channelUrl = resolveStreamUrl();
        showChannelName();
        preparePlayer();
        dialogShowing = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Attaches the surface when it is created after the player; initializePlayer also sets it when
     * the player is built.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.clearSurface();
        }
    }


    /**
     * The argument only selects the title; the URL comes from the channelIndex field, so callers
     * must update that field first, as onKeyDown does.
     */
    public void changeChannel(int channelIndex) {
        this.channelUrl = resolveStreamUrl();
        releasePlayer();
        preparePlayer();
        channelNameView.setText(formatChannelTitle(channels.getData().get(channelIndex), channelIndex + 1));
        showChannelName();
    }

    /**
     * Gets the displayed number, not an index: passing 3 yields "(3) " followed by the real name.
     */
    public static String formatChannelTitle(Channel channel, int channelIndex) {
        return "(" + (channelIndex) + ") " + channel.getRealName();
    }

    // Internal methods

    private void initializePlayer(boolean playWhenReady) {

        // A new player gets this activity and an EventLogger as listeners, plus new stats and
        // retry handlers, all of which releasePlayer tears down again.
        if (player == null) {
            player = new StreamPlayer(createRendererBuilder());
            player.addListener(this);
            newPlayer = true;
            eventLogger = new EventLogger();
            eventLogger.startSession();
            player.addListener(eventLogger);
            player.setInfoListener(eventLogger);
            player.setDebugListener(eventLogger);
            this.statsHandler = new Handler();
            // Every 5 seconds, re-prepares the stream when no new frames were rendered while ready
            this.statsRunnable = new Runnable() {
                @Override
                public void run() {
                    if (ExoPlayerActivity.this.player != null) {
                        // Example with quality "auto": ticks reading 100, 250, 250 while ready
                        // find a stall on the third tick and reload the channel.
                        codecCounters = player.getCodecCounters();
                        if (codecCounters != null) {
                            lastRenderedCount = String.valueOf(codecCounters.renderedOutputBufferCount);
                            Log.i(LOG_TAG, "The full logs is: " + codecCounters.getDebugString());
                            Log.i(LOG_TAG, "Logs are:" + lastRenderedCount + " " + previousRenderedCount);
                            if (lastRenderedCount.equals(previousRenderedCount) && LocaleHelper.getInstance(ExoPlayerActivity.this.getApplicationContext()).getQuality().equals("auto")) {
                                if (player != null) {
                                    // A stall is only counted while the player claims to be
                                    // ready, not while buffering.
                                    if (player.getPlaybackState() == ExoPlayer.STATE_READY) {
                                        Log.i(LOG_TAG, "re-prepare the periodic job is handled and the condition applied " + reprepareCount);
                                        reprepareCount++;
                                        if (reprepareCount == 3) {
                                            preferredResolution = "360P";
                                        }
                                        // changeChannel releases this player, which removes
                                        // pending callbacks from the current statsHandler and
                                        // replaces it with a new one.
                                        changeChannel(channelIndex);
                                        // The new player runs its own check; this one ends here.
                                        return;
                                    }
                                }

                            }
                            // The baseline moves only while ready, so frames rendered during
                            // buffering are judged at the next ready tick against the last ready
                            // count.
                            if (player.getPlaybackState() == ExoPlayer.STATE_READY) {
                                previousRenderedCount = lastRenderedCount;
                            }


                        }
                        Log.d("Handlers", "Called on main thread " + player.getPlaybackState());
                        // Re-posting from inside run keeps the check going every 5 seconds until
                        // releasePlayer removes it.
                        ExoPlayerActivity.this.statsHandler.postDelayed(this, 5000);
                    }
                }
            };
            this.statsHandler.postDelayed(this.statsRunnable, 5000);
            this.errorHandler = new Handler();
            this.errorRetryRunnable = new Runnable() {
                @Override
                public void run() {
                    changeChannel(channelIndex);
                }
            };
        }
        // prepare runs once per new player; a reused player only gets its surface and play flag
        // set again.
        if (newPlayer) {
            player.prepare();
            newPlayer = false;
            updateRetryButton();
        }

        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(playWhenReady);
    }


    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Builds a log line and refreshes the retry button on every state change.
        String text = "playWhenReady=" + playWhenReady + ", " + "playbackState=";
        // The spinner is hidden only for ready and ended.
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                text += "buffering";
                loadingIndicator.setVisibility(View.VISIBLE);
                break;
            case ExoPlayer.STATE_ENDED:
                text += "ended";
                loadingIndicator.setVisibility(View.INVISIBLE);
                break;
            case ExoPlayer.STATE_IDLE:
                loadingIndicator.setVisibility(View.VISIBLE);
                text += "idle";
                break;
            case ExoPlayer.STATE_PREPARING:
                loadingIndicator.setVisibility(View.VISIBLE);
                text += "preparing";
                break;
            case ExoPlayer.STATE_READY:
                loadingIndicator.setVisibility(View.INVISIBLE);
                text += "ready";
                break;
            default:
                loadingIndicator.setVisibility(View.VISIBLE);
                text += "unknown";
                break;
        }
        Log.i(LOG_TAG, "state: " + text);
        updateRetryButton();
    }

    /**
     * Field-initialized defaults; initializePlayer replaces both with new instances for each
     * player.
     */
    Runnable errorRetryRunnable = new Runnable() {
        @Override
        public void run() {
            changeChannel(channelIndex);
        }
    };
    Handler errorHandler = new Handler();

    /**
     * Each error posts its own retry 2 seconds later, so several errors in quick succession
     * schedule several channel reloads.
     */
    @Override
    public void onError(Exception e) {
        errorCount++;
        Log.i(LOG_TAG, "A stream error happened.");
        Log.i(LOG_TAG, "the error counter is " + errorCount);
        errorHandler.postDelayed(errorRetryRunnable, 2000);
    }

    /**
     * Only logs the known ID3 frame types with their fields; any other frame is logged by id
     * alone, and playback is unaffected.
     */
    @Override
    public void onId3Metadata(List<Id3Frame> id3Frames) {
        for (Id3Frame id3Frame : id3Frames) {
            if (id3Frame instanceof TxxxFrame) {
                TxxxFrame txxxFrame = (TxxxFrame) id3Frame;
                Log.i(LOG_TAG, String.format("ID3 TimedMetadata %s: description=%s, value=%s", txxxFrame.id,
                        txxxFrame.description, txxxFrame.value));
            } else if (id3Frame instanceof PrivFrame) {
                PrivFrame privFrame = (PrivFrame) id3Frame;
                Log.i(LOG_TAG, String.format("ID3 TimedMetadata %s: owner=%s", privFrame.id, privFrame.owner));
            } else if (id3Frame instanceof GeobFrame) {
                GeobFrame geobFrame = (GeobFrame) id3Frame;
                Log.i(LOG_TAG, String.format("ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s",
                        geobFrame.id, geobFrame.mimeType, geobFrame.filename, geobFrame.description));
            } else if (id3Frame instanceof ApicFrame) {
                ApicFrame apicFrame = (ApicFrame) id3Frame;
                Log.i(LOG_TAG, String.format("ID3 TimedMetadata %s: mimeType=%s, description=%s",
                        apicFrame.id, apicFrame.mimeType, apicFrame.description));
            } else if (id3Frame instanceof TextInformationFrame) {
                TextInformationFrame textInformationFrame = (TextInformationFrame) id3Frame;
                Log.i(LOG_TAG, String.format("ID3 TimedMetadata %s: description=%s",
                        textInformationFrame.id, textInformationFrame.description));
            } else {
                Log.i(LOG_TAG, String.format("ID3 TimedMetadata %s", id3Frame.id));
            }
        }
    }

}
