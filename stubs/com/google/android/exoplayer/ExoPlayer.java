/*
 * Stand-in for ExoPlayer v1's playback engine, which is not served here. It decodes nothing: a
 * prepared engine buffers, becomes ready, and while ready and playing asks its renderers for a
 * frame every FRAME_INTERVAL_MS on the main looper.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;

    static final long FRAME_INTERVAL_MS = 40;

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private TrackRenderer[] renderers = new TrackRenderer[0];
    private int state = STATE_IDLE;
    private boolean playWhenReady;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            for (TrackRenderer renderer : renderers) {
                renderer.renderFrame();
            }
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Unlike ExoPlayer v1, which passes through STATE_PREPARING while loading on its playback
     * thread, this stub goes straight to BUFFERING. It reaches READY on the next main-looper turn
     * without loading anything, and it never reaches ENDED.
     */
    public void prepare(TrackRenderer... renderers) {
        this.renderers = renderers;
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                setState(STATE_READY);
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            onChanged();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    /**
     * The message is delivered at once on the caller's thread, unlike ExoPlayer v1, which delivers
     * it on its playback thread.
     */
    public void sendMessage(TrackRenderer target, int messageType, Object message) {
        target.handleMessage(messageType, message);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        renderers = new TrackRenderer[0];
        state = STATE_IDLE;
    }

    private void setState(int state) {
        this.state = state;
        onChanged();
    }

    private void onChanged() {
        handler.removeCallbacks(frame);
        if (state == STATE_READY && playWhenReady) {
            handler.postDelayed(frame, FRAME_INTERVAL_MS);
        }
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
