/*
 * Stand-in for ExoPlayer v1's PlayerControl, which is not served here: play and pause on top of
 * the engine.
 */
package com.google.android.exoplayer.util;

import com.google.android.exoplayer.ExoPlayer;

public class PlayerControl {
    private final ExoPlayer exoPlayer;

    public PlayerControl(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    public boolean isPlaying() {
        return exoPlayer.getPlayWhenReady();
    }

    public void start() {
        exoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }
}
