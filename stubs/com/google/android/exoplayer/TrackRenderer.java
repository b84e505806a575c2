/*
 * Stand-in for ExoPlayer v1's TrackRenderer, which is not served here: a renderer the engine
 * drives. It decodes nothing.
 */
package com.google.android.exoplayer;

public abstract class TrackRenderer {

    /** Called by the engine once per frame interval while it is ready and playing. */
    protected abstract void renderFrame();

    protected void handleMessage(int messageType, Object message) {
    }
}
