/*
 * Stand-in for ExoPlayer v1's video renderer, which is not served here. It decodes nothing; it
 * counts one rendered output buffer for each frame the engine asks for, so the counters grow while
 * the engine plays and stand still while it is paused.
 */
package com.google.android.exoplayer;

import android.view.Surface;

public class MediaCodecVideoTrackRenderer extends TrackRenderer {
    public static final int MSG_SET_SURFACE = 1;

    public final CodecCounters codecCounters = new CodecCounters();
    private Surface surface;

    @Override
    protected void renderFrame() {
        codecCounters.renderedOutputBufferCount++;
    }

    @Override
    protected void handleMessage(int messageType, Object message) {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        }
    }
}
