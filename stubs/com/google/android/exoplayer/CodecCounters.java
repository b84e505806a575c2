/*
 * Stand-in for ExoPlayer v1's CodecCounters, which is not served here: the video renderer's
 * output buffer counts.
 */
package com.google.android.exoplayer;

public final class CodecCounters {
    public int renderedOutputBufferCount;

    public String getDebugString() {
        // Only one count is reported here. ExoPlayer's version lists every codec counter.
        return "renderedOutputBufferCount=" + renderedOutputBufferCount;
    }
}
