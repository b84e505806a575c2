/*
 * Wraps an ExoPlayer for one stream and reports its state to listeners. prepare sets a building
 * flag and asks the RendererBuilder to load the stream. The builder then calls back either
 * onRenderers, which hands the video renderer and any surface to the engine, or onRenderersError,
 * which tells the debug and player listeners. While building, getPlaybackState reports preparing
 * instead of the engine's own state. reportState notifies listeners only when that state or the
 * play-when-ready flag differs from what was last sent.
 */
package com.evderen.cbox.tw.Player;

import android.view.Surface;

import com.google.android.exoplayer.CodecCounters;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.PlayerControl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one stream: a RendererBuilder loads it and hands over the renderers, then the engine plays
 * them. States are those of ExoPlayer: 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended.
 */
public class StreamPlayer implements ExoPlayer.Listener {

    /** Builds the renderers of a stream and hands them to the player, or reports the failure. */
    public interface RendererBuilder {
        /**
         * Expected to end in a call to onRenderers or onRenderersError; until one arrives,
         * building stays true and the player keeps reporting preparing.
         */
        void buildRenderers(StreamPlayer player);

        /**
         * Called from release; StreamRendererBuilder then drops any result it has not yet
         * delivered.
         */
        void cancel();
    }

    public interface PlayerListener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);
    }

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onCues(List<Cue> cues);
    }

    public interface MetadataListener {
        void onId3Metadata(List<Id3Frame> id3Frames);
    }

    public interface InfoListener {
        void onLoadCompleted(String url, long loadDurationMs);
    }

    public interface DebugListener {
        void onLoadError(String url, Exception e);
    }

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer exoPlayer = new ExoPlayer();
    private final PlayerControl playerControl = new PlayerControl(exoPlayer);
    /**
     * A copy-on-write list lets a listener add or remove listeners from inside a callback while
     * reportState or onRenderersError is iterating over the list.
     */
    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    private InfoListener infoListener;
    private DebugListener debugListener;

    /**
     * True from prepare until the builder calls back or the player is released; getPlaybackState
     * reads it.
     */
    private boolean building;
    private MediaCodecVideoTrackRenderer videoRenderer;
    private Surface surface;
    private boolean backgrounded;
    /**
     * The last values sent to listeners. Because they start at idle and false, a first reportState
     * that sees those same values sends nothing.
     */
    private int lastReportedState = ExoPlayer.STATE_IDLE;
    private boolean lastReportedPlayWhenReady;

    public StreamPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        exoPlayer.addListener(this);
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setDebugListener(DebugListener debugListener) {
        this.debugListener = debugListener;
    }

    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    /**
     * Clearing videoRenderer first makes pushSurface send nothing until the new renderer arrives.
     * reportState here announces the preparing state before the build starts.
     */
    public void prepare() {
        building = true;
        videoRenderer = null;
        reportState();
        rendererBuilder.buildRenderers(this);
    }

    /** Called by the RendererBuilder on the main thread once the stream has loaded. */
    void onRenderers(String url, long loadDurationMs, MediaCodecVideoTrackRenderer videoRenderer) {
        // Clearing building first means later state reports come from the engine instead of the
        // fixed preparing value.
        building = false;
        if (infoListener != null) {
            infoListener.onLoadCompleted(url, loadDurationMs);
        }
        this.videoRenderer = videoRenderer;
        // The renderer has to be stored before pushSurface runs, because pushSurface skips the
        // message while videoRenderer is null. This also sends the current surface to the renderer
        // before the engine is prepared with it.
        pushSurface();
        exoPlayer.prepare(videoRenderer);
    }

    /** Called by the RendererBuilder on the main thread when the stream could not be loaded. */
    void onRenderersError(String url, Exception e) {
        // With building cleared, the final reportState sends the engine's own state. No renderer
        // was ever given to the engine, so for a failed first load this is idle, which PlayerTest
        // expects as 1.
        building = false;
        if (debugListener != null) {
            debugListener.onLoadError(url, e);
        }
        for (PlayerListener listener : listeners) {
            listener.onError(e);
        }
        reportState();
    }

    public int getPlaybackState() {
        // For example, between prepare and onRenderers this returns 2, whatever state the engine
        // holds.
        return building ? ExoPlayer.STATE_PREPARING : exoPlayer.getPlaybackState();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        pushSurface();
    }

    public void clearSurface() {
        this.surface = null;
        pushSurface();
    }

    /** A backgrounded player keeps playing without drawing to the surface. */
    public void setBackgrounded(boolean backgrounded) {
        this.backgrounded = backgrounded;
        pushSurface();
    }

    public CodecCounters getCodecCounters() {
        // Null before the first onRenderers and again from each prepare until the next renderer
        // arrives.
        return videoRenderer == null ? null : videoRenderer.codecCounters;
    }

    public void release() {
        // The builder is canceled first so that a load finishing later cannot hand renderers to
        // the released engine.
        rendererBuilder.cancel();
        building = false;
        surface = null;
        exoPlayer.release();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        reportState();
    }

    private void pushSurface() {
        // Without a renderer the surface is only stored, and onRenderers sends it later. While
        // backgrounded, null is sent instead, so clearing the flag resends the stored surface.
        if (videoRenderer != null) {
            exoPlayer.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE,
                    backgrounded ? null : surface);
        }
    }

    private void reportState() {
        boolean playWhenReady = exoPlayer.getPlayWhenReady();
        int state = getPlaybackState();
        // The flag and the state are compared together. A change in either notifies every listener
        // once, and a repeated call with unchanged values notifies nobody.
        if (state != lastReportedState || playWhenReady != lastReportedPlayWhenReady) {
            lastReportedState = state;
            lastReportedPlayWhenReady = playWhenReady;
            for (PlayerListener listener : listeners) {
                listener.onStateChanged(playWhenReady, state);
            }
        }
    }
}
